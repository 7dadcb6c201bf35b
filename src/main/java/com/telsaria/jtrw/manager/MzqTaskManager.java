/*
 * Entry point that collects app credentials, user identity and query settings through chained
 * setters, opens the task web activity, and loads task data for a registered IApiDataCallBack.
 * Each load method has a lazily created SdkInitializer run initialization tagged with a method
 * name; onInitSuccess maps that name to a private loader. The loader builds a request inside
 * ThreadUtils.execute and hands it to one of four RequestCallback classes. Those callbacks read
 * this object's package-private listener, runInUiThread flag and context, so setters and release()
 * also reach responses still in flight. The open methods check credentials held on this instance,
 * while request bodies read them back from UserInfo.
 */
package com.telsaria.jtrw.manager;

import task.sdk.core.api.ApiUrls;
import task.sdk.core.base.util.Utils;
import app.callback.InitCallback;
import app.monitor.SdkInitializer;
import task.sdk.core.init.presenter.contract.UserPresenter;
import task.sdk.core.thread.ThreadUtils;
import task.sdk.core.user.PrivacyConfigHolder;
import task.sdk.core.user.UserSession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.impl.MzqPrivacyConfig;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.impl.IApiDataCallBack;
import com.telsaria.jtrw.user.UserInfo;

import java.util.HashMap;

public class MzqTaskManager implements IMzqEntrance, InitCallback {
    /**
     * Passed as the "taskType" extra; openTask and openMyTask send 1, releaseTask and
     * openMyReleaseTask send 2.
     */
    public static final int TASK_TYPE_TASK = 1;
    public static final int TASK_TYPE_RELEASE = 2;
    /**
     * Package-private so the four request callbacks can read it; null means results are dropped,
     * and release() sets it back to null.
     */
    IApiDataCallBack mIApiDataCallBack;
    /**
     * Stays null when the constructor receives null; checkConfig and the loaders test for that.
     */
    Context context;
    /**
     * True by default, making the callbacks post delivery to the main looper; false calls the
     * listener on whatever thread the response arrives.
     */
    boolean runInUiThread = true;
    private UserPresenter mzqUserPresent;
    private String appId, appSecret, thirdUserId, gaId, oaId;

    /**
     * Defaults to true, so checkConfig only blocks when the host app passes false.
     */
    private boolean agreePrivacyStrategy = true;

    /**
     * Paging starts at page 1 with 10 items, and the other filters default to 0; all of them are
     * read inside the task given to ThreadUtils.execute.
     */
    private int submitStatus, current = 1, size = 10, oldFlag, sortStyle, collectionId, platformId;
    private String orderType;

    public MzqTaskManager(Context context) {
        if (context != null) {
            this.context = context;
        }
    }


    @Override
    public IMzqEntrance setRunInUiThread(boolean isUi) {
        this.runInUiThread = isUi;
        return this;
    }

    @Override
    public IMzqEntrance setApiDataCallBackListener(IApiDataCallBack dataCallBackListener) {
        this.mIApiDataCallBack = dataCallBackListener;
        return this;
    }

    @Override
    public IMzqEntrance agreePrivacyStrategy(boolean agreePrivacyStrategy) {
        this.agreePrivacyStrategy = agreePrivacyStrategy;
        UserInfo.getInstance().setAgreePrivacyStrategy(context.getApplicationContext(), agreePrivacyStrategy);
        return this;
    }

    @Override
    public IMzqEntrance setPage(int page) {
        // Pages below 1 are clamped, so setPage(0) or setPage(-3) stores 1; setPageSize has no
        // such bound.
        if (page < 1) {
            page = 1;
        }
        current = page;
        return this;
    }

    @Override
    public IMzqEntrance setPrivacyConfig(MzqPrivacyConfig mzqPrivacyConfig) {
        // Stored in a static holder, so it applies to every manager instance, not just this one.
        PrivacyConfigHolder.privacyConfig = mzqPrivacyConfig;
        return this;
    }

    @Override
    public IMzqEntrance setForegroundService(boolean isEnable) {
        UserInfo.getInstance().setEnabledForegroundService(isEnable);
        return this;
    }

