/*
 * Registers the user with the gateway's user/save endpoint, stores the returned task info, user id
 * and entry URLs, and reports the outcome through InitCallback. init returns early when the static
 * flag for its login type is already set. Otherwise it checks for the storage permission (API 29+)
 * or the phone-state permission, requesting it if missing. initAsync then sets the flag and runs
 * requestUserConfig on TaskRunner, which queues the HTTP request on ThreadPools.executor. Failures
 * clear the flag so init can retry, and a stored user id makes success be reported at once while
 * the request runs silently.
 */
package app.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.api.ApiConfig;
import app.callback.InitCallback;
import app.common.utils.Utils;
import app.http.HttpRequest;
import app.http.callback.RequestCallback;
import app.monitor.task.TaskCallback;
import app.permission.PermissionManager;
import app.permission.callback.PermissionCallback;
import app.permission.request.PermissionRequest;
import app.storage.DeviceStore;
import app.storage.PreferenceStore;
import app.thread.TaskRunner;
import app.thread.ThreadPools;

import com.telsaria.jtrw.bean.TaskInfo;
import com.telsaria.jtrw.global.Config;
import com.telsaria.jtrw.user.UserInfo;
import com.telsaria.jtrw.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化组件
 */
public class SdkInitializer implements TaskCallback {

    // 是否已初始化SDK
    public static boolean userInitialized;
    /**
     * Flag for every type other than 1. Both flags are static, so all instances in the process
     * share them.
     */
    public static boolean anonInitialized;

    // 初始化回调
    public InitCallback callback;

