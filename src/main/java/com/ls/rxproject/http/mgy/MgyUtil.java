/*
 * Builds the notification request. A Retrofit service is made for MgyModel.BASEURL with the shared
 * disk cache and 60-second timeouts. When a user is logged in and the advertise model's channel
 * equals MgyConst.CHANNEl, the user's nickname and id are sent as a JSON body through
 * MgyService.notify. The returned observable runs the call on the io scheduler and delivers
 * results on the Android main thread. When either check fails the caller gets null instead and
 * must test for it.
 */
package com.ls.rxproject.http.mgy;

import com.google.gson.Gson;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.manager.RxModelManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MgyUtil {

    private final static String TAG = "MgyUtil";

    private Retrofit retrofit;

    private static MgyUtil instance;

    public static MgyUtil getInstance() {

        if (instance == null) {
            instance = new MgyUtil();
        }

        return instance;
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance and overwrites the retrofit
     * field; only the disk cache, the one the ad layer's Api shares, is reused between requests.
     */
    public MgyService creatServe(String baseUrl) {

        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();

        okhttpClientBuilder.cache(com.ls.rxgame.httpservice.api.Api.diskCache(RxModelManager.application));

        //设置连接时间
        okhttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);

        // Both branches build the same Retrofit, so MyLog.DEBUG does not change the result.
        if (MyLog.DEBUG) {

            retrofit = new Retrofit.Builder().
                    client(okhttpClientBuilder.build()).
                    baseUrl(baseUrl).
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                    addConverterFactory(GsonConverterFactory.create()).
                    build();

        } else {

            retrofit = new Retrofit.Builder().
                    client(okhttpClientBuilder.build()).
                    baseUrl(baseUrl).
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                    addConverterFactory(GsonConverterFactory.create()).
                    build();

        }

        return retrofit.create(MgyService.class);
    }

    public Observable<DetailResponse<String>> mgyNofity() {

        // The service is built before the user and channel checks, so a new client is created even
        // when the method then returns null.
        MgyService service = creatServe(MgyModel.BASEURL);

        RxModelManager rxModelManager = RxModelManager.getInstance();

        if (rxModelManager.userModel == null) {
            return null;
        }

        // The advertise model and its channel id must be non-null here, or this comparison throws.
        if (!rxModelManager.advertiseModel.getChannelId().equals(MgyConst.CHANNEl)) {
            return null;
        }

        String name = rxModelManager.userModel.getUser().getNickname();

        int sdkUserId = rxModelManager.userModel.getUser().getId();

        MgyModel mgyModel = new MgyModel(name, sdkUserId);

        // FormBody.create resolves to the inherited RequestBody.create, so this is a JSON body
        // with the JSON media type, not form-encoded fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mgyModel));

        MyLog.d(MgyUtil.class.getName(), requestBody.toString());

        // Results are observed on the main thread, so the subscriber's callbacks may touch views.
        return service.notify(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
