/*
 * Reports a request's outcome through one of three calls: success, error status, or exception.
 */
package task.sdk.core.net.callback;

/**
 * 请求回调：onResponse为错误状态码，onError为请求异常
 */
public interface RequestCallback {

    void onSuccess(int code, String body);

    void onResponse(int code, String msg, String errMsg);

    void onError(int code, String msg, String errMsg, Exception e);
}
