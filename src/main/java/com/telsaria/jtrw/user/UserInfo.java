/*
 * Keeps SDK user settings as string preferences under fixed keys, reached through one shared
 * instance. Each getter reads its key with an empty-string default, and each setter writes its
 * key. The four page-url keys are the ones MzqJtrwWebActivity reads after login. Only
 * enabledForegroundService is kept in a field instead.
 */
package com.telsaria.jtrw.user;

import android.content.Context;

import app.storage.PreferenceStore;
import app.tools.SpUtils;

/**
 * 用户信息，保存在SDK的偏好设置中
 */
public class UserInfo {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final UserInfo instance = new UserInfo();
    // 是否开启前台服务通知，只保存在内存
    private boolean enabledForegroundService;

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * Reads go through SpUtils and writes through PreferenceStore. The two have to address the
     * same preferences for a value that was set to come back from its getter.
     */
    private static String get(Context context, String key) {
        // A missing key yields the empty default, so a url that was never stored reads as empty.
        return SpUtils.getString(context, key, "");
    }

    private static void put(Context context, String key, String value) {
        PreferenceStore.putString(context, key, value);
    }

    public String getUserId(Context context) {
        return get(context, "userId");
    }

    public void setUserId(Context context, String value) {
        put(context, "userId", value);
    }

    public String getAppId(Context context) {
        return get(context, "appId");
    }

    public void setAppId(Context context, String value) {
        put(context, "appId", value);
    }

    public String getAppSecret(Context context) {
        return get(context, "appSecret");
    }

    public void setAppSecret(Context context, String value) {
        put(context, "appSecret", value);
    }

    public String getThirdUserId(Context context) {
        return get(context, "thirdUserId");
    }

    public void setThirdUserId(Context context, String value) {
        put(context, "thirdUserId", value);
    }

    public String getNickName(Context context) {
        return get(context, "nickName");
    }

    public void setNickName(Context context, String value) {
        put(context, "nickName", value);
    }

    public String getHeadPortrait(Context context) {
        return get(context, "headPortrait");
    }

    public void setHeadPortrait(Context context, String value) {
        put(context, "headPortrait", value);
    }

    public String getOaId(Context context) {
        return get(context, "oaId");
    }

    public void setOaId(Context context, String value) {
        put(context, "oaId", value);
    }

    public void setGaId(Context context, String value) {
        put(context, "gaId", value);
    }

    public void setWxAppId(Context context, String value) {
        put(context, "wxAppId", value);
    }

    /**
     * The activity loads doTaskUrl or myMissionUrl for TASK_TYPE_TASK, and publicTaskUrl or
     * myOrderUrl for TASK_TYPE_RELEASE. In each pair, the second is used when isMyTask is true.
     */
    public String getDoTaskUrl(Context context) {
        return get(context, "doTaskUrl");
    }

    public void setDoTaskUrl(Context context, String value) {
        put(context, "doTaskUrl", value);
    }

    public String getPublicTaskUrl(Context context) {
        return get(context, "publicTaskUrl");
    }

    public void setPublicTaskUrl(Context context, String value) {
        put(context, "publicTaskUrl", value);
    }

    public String getMyOrderUrl(Context context) {
        return get(context, "myOrderUrl");
    }

    public void setMyOrderUrl(Context context, String value) {
        put(context, "myOrderUrl", value);
    }

    public String getMyMissionUrl(Context context) {
        return get(context, "myMissionUrl");
    }

    public void setMyMissionUrl(Context context, String value) {
        put(context, "myMissionUrl", value);
    }

    public void setAgreePrivacyStrategy(Context context, boolean agree) {
        // The flag is stored as the string true or false produced by String.valueOf.
        put(context, "agreePrivacyStrategy", String.valueOf(agree));
    }

    public boolean getEnabledForegroundService() {
        return enabledForegroundService;
    }

    public void setEnabledForegroundService(boolean enable) {
        this.enabledForegroundService = enable;
    }
}
