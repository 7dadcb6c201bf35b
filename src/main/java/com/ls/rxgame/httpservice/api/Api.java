package com.ls.rxgame.httpservice.api;

import android.content.Context;

import com.ls.rxgame.httpservice.api.model.AdvertiseModel;
import com.ls.rxgame.httpservice.api.model.DeviceDetailModel;
import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.response.DetailResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ad layer's backend calls against Util.getBaseUrl(), wired as com.ls.rxproject.http.Api:
 * Gson, RxJava2, the request on the io scheduler and the answer on the Android main thread.
 * Nothing is sent until the Observable is subscribed. rXmanager.application must be set (cache).
 */
public class Api {

    private static Api instance;

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    interface Service {
        /** GET advertise/getAdvertise?channelId=..&appsecret=.. → the game's AdvertiseModel. */
        @GET("advertise/getAdvertise")
        Observable<DetailResponse<AdvertiseModel>> getAdvertise(@Query("channelId") String channelId, @Query("appsecret") String appsecret);

        /** POST user/loginOrReg with a User → UserModel. */
        @POST("user/loginOrReg")
        Observable<DetailResponse<UserModel>> loginOrReg(@Body User data);

        /** POST device/uploadDevices with a DeviceDetailModel → a text. */
        @POST("device/uploadDevices")
        Observable<DetailResponse<String>> uploadDevices(@Body DeviceDetailModel data);
    }

    private static Cache cache;

    /**
     * The one disk cache of the SDK's HTTP clients (this one, the reward center's and Mgy's), made
     * on the first call in the app's cache directory: a directory takes only one cache at a time.
     */
    public static synchronized Cache diskCache(Context context) {
        if (cache == null) cache = new Cache(context.getCacheDir(), 100 * 1024 * 1024);
        return cache;
    }

    private Service creatServe(String baseUrl) {
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.cache(diskCache(rXmanager.application));
        okhttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(okhttpClientBuilder.build())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    public Observable<DetailResponse<AdvertiseModel>> getAdvertise(String channelId, String appsecret) {
        return creatServe(Util.getBaseUrl()).getAdvertise(channelId, appsecret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailResponse<UserModel>> loginOrReg(User data) {
        return creatServe(Util.getBaseUrl()).loginOrReg(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailResponse<String>> uploadDevices(DeviceDetailModel data) {
        return creatServe(Util.getBaseUrl()).uploadDevices(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
