/*
 * Passes the path unchanged to ApiConfig.getUrl and returns its result.
 */
package task.sdk.core.api;

import app.api.ApiConfig;

/**
 * 任务接口地址，与ApiConfig同一服务地址
 */
public class ApiUrls {

    public static String buildUrl(String path) {
        return ApiConfig.getUrl(path);
    }
}
