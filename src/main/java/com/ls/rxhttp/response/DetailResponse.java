package com.ls.rxhttp.response;

/**
 * The backend's envelope around every answer, read by Gson:
 * {"code":200,"msg":"ok","data":...}
 * code 200 is success (HttpObserver calls onSucceeded); any other code is a failure, msg tells
 * why (HttpObserver calls onFailed). data is the call's payload (an object, a list, a number or a
 * text); it may be null on a failure.
 */
public class DetailResponse<T> {

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
