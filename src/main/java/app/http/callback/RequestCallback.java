package app.http.callback;

/**
 * 请求回调
 */
public interface RequestCallback {

    // 2xx
    void onSuccess(int statusCode, String resultJson);

    // 服务返回错误状态码
    void onError(int statusCode, String response, String errMsg);

    // 请求异常
    void onFailure(int statusCode, String response, String errMsg, Exception e);
}
