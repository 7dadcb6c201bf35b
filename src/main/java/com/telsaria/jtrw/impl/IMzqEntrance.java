/*
 * Describes the task SDK's entry point as a builder. Every setter returns IMzqEntrance, so app
 * credentials, user profile, identifiers, paging and task filters can be set in one chained
 * expression. The void methods then act on those settings: they open task pages, load task lists
 * and records, or release the entrance. MzqTaskSdk.getInstance hands out the implementation.
 */
package com.telsaria.jtrw.impl;

import com.telsaria.jtrw.mzqjtrw.impl.IApiDataCallBack;

/**
 * 任务SDK入口，MzqTaskManager实现
 */
public interface IMzqEntrance {

    IMzqEntrance setRunInUiThread(boolean isUi);

    IMzqEntrance setApiDataCallBackListener(IApiDataCallBack dataCallBackListener);

    IMzqEntrance agreePrivacyStrategy(boolean agreePrivacyStrategy);

    IMzqEntrance setPage(int page);

    IMzqEntrance setPrivacyConfig(MzqPrivacyConfig mzqPrivacyConfig);

    IMzqEntrance setForegroundService(boolean isEnable);

    IMzqEntrance setPageSize(int pageSize);

    IMzqEntrance setWxAppId(String wxAppId);

    IMzqEntrance setHeadPortrait(String headPortrait);

    IMzqEntrance setNickName(String nickName);

    IMzqEntrance setAppId(String appId);

    IMzqEntrance setAppSecret(String appSecret);

    IMzqEntrance setUserId(String userId);

    IMzqEntrance setGaid(String gaid);

    IMzqEntrance setOaId(String oaId);

    IMzqEntrance setTaskSubmitStatus(int submitStatus);

    IMzqEntrance setTaskSortStyle(int sortStyle);

    IMzqEntrance setTaskOldFlag(int oldFlag);

    IMzqEntrance setTaskOrderType(String orderType);

    IMzqEntrance setTaskCollectionId(int collectionId);

    IMzqEntrance setTaskPlatformId(int platformId);

    void openTask();

    void openTaskDetails(String url);

    void openMyReleaseTask();

    void openMyTask();

    void releaseTask();

    void loadMyTaskRecode();

    void loadTaskList();

    void loadApplyingTask();

    void loadCollectionList();

    void release();
}