    // 初始化赋值
    public SdkInitializer(InitCallback callback) {
        // init, onError and onFailure call this without a null check, and only onSuccess tests it
        // for null.
        this.callback = callback;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param type    登录类型
     */
    public void init(final Context context, final String inviteParams, final int type) {
        if (context == null) {
            return;
        }

        // revoke means the request outcome should be reported. It is cleared when a stored user id
        // lets success be reported immediately, so the callback is not told twice.
        boolean revoke = true;
        final String userId = UserInfo.getInstance().getUserId(context.getApplicationContext());
        if (Utils.isNotEmpty(userId)) {
            callback.onInitSuccess(inviteParams);
            revoke = false;
        }
        // Effectively final copy so the anonymous permission callbacks can capture it.
        final boolean finalRevoke = revoke;
        // Type 1 checks userInitialized and any other type checks anonInitialized. When the flag
        // is set, the call ends here, after any immediate success above.
        if (1 == type) {
            // 判断是否已经初始化
            if (userInitialized) {
                return;
            }
        } else {
            // 判断是否已经初始化
            if (anonInitialized) {
                return;
            }
        }
        // API 29 and above check the storage permission, and lower versions check phone state.
        // Each path reaches initAsync once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 存储权限
            if (Utils.hasPermissions(context.getApplicationContext(),
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                // 异步线程执行初始化
                initAsync(context.getApplicationContext(), inviteParams, type, revoke);
            } else {
                // 请求权限
                PermissionManager.getInstance().request((Activity) context, new PermissionRequest(), new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        if (context == null) {
                            return;
                        }
                        // 异步线程执行初始化
                        initAsync(context.getApplicationContext(), inviteParams, type, finalRevoke);
                    }

                    // On API 29 and above, initialization proceeds even when storage access is
                    // denied.
                    @Override
                    public void onDenied(List<String> permissions) {
                        if (context == null) {
                            return;
                        }
                        // 异步线程执行初始化
                        initAsync(context.getApplicationContext(), inviteParams, type, finalRevoke);
                    }
                });
            }
        } else {
            // 手机设备信息权限
            if (Utils.hasPermissions(context.getApplicationContext(),
                    new String[]{"android.permission.READ_PHONE_STATE"})) {
                // 异步线程执行初始化
                initAsync(context.getApplicationContext(), inviteParams, type, revoke);
            } else {
                // 请求权限
                PermissionManager.getInstance().request((Activity) context, new PermissionRequest(), new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        if (context == null) {
                            return;
                        }
                        // 异步线程执行初始化
                        initAsync(context.getApplicationContext(), inviteParams, type, finalRevoke);
                    }

                    // Below API 29 a denial only shows a toast. No init runs and the flag stays
                    // unset, so init can be called again.
                    @Override
                    public void onDenied(List<String> permissions) {
                        Utils.showToast(context, "请打开设备信息权限");
                    }
                });
            }
        }

    }

    /**
     * The flag is set before the network call so that repeated init calls for this type return
     * early. The request callbacks clear it on failure.
     */
    public final void initAsync(final Context context, final String inviteParams, final int type, final boolean revoke) {
        if (1 == type) {
            userInitialized = true;
        } else {
            anonInitialized = true;
        }
        // 使用线程池执行
        TaskRunner.execute(() -> {
            requestUserConfig(context, type, revoke, inviteParams);
        });
    }


    /**
     * 请求登录接口
     *
     * @param context 上下文
     * @param type    是否正式用户登录
     *                0-临时用户登录，1-正式用户登录
     */
    private void requestUserConfig(final Context context, final int type, final boolean revoke, final String inviteParams) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 请求地址
        String url = ApiConfig.getUrl("/api/gateway/user/save");
        params.put("appId", UserInfo.getInstance().getAppId(context));
        params.put("appSecret", UserInfo.getInstance().getAppSecret(context));
        params.put("thirdUserId", UserInfo.getInstance().getThirdUserId(context));
        // The mapping is inverted: type 1 sends userType 0, and any other type sends 1.
        params.put("userType", 1 == type ? 0 : 1);
        // Device info from DeviceStore is merged with the profile fields. If it cannot be parsed
        // into a map, no params field is sent.
        Map<String, Object> info = JsonUtils.getMap(DeviceStore.getDeviceInfo(context));
        if (info != null) {
            info.put("nickName", UserInfo.getInstance().getNickName(context));
            info.put("avatarUrl", UserInfo.getInstance().getHeadPortrait(context));
            info.put("oaId", UserInfo.getInstance().getOaId(context));
        }
        if (info != null) {
            // 机型信息
            JSONObject jsonObject = new JSONObject();
            // Copies the map into a JSONObject. Any value the JSONObject rejects is logged and
            // skipped.
            Iterator<String> it = info.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = info.get(key);
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Sent as Base64 of the UTF-8 JSON text. Base64.DEFAULT wraps the output with line
                // breaks.
                params.put("params", Base64.encodeToString(jsonObject.toString().getBytes("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                params.put("params", "{}");
            }
        }
        // 请求回调
        RequestCallback cb = new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, String resultJson) {
                Log.d("askdoqnwfoqwf-", statusCode + "-" + resultJson);
                // With no callback, the response is neither parsed nor stored.
                if (callback == null) {
                    return;
                }
                try {
                    // The result field is stored raw, then parsed into TaskInfo for the user id.
                    // sdkEntryMap may be a nested object or a JSON string, and optString turns
                    // either into text that is parsed again.
                    JSONObject jsonObject = new JSONObject(resultJson);
                    String result = jsonObject.optString("result");
                    // 保存用户信息
                    PreferenceStore.putString(context, "mzq_task_info", result);
                    // A malformed or missing result throws here and falls into the catch below,
                    // which reports failure and clears the flag.
                    TaskInfo taskInfo = JsonUtils.mapToBean(JsonUtils.getMap(result), TaskInfo.class);
                    // Save user id
                    UserInfo.getInstance().setUserId(context, taskInfo.id);
                    // Save config
                    String sdkEntryMap = new JSONObject(result).optString("sdkEntryMap");
                    JSONObject sdkEntryMapJSON = new JSONObject(sdkEntryMap);
                    String orderUrl = sdkEntryMapJSON.optString("orderUrl");
                    String missionUrl = sdkEntryMapJSON.optString("missionUrl");
                    String myOrderUrl = sdkEntryMapJSON.optString("myOrderUrl");
                    String myMissionUrl = sdkEntryMapJSON.optString("myMissionUrl");
                    // 开发测试的环境
                    if (Config.ENV == 3) {
                        missionUrl = missionUrl.replace("sdk-web.example",
                                "sdk-preview-web.example");
                    } else if (Config.ENV == 4) {
                        missionUrl = missionUrl.replace("sdk-web.example",
                                "sdk-preview-web.example").replace("https", "http");
                    }
                    UserInfo.getInstance().setDoTaskUrl(context, missionUrl);
                    UserInfo.getInstance().setPublicTaskUrl(context, orderUrl);
                    UserInfo.getInstance().setMyOrderUrl(context, myOrderUrl);
                    UserInfo.getInstance().setMyMissionUrl(context, myMissionUrl);
                    // Skipped when success was already reported because a user id was stored.
                    if (revoke) {
                        // 初始化成功
                        callback.onInitSuccess(inviteParams);
                    }
                    // Sets the flag again; initAsync already set it.
                    if (1 == type) {
                        userInitialized = true;
                    } else {
                        anonInitialized = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Steps that succeeded before the exception, such as saving the user id, are
                    // not undone.
                    if (revoke) {
                        callback.onInitFail(e, "初始化失败200!");
                    }
                    if (1 == type) {
                        userInitialized = false;
                    } else {
                        anonInitialized = false;
                    }
                    // Code 10001 covers both an unparseable 200 response and server error
                    // statuses, while 10002 is used for request failures.
                    Utils.reportError(context, "10001", e.getMessage() + "-" + resultJson);
                }
            }

            @Override
            public void onError(int statusCode, String response, String errMsg) {
                // Called when the server returned an error status.
                if (revoke) {
                    // 初始化失败
                    callback.onInitError(statusCode, response, errMsg);
                }
                if (1 == type) {
                    userInitialized = false;
                } else {
                    anonInitialized = false;
                }
                // 请求阶段异常
                Utils.reportError(context, "10001", statusCode + "-" + response + "-" + errMsg);
            }

            @Override
            public void onFailure(int statusCode, String response, String errMsg, Exception e) {
                // Called when the request failed before a usable response arrived.
                if (revoke) {
                    callback.onInitFail(e, statusCode + "-" + response);
                }
                if (1 == type) {
                    userInitialized = false;
                } else {
                    anonInitialized = false;
                }
                // 请求失败
                Utils.reportError(context, "10002", "code=" + statusCode + "-" + response + "-" + errMsg);
            }
        };
        // 在线程池中发起请求
        HttpRequest request = new HttpRequest(url, params, cb);
        // When the executor is null, no request is made and no callback fires, and the flag set in
        // initAsync stays set.
        ThreadPoolExecutor executor = ThreadPools.executor;
        if (executor != null) {
            executor.execute(request);
        }
    }

}