    @Override
    public IMzqEntrance setPageSize(int pageSize) {
        this.size = pageSize;
        return this;
    }


    @Override
    public IMzqEntrance setWxAppId(String wxAppId) {
        UserInfo.getInstance().setWxAppId(context.getApplicationContext(), wxAppId);
        return this;
    }

    @Override
    public IMzqEntrance setHeadPortrait(String headPortrait) {
        UserInfo.getInstance().setHeadPortrait(context.getApplicationContext(), headPortrait);
        return this;
    }

    @Override
    public IMzqEntrance setNickName(String nickName) {
        UserInfo.getInstance().setNickName(context.getApplicationContext(), nickName);
        return this;
    }

    @Override
    public IMzqEntrance setAppId(String appId) {
        // Read before the new value is saved, so the comparison sees the old id.
        String storedAppId = UserInfo.getInstance().getAppId(context.getApplicationContext());
        //相同则不做处理，不同则清除用户状态并重置初始化标记
        this.appId = appId;
        // An empty new or stored id skips the reset, so a first call with nothing stored only
        // saves the value; stored "a" followed by new "b" clears the session and both init flags.
        if (Utils.isNotEmpty(this.appId)
                && Utils.isNotEmpty(storedAppId)
                && !this.appId.equals(storedAppId)) {
            UserSession.clear(context);
            SdkInitializer.userInitialized = false;
            SdkInitializer.anonInitialized = false;
        }
        // Saved even when empty, replacing whatever was stored.
        UserInfo.getInstance().setAppId(context.getApplicationContext(), this.appId);
        return this;
    }

    @Override
    public IMzqEntrance setAppSecret(String appSecret) {
        String storedAppSecret = UserInfo.getInstance().getAppSecret(context.getApplicationContext());
        this.appSecret = appSecret;
        //相同则不做处理，不同则清除用户状态并重置初始化标记
        if (Utils.isNotEmpty(this.appSecret)
                && Utils.isNotEmpty(storedAppSecret)
                && !this.appSecret.equals(storedAppSecret)) {
            // Any change of secret, with both values non-empty, forces the same reset as a new
            // appId.
            UserSession.clear(context);
            SdkInitializer.userInitialized = false;
            SdkInitializer.anonInitialized = false;
        }
        UserInfo.getInstance().setAppSecret(context.getApplicationContext(), this.appSecret);
        return this;
    }

    @Override
    public IMzqEntrance setUserId(String userId) {
        String storedUserId = UserInfo.getInstance().getThirdUserId(context.getApplicationContext());
        this.thirdUserId = userId;
        //相同则不做处理，不同则清除用户状态并重置初始化标记
        if (Utils.isNotEmpty(thirdUserId)
                && Utils.isNotEmpty(storedUserId)
                && !thirdUserId.equals(storedUserId)) {
            // Same reset as for appId and appSecret, triggered by a different non-empty user id.
            UserSession.clear(context);
            SdkInitializer.userInitialized = false;
            SdkInitializer.anonInitialized = false;
        }
        UserInfo.getInstance().setThirdUserId(context.getApplicationContext(), this.thirdUserId);
        return this;
    }

    @Override
    public IMzqEntrance setGaid(String gaid) {
        this.gaId = gaid;
        // Kept here and persisted; unlike the id setters, a changed value triggers no reset.
        UserInfo.getInstance().setGaId(context.getApplicationContext(), this.gaId);
        return this;
    }

    @Override
    public IMzqEntrance setOaId(String oaId) {
        this.oaId = oaId;
        UserInfo.getInstance().setOaId(context.getApplicationContext(), this.oaId);
        return this;
    }

