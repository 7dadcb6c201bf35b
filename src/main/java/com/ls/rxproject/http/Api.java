/*
 * Wraps each backend endpoint in a method that builds a Retrofit Service against Util.getBaseUrl()
 * and returns an RxJava Observable. The Observable runs the request on the io scheduler and
 * delivers the result on the Android main thread. Every call except login, user check, the two
 * rules lookups and the rank list sends the same three headers: the caller's token, the fixed
 * ConstData.platform value and the caller's channel id. These go with a JSON body or an int in the
 * URL path. Each method calls creatServe first, so every request gets a newly built client.
 * Nothing is sent until the caller subscribes, because Retrofit's RxJava2 adapter defers the call
 * until subscription.
 */
package com.ls.rxproject.http;

import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxgame.util.Util;
import com.ls.rxhttp.response.DetailResponse;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.domain.AnwerModel;
import com.ls.rxproject.domain.AnwserRankModel;
import com.ls.rxproject.domain.CashEverydayModel;
import com.ls.rxproject.domain.CashMoneyModel;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.domain.GameTaskListModel;
import com.ls.rxproject.domain.GameTaskModel;
import com.ls.rxproject.domain.GameTogetherModel;
import com.ls.rxproject.domain.InvationModel;
import com.ls.rxproject.domain.OnlinePackageModel;
import com.ls.rxproject.domain.PlayGuidModel;
import com.ls.rxproject.domain.RankModel;
import com.ls.rxproject.domain.RulesModel;
import com.ls.rxproject.domain.TaskListModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;
import com.ls.rxproject.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps no user data between calls; tokens and channel ids come in as arguments each time, and the
 * only instance state is the most recently built Retrofit.
 */
public class Api {

    private static final String TAG = "Api";
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static Api instance;

    /**
     * Replaced on every creatServe call; the methods below use the Service just returned rather
     * than reading this field, so it only reflects the latest build.
     */
    private Retrofit retrofit;

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * Builds a new OkHttpClient and Retrofit for the given base URL on every call and overwrites
     * the retrofit field each time; the disk cache is the one the ad layer's Api shares.
     * RxModelManager.application must already be set, because the cache directory comes from it;
     * if it is null this throws a NullPointerException.
     */
    public Service creatServe(String baseUrl) {
        // A fresh builder per call means the cache and timeout settings below apply only to the
        // Service returned from this invocation.
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        //设置缓存
        // The response cache limit is 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB), kept in the
        // app's cache directory.
        okhttpClientBuilder.cache(com.ls.rxgame.httpservice.api.Api.diskCache(RxModelManager.application));
        // Connecting, writing and reading may each wait up to 60 seconds before OkHttp fails the
        // call; the failure reaches the subscriber as onError.
        okhttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        if (MyLog.DEBUG) {
        }


        // Retrofit rejects a base URL that does not end in "/" with an IllegalArgumentException,
        // and Service's relative paths are resolved against it. The RxJava2 adapter lets Service
        // methods return Observable, and Gson writes request bodies as JSON and parses each
        // DetailResponse.
        retrofit = new Retrofit.Builder()
                .client(okhttpClientBuilder.build())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Returns a runtime proxy for the interface; no network activity happens until an
        // Observable obtained from it is subscribed.
        return retrofit.create(Service.class);
    }


