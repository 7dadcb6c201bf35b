/*
 * Posts params as a JSON object to url on whatever thread runs it, such as a TaskRunner pool
 * thread, and reports the outcome to the callback as a success, an error status or a failure.
 */
package app.http;

import app.http.callback.RequestCallback;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST请求，参数以json发送，结果交给回调
 */
public class HttpRequest implements Runnable {

    /**
     * One client serves every request so its connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public final String url;
    public final HashMap<String, Object> params;
    public final RequestCallback callback;

    public HttpRequest(String url, HashMap<String, Object> params, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // -1 and an empty body are what onFailure receives if the call fails before any response
        // arrives.
        int code = -1;
        String body = "";
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(params).toString());
            // execute blocks this thread; try-with-resources closes the response on every path.
            try (Response response = client.newCall(new Request.Builder().url(url).post(requestBody).build()).execute()) {
                code = response.code();
                body = response.body() == null ? "" : response.body().string();
                // A non-2xx status goes to onError with the body already read, and the return
                // skips onSuccess.
                if (!response.isSuccessful()) {
                    callback.onError(code, body, response.message());
                    return;
                }
            }
        } catch (Exception e) {
            callback.onFailure(code, body, e.getMessage(), e);
            return;
        }
        // Reached only after a 2xx response whose body was read.
        callback.onSuccess(code, body);
    }
}