    @Override
    public IMzqEntrance setTaskSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
        return this;
    }

    @Override
    public IMzqEntrance setTaskSortStyle(int sortStyle) {
        this.sortStyle = sortStyle;
        return this;
    }

    @Override
    public IMzqEntrance setTaskOldFlag(int oldFlag) {
        this.oldFlag = oldFlag;
        return this;
    }

    @Override
    public IMzqEntrance setTaskOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    @Override
    public IMzqEntrance setTaskCollectionId(int collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    @Override
    public IMzqEntrance setTaskPlatformId(int platformId) {
        this.platformId = platformId;
        return this;
    }

    /**
     * 配置检测
     */
    private boolean checkConfig() {
        // Checks run in this order, and the first failure stops with a toast, except a null
        // context, which fails silently. The values tested are the ones set on this instance, not
        // those in UserInfo, so a new manager needs the setters called again.
        if (context == null) {
            return false;
        }
        if (!agreePrivacyStrategy) {
            Utils.showToast(context, "请先阅读并同意app隐私政策内容!");
            return false;
        }
        if (!Utils.isNotEmpty(appId)) {
            Utils.showToast(context, "未配置appId");
            return false;
        }
        if (!Utils.isNotEmpty(appSecret)) {
            Utils.showToast(context, "未配置appSecret");
            return false;
        }
        if (!Utils.isNotEmpty(thirdUserId)) {
            Utils.showToast(context, "未配置userId");
            return false;
        }
        return true;
    }


    @Override
    public void openTask() {
        if (!checkConfig()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_TASK);
        // From an Activity the page is started for a result with request code 0; any other context
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void openTaskDetails(String url) {
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        // Concatenation turns a null url into the text "null" rather than leaving the extra out.
        intent.putExtra("url", url + "");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void openMyReleaseTask() {
        if (context == null) {
            return;
        }
        if (!checkConfig()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_RELEASE);
        intent.putExtra("isMyTask", true);
        // Unlike openTask, these start the page without a result, adding FLAG_ACTIVITY_NEW_TASK
        // only for a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openMyTask() {
        if (!checkConfig()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_TASK);
        intent.putExtra("isMyTask", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void releaseTask() {
        if (context == null) {
            return;
        }
        if (!checkConfig()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_RELEASE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void loadMyTaskRecode() {
        // The tag passed here is the key onInitSuccess switches on, so it must match a case there;
        // the cast holds because initPresent only creates a SdkInitializer.
        initPresent();
        ((SdkInitializer) mzqUserPresent).init(context, "loadMyTaskRecode", 1);
    }

    @Override
    public void loadTaskList() {
        initPresent();
        ((SdkInitializer) mzqUserPresent).init(context, "loadTaskList", 1);
    }


    /**
     * 加载任务领取中任务
     */
    @Override
    public void loadApplyingTask() {
        initPresent();
        ((SdkInitializer) mzqUserPresent).init(context, "loadApplyingTask", 1);
    }

    /**
     * 加载类目列表
     */
    @Override
    public void loadCollectionList() {
        initPresent();
        ((SdkInitializer) mzqUserPresent).init(context, "loadCollectionList", 1);
    }

    private void initPresent() {
        // Created once and reused, with this manager as its InitCallback.
        if (mzqUserPresent == null) {
            mzqUserPresent = new SdkInitializer(this);
        }
    }


    @Override
    public void release() {
        // Detaches this manager from the initializer and drops the listener, after which every
        // request callback and init handler returns without delivering.
        if (mzqUserPresent != null) {
            ((SdkInitializer) mzqUserPresent).callback = null;
        }
        mIApiDataCallBack = null;
    }

    /**
     * 初始化成功，加载其他数据
     */
    @Override
    public void onInitSuccess(String methodName) {
        // Empty names return at once, and names without a case fall through with no request.
        if (!Utils.isNotEmpty(methodName)) {
            return;
        }
        switch (methodName) {
            case "loadMyTaskRecode":
                loadMyTaskMission();
                break;
            case "loadTaskList":
                loadOrderList();
                break;

            case "loadApplyingTask":
                loadApplyingOrder();
                break;

            case "loadCollectionList":
                loadTaskTypes();
                break;
        }
    }

    /**
     * 获取我的任务列表
     */
    private void loadMyTaskMission() {
        // Both checks happen before the task is handed to ThreadUtils.execute; current, size and
        // submitStatus are read only when that task runs.
        if (mIApiDataCallBack == null) {
            return;
        }
        if (context == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            HashMap body = new HashMap();
            String url = ApiUrls.buildUrl("/order/api/mission/mission-record/missionRecordQueryByUser");
            HashMap<String, Object> query = new HashMap<>();
            // Paging goes both in the query string and in the body; with defaults both carry
            // current 1 and size 10.
            query.put("current", current);
            query.put("size", size);
            url = Utils.appendQuery(url, query);
            // Credentials come back from UserInfo, not from this instance's fields, so they are
            // the last persisted values.
            body.put("appId", UserInfo.getInstance().getAppId(context));
            body.put("appSecret", UserInfo.getInstance().getAppSecret(context));
            body.put("thirdUserId", UserInfo.getInstance().getThirdUserId(context));
            body.put("userId", UserInfo.getInstance().getUserId(context));

            body.put("submitStatus", submitStatus);
            body.put("current", current);
            body.put("size", size);
            // Always 0 here; paging is driven by current and size.
            body.put("cursor", 0);
            Utils.request(context, body, url, new MissionRecordCallback(this));
        });
    }

    //获取订单列表
    private void loadOrderList() {
        if (mIApiDataCallBack == null) {
            return;
        }
        if (context == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            HashMap body = new HashMap();
            String url = ApiUrls.buildUrl("/order/api/order/general-order/getOrderList");
            HashMap<String, Object> query = new HashMap<>();
            query.put("current", current);
            query.put("size", size);
            url = Utils.appendQuery(url, query);
            body.put("appId", UserInfo.getInstance().getAppId(context));
            body.put("appSecret", UserInfo.getInstance().getAppSecret(context));
            body.put("thirdUserId", UserInfo.getInstance().getThirdUserId(context));
            body.put("userId", UserInfo.getInstance().getUserId(context));

            body.put("collectionId", collectionId);
            body.put("oldFlag", oldFlag);
            // An unset orderType becomes the string "null" through concatenation.
            body.put("orderType", orderType + "");
            body.put("platformId", platformId);
            body.put("sortStyle", sortStyle);
            body.put("current", current);
            body.put("size", size);
            body.put("cursor", 0);
            Utils.request(context, body, url, new OrderListCallback(this));
        });
    }

    //获取领取订单的类目列表
    private void loadTaskTypes() {
        if (mIApiDataCallBack == null) {
            return;
        }
        if (context == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            HashMap body = new HashMap();
            String url = ApiUrls.buildUrl("/order/api/order/order-type-collection/getCollection");
            // Only the four identity values are sent; this request has no paging or filters.
            body.put("appId", UserInfo.getInstance().getAppId(context));
            body.put("appSecret", UserInfo.getInstance().getAppSecret(context));
            body.put("thirdUserId", UserInfo.getInstance().getThirdUserId(context));
            body.put("userId", UserInfo.getInstance().getUserId(context));
            Utils.request(context, body, url, new CollectionCallback(this));
        });
    }


    /**
     * 加载申请中订单
     */
    public void loadApplyingOrder() {
        if (mIApiDataCallBack == null) {
            return;
        }
        if (context == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            HashMap body = new HashMap();
            // Like loadTaskTypes, this posts the identity fields only; the response goes to
            // ApplyingOrderCallback.
            String url = ApiUrls.buildUrl("/order/api/mission/mission-record/getMyApplyMission");
            body.put("appId", UserInfo.getInstance().getAppId(context));
            body.put("appSecret", UserInfo.getInstance().getAppSecret(context));
            body.put("thirdUserId", UserInfo.getInstance().getThirdUserId(context));
            body.put("userId", UserInfo.getInstance().getUserId(context));
            Utils.request(context, body, url, new ApplyingOrderCallback(this));
        });
    }

    /**
     * 初始化失败
     */
    @Override
    public void onInitFail(Exception e, String methodName) {
        // Reaches the listener directly on the calling thread with an empty message, without the
        // main-looper posting the request callbacks use.
        if (mIApiDataCallBack == null) {
            return;
        }
        mIApiDataCallBack.onFailure(e, "");
    }

    /**
     * 初始化失败
     */
    @Override
    public void onInitError(int errCode, String msg, String methodName) {
        if (mIApiDataCallBack == null) {
            return;
        }
        // errCode 401 for "loadTaskList" yields an exception message of "401-loadTaskList", with
        // msg as the second argument.
        mIApiDataCallBack.onFailure(new Exception(errCode + "-" + methodName), msg);
    }
}