    /**
     * Sends no headers: the User object is the whole request, posted as JSON.
     */
    public Observable<DetailResponse<UserModel>> loginOrReg(User data) {
        Service service = creatServe(Util.getBaseUrl());
        return service.loginOrReg(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
    /**
     * Same shape as loginOrReg, but the path carries an app/api/ prefix, so it resolves to a
     * different location under the same base URL.
     */
    public Observable<DetailResponse<UserModel>> checkUser(User data) {
        Service service = creatServe(Util.getBaseUrl());
        return service.checkUser(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 添加时间轴
     */
    public Observable<DetailResponse<String>> creatMoneyTimeLine(CreateTimeModel timeModel) {
        // Token and channel id are read from the model, so it must carry both before this call;
        // the same model is then posted as the body, so those values travel both as headers and in
        // the JSON.
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", timeModel.getToken());
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", timeModel.getChannelid());
        return service.creatMoneyTimeLine(headerMap, timeModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * GET with headers only; which task list comes back depends on the token header, since no
     * other argument is sent.
     */
    public Observable<DetailResponse<TaskListModel>> getTaskList(String token,String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        // Retrofit refuses a header map with a null value, so a null token or channel id here
        // makes the request fail through onError rather than be sent; the same holds for every
        // header map below.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.getTaskList(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Needs no login, so no header map is built.
     */
    public Observable<DetailResponse<RulesModel>> findRules() {
        Service service = creatServe(Util.getBaseUrl());
        return service.findRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Identical to findRules apart from the rules/findGameRules path.
     */
    public Observable<DetailResponse<RulesModel>> findGameRules() {
        Service service = creatServe(Util.getBaseUrl());
        return service.findGameRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<GameTogetherModel>> findEveryDayTask(String token,String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.findEveryDayTask(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Headers only; the returned OnlinePackageModel is chosen by the server from the token and
     * channel.
     */
    public Observable<DetailResponse<OnlinePackageModel>> getOnlineID(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.getOnlineID(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is a bare Integer inside DetailResponse rather than a model.
     */
    public Observable<DetailResponse<Integer>> getRoulette(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Whatever int TimeUtil.checkCurrentTime returns becomes the last URL segment, e.g. 5
        // gives roulette/getRoulette/5.
        int date = TimeUtil.checkCurrentTime();
        return service.getRoulette(headerMap, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<AnwerModel>> getAnwserList(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        Map<String,Integer> queryMap = new HashMap<>();
        // Sent as the query string, so with a date value of 5 the request is
        // question/list/5?limit=50.
        queryMap.put("limit",50);
        // This int fills the {page} path slot, not a page counter kept here.
        int date = TimeUtil.checkCurrentTime();
        return service.getAnwserList(headerMap, date,queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<CashEverydayModel>> findDailyWithdrawal(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Fills {timeData}, e.g. 5 gives todayswithdrawal/findDailyWithdrawal/5.
        int date = TimeUtil.checkCurrentTime();
        return service.findDailyWithdrawal(headerMap, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> cashMoney(String token, String channelid, double money, String desc, String ali_userid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Here desc is supplied by the caller, unlike pushMoney and sharePushMoney, which always
        // send the app name as desc.
        CashEverydayModel everydayModel = new CashEverydayModel(money,desc, ali_userid);
        return service.cashMoney(headerMap,everydayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Headers only; returns the user's withdrawal summary as a CashMoneyModel.
     */
    public Observable<DetailResponse<CashMoneyModel>> findCashMoneyCount(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.findCashMoneyCount(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> updateBatchState(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Reuses the withdrawal body type but fills it with the luckydrawcoupon type and "1"
        // instead of an amount.
        CashEverydayModel everydayModel = new CashEverydayModel(TimeLineType.luckydrawcoupon,"1");
        return service.updateBatchState(headerMap,everydayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> updateUserLevel(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Posts to user/updateUserLevel with type dailyupdate.
        CashEverydayModel everydayModel = new CashEverydayModel(TimeLineType.dailyupdate,"1");
        return service.updateUserLevel(headerMap,everydayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> updateUnclockLevel(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Goes to the same user/updateUserLevel endpoint as updateUserLevel; the only difference
        // is the taskupdate type in the body.
        CashEverydayModel everydayModel = new CashEverydayModel(TimeLineType.taskupdate,"1");
        return service.updateUserLevel(headerMap,everydayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> bindParentID(String token, String channelid,String invitecode) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Gson serializes this as {"invitecode": "..."}, so the code travels in the body, not the
        // headers.
        Map<String,String>data = new HashMap<>();
        data.put("invitecode",invitecode);

        return service.bindParentID(headerMap,data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Headers only; returns the invitation team data as InvationModel.
     */
    public Observable<DetailResponse<InvationModel>> findTeamNum(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.findTeamNum(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> sharePushMoney(String token, String channelid,String money,String ali_userid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);

        // money is forwarded as the caller's string without parsing; desc is always the app name
        // from ConstUtil.
        Map<String,String>data = new HashMap<>();
        data.put("money",money);
        data.put("ali_userid",ali_userid);
        data.put("desc",ConstUtil.getAppName());
        return service.sharePushMoney(headerMap,data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailResponse<String>> creatUserTask(String token, String channelid,double money,int task_id,String type) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // All three values become JSON strings. For task_id 7, money 0.5 and type "x", the body is
        // {"task_id":"7","money":"0.5","type":"x"}, and money 1 would be sent as "1.0" because
        // String.valueOf(double) always keeps a decimal.
        Map<String,String>data = new HashMap<>();
        data.put("task_id",String.valueOf(task_id));
        data.put("money",String.valueOf(money));
        data.put("type",type);

        return service.creatUserTask(headerMap,data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Headers only; fetches the PlayGuidModel from gameintroduction/fingGameIntroduce.
     */
    public Observable<DetailResponse<PlayGuidModel>> fingGameIntroduce(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.fingGameIntroduce(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<GameTaskListModel>> findGameTaskList(String token, String channelid,int isGameTaskComplete) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // The flag goes into the URL path, e.g. 1 gives task/findGameTaskList/1.
        return service.findGameTaskList(headerMap,isGameTaskComplete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailResponse<String>> pushMoney(String token, String channelid, String money, String ali_userid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Builds the same body as sharePushMoney but posts it to moneytimeline/pushMoney.
        Map<String, String> data = new HashMap<>();
        data.put("money", money);
        data.put("ali_userid", ali_userid);
        data.put("desc", ConstUtil.getAppName());
        return service.pushMoney(headerMap, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> gameTaskPushMoney(String token, String channelid, String ali_userid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // No amount is sent; the body carries only desc and the account id.
        Map<String, String> data = new HashMap<>();
        data.put("desc", ConstUtil.getAppName());
        data.put("ali_userid", ali_userid);
        return service.gameTaskPushMoney(headerMap, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends no headers, so the rank list does not depend on who asks.
     */
    public Observable<DetailResponse<RankModel>> getRankLIst() {
        Service service = creatServe(Util.getBaseUrl());
        return service.getRankLIst()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts nothing; reads gametask/findList with the user headers.
     */
    public Observable<DetailResponse<GameTaskModel>> getGameTask(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        return service.getGameTask(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailResponse<String>> updateUserGameLevel(String token, String channelid) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        Map<String, String> data = new HashMap<>();
        // The body holds only the gameextmoney type.
        data.put("type", TimeLineType.gameextmoney);
        return service.updateUserGameLevel(headerMap, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DetailResponse<AnwserRankModel>>anwserFindlist(String token, String channelid,int day) {
        Service service = creatServe(Util.getBaseUrl());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", token);
        headerMap.put("platform", ConstData.platform);
        headerMap.put("channelid", channelid);
        // Gson writes this as a JSON object with a number value, e.g. day 3 gives {"day":3}.
        Map<String, Integer> data = new HashMap<>();
        data.put("day", day);
        return service.anwserFindlist(headerMap,data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
