/*
 * Sends one notification request and only logs how it ends. It asks MgyUtil for the prepared
 * observable and stops when that is null. Otherwise it subscribes with an HttpObserver that logs
 * the response data on success and logs before falling back to the base failure handling.
 */
package com.ls.rxproject.http.mgy;

import com.ls.rxhttp.lisenter.HttpObserver;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;

import io.reactivex.Observable;

public class Mgy {

    private static Mgy instance;

    public static Mgy getInstance() {

        if (instance == null) {
            instance = new Mgy();
        }

        return instance;
    }

    public void mgyNofity() {

        MyLog.d(Mgy.class.getName(), "mgyNofity");

        Observable<DetailResponse<String>> observable = MgyUtil.getInstance().mgyNofity();

        // no request is made when there is no user or the channel does not match
        if (observable == null) {
            return;
        }

        observable.subscribe(new HttpObserver<DetailResponse<String>>() {

            @Override
            public void onSucceeded(DetailResponse<String> data) {

                MyLog.d(Mgy.class.getName(), "onSucceeded");

                if (data != null) {
                    MyLog.d(Mgy.class.getName(), data.getData());
                }
            }

            @Override
            public boolean onFailed(DetailResponse<String> data, Throwable e) {

                MyLog.d(Mgy.class.getName(), "onFailed----");

                // Returning the base class's result keeps its default failure handling, such as
                // any error reporting it does.
                return super.onFailed(data, e);
            }
        });
    }

}
