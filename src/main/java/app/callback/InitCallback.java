package app.callback;

/**
 * 初始化回调
 */
public interface InitCallback {

    // 初始化成功
    void onInitSuccess(String encrypt);

    // 服务返回错误状态码
    void onInitError(int code, String msg, String detail);

    // 异常情况
    void onInitFail(Exception e, String msg);
}
