/*
 * Task helpers built on app.common.utils.Utils: building a query string, sending a request through
 * HttpRequest on the calling thread, and logging events.
 */
package task.sdk.core.base.util;

import android.content.Context;
import android.util.Log;

import app.http.HttpRequest;
import task.sdk.core.net.callback.RequestCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务接口工具，通用部分见app.common.utils.Utils
 */
public class Utils extends app.common.utils.Utils {

    public static String appendQuery(String url, HashMap<String, Object> query) {
        StringBuilder sb = new StringBuilder(url);
        // Starts with '&' when the URL already has a query, e.g. "a?x=1" with {y=2} gives
        // "a?x=1&y=2", and "a" gives "a?y=2"; after the first pair every separator is '&'.
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> e : query.entrySet()) {
            try {
                // Key and value are both URL-encoded as UTF-8, and a null value is written as the
                // text "null" through String.valueOf.
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (Exception ignored) {
            }
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * 同步发送请求（在工作线程调用），经HttpRequest回到各回调
     */
    public static void request(Context context, HashMap body, String url, final RequestCallback callback) {
        // run() is called here rather than handed to an executor, so this method returns only
        // after HttpRequest has finished. The callback names do not line up: HttpRequest's onError
        // goes to onResponse and onFailure goes to onError, which keeps status errors apart from
        // exceptions on the task side.
        new HttpRequest(url, body, new app.http.callback.RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String resultJson) {
                callback.onSuccess(statusCode, resultJson);
            }

            @Override
            public void onError(int statusCode, String response, String errMsg) {
                callback.onResponse(statusCode, response, errMsg);
            }

            @Override
            public void onFailure(int statusCode, String response, String errMsg, Exception e) {
                callback.onError(statusCode, response, errMsg, e);
            }
        }).run();
    }

    /**
     * 事件上报：写入日志
     */
    public static void reportEvent(Context context, String code, String msg) {
        // Only writes a debug log line under a fixed tag; context is not used.
        Log.d("MzqTaskSdk", code + ":" + msg);
    }
}
