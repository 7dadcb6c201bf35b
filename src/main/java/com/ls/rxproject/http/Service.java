/*
 * Declares the backend endpoints as Retrofit interface methods, each with a path relative to the
 * base URL passed to Api.creatServe and each returning an Observable of DetailResponse around a
 * typed payload. Endpoints tied to a user take a @HeaderMap carrying token, platform and channel
 * id. POST endpoints send their @Body as JSON through the Gson converter, and several GET
 * endpoints place an int into the URL through @Path. A request runs only when its Observable is
 * subscribed.
 */
package com.ls.rxproject.http;

import com.ls.rxgame.httpservice.api.model.User;
import com.ls.rxgame.httpservice.api.model.UserModel;
import com.ls.rxhttp.response.DetailResponse;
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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds the implementation at runtime, so the path strings and annotations here
 * are the whole mapping from Api calls to server URLs; changing a path string changes which
 * endpoint is hit.
 */
public interface Service {

    /**
     * Unlike every other path here, this one starts with app/api/.
     */
    @POST("app/api/user/checkUser")
    Observable<DetailResponse<UserModel>> checkUser(@Body User data);

    @POST("user/loginOrReg")
    Observable<DetailResponse<UserModel>> loginOrReg(@Body User data);

    /**
     * The Integer map is written as a JSON object, e.g. {"day":3}.
     */
    @POST("anwserrank/findlist")
    Observable<DetailResponse<AnwserRankModel>> anwserFindlist(@HeaderMap Map<String, String> headerMap, @Body Map<String, Integer> data);


    /**
     * The token and channel headers are the only input the server receives.
     */
    @GET("home/getOnlineID")
    Observable<DetailResponse<OnlinePackageModel>> getOnlineID(@HeaderMap Map<String, String> headerMap);

    /**
     * Gson serializes every field of CreateTimeModel into the JSON body.
     */
    @POST("moneytimeline/creatMoneyTimeLine")
    Observable<DetailResponse<String>> creatMoneyTimeLine(@HeaderMap Map<String, String> headerMap, @Body CreateTimeModel timeModel);

    /**
     * Every value in the body map is a string, so numbers must be converted before the call.
     */
    @POST("task/creatUserTask")
       Observable<DetailResponse<String>> creatUserTask(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> data);

    /**
     * 获取当前用户任务列表
     */
    @GET("task/findList")
    Observable<DetailResponse<TaskListModel>> getTaskList(@HeaderMap Map<String, String> headerMap);

    /**
     * Takes no parameters and sends no headers.
     */
    @GET("rules/findRules")
    Observable<DetailResponse<RulesModel>> findRules();

    @GET("rules/findGameRules")
    Observable<DetailResponse<RulesModel>> findGameRules();

    /**
     * Returns GameTogetherModel, a different payload from gametask/findList below.
     */
    @GET("gametask/findEveryDayTask")
    Observable<DetailResponse<GameTogetherModel>> findEveryDayTask(@HeaderMap Map<String, String> headerMap);


    /**
     * 获取用户转盘次数
     */
    @GET("roulette/getRoulette/{data}")
    Observable<DetailResponse<Integer>> getRoulette(@HeaderMap Map<String, String> headerMap, @Path("data") int data);

    /**
     * 获取问答页面列表
     */
    @GET("question/list/{page}")
    Observable<DetailResponse<AnwerModel>> getAnwserList(@HeaderMap Map<String, String> headerMap, @Path("page") int data, @QueryMap Map<String, Integer> queryData);


    /**
     * 获取每日提现 显示
     */
    @GET("todayswithdrawal/findDailyWithdrawal/{timeData}")
    Observable<DetailResponse<CashEverydayModel>> findDailyWithdrawal(@HeaderMap Map<String, String> headerMap, @Path("timeData") int data);


    /**
     * 每日提现
     */
    @POST("moneytimeline/cashMoney")
    Observable<DetailResponse<String>> cashMoney(@HeaderMap Map<String, String> headerMap, @Body CashEverydayModel body);


    /**
     * 拿到用户提现的信息
     */
    @GET("moneytimeline/findCashMoneyCount")
    Observable<DetailResponse<CashMoneyModel>> findCashMoneyCount(@HeaderMap Map<String, String> headerMap);

    /**
     * Shares the CashEverydayModel body type with cashMoney; Api fills it with a type and a flag
     * instead of an amount.
     */
    @POST("moneytimeline/updateBatchState")
    Observable<DetailResponse<String>> updateBatchState(@HeaderMap Map<String, String> headerMap, @Body CashEverydayModel body);
    /**
     * Same map body shape as pushMoney; only the path differs.
     */
    @POST("moneytimeline/sharePushMoney")
    Observable<DetailResponse<String>> sharePushMoney(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> body);
    /**
     * Expects desc and ali_userid in the body, with no money key.
     */
    @POST("moneytimeline/gameTaskPushMoney")
    Observable<DetailResponse<String>> gameTaskPushMoney(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> body);

    /**
     * 更新等级
     */

    @POST("user/updateUserLevel")
    Observable<DetailResponse<String>> updateUserLevel(@HeaderMap Map<String, String> headerMap, @Body CashEverydayModel body);

    /**
     * 更新邀请码
     */
    @POST("user/bindParentID")
    Observable<DetailResponse<String>> bindParentID(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> body);
    /**
     * Read-only GET driven only by the headers.
     */
    @GET("user/findTeamNum")
    Observable<DetailResponse<InvationModel>> findTeamNum(@HeaderMap Map<String, String> headerMap);

    /**
     * Body keys are money, ali_userid and desc, all strings.
     */
    @POST("moneytimeline/pushMoney")
    Observable<DetailResponse<String>> pushMoney(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> body);


    @GET("gameintroduction/fingGameIntroduce")
    Observable<DetailResponse<PlayGuidModel>> fingGameIntroduce(@HeaderMap Map<String, String> headerMap);

    /**
     * The int replaces {isGameComplete}, e.g. 0 gives task/findGameTaskList/0.
     */
    @GET("task/findGameTaskList/{isGameComplete}")
    Observable<DetailResponse<GameTaskListModel>> findGameTaskList(@HeaderMap Map<String, String> headerMap, @Path("isGameComplete") int data);

    /**
     * Takes no headers, unlike the user-specific endpoints.
     */
    @GET("rank/getRankLIst")
    Observable<DetailResponse<RankModel>> getRankLIst();


    /**
     * 每日任务游戏任务
     */
    @GET("gametask/findList")
    Observable<DetailResponse<GameTaskModel>> getGameTask(@HeaderMap Map<String, String> headerMap);

    /**
     * 解锁等级
     */
    @POST("user/updateUserGameLevel")
    Observable<DetailResponse<String>> updateUserGameLevel(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> body);
}
