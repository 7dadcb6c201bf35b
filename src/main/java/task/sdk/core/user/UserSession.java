/*
 * Ends the session by writing an empty user id into the UserInfo singleton.
 */
package task.sdk.core.user;

import android.content.Context;

import com.telsaria.jtrw.user.UserInfo;

/**
 * 用户会话：清除后下次加载重新登录
 */
public class UserSession {

    public static void clear(Context context) {
        UserInfo.getInstance().setUserId(context, "");
    }
}
