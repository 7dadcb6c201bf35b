package com.ls.rxhttp.lisenter;

import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a backend answer: a DetailResponse whose code is 200 goes to onSucceeded; any other
 * code, and any network or parse error, goes to onFailed(data, e). e is never null (a failed
 * envelope gives an exception carrying its msg); data is the envelope when it carries a payload,
 * else null.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    private static final String TAG = "HttpObserver";

    public abstract void onSucceeded(T data);

    /** Default failure handling: logs. Returns whether the failure was handled. */
    public boolean onFailed(T data, Throwable e) {
        MyLog.d(TAG, "onFailed: " + (e == null ? null : e.getMessage()));
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof DetailResponse && !((DetailResponse<?>) t).isSuccess()) {
            DetailResponse<?> response = (DetailResponse<?>) t;
            Exception e = new Exception("code " + response.getCode() + ": " + response.getMsg());
            onFailed(response.getData() != null ? t : null, e);
            return;
        }
        onSucceeded(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(null, e);
    }

    @Override
    public void onComplete() {
    }
}
