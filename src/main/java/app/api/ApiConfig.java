/*
 * Builds backend URLs by joining a path onto the rx.backend.url system property, dropping one
 * slash when both sides carry it.
 */
package app.api;

/**
 * 接口地址：服务地址取自rx.backend.url设置
 */
public class ApiConfig {

    public static String getUrl(String path) {
        String base = System.getProperty("rx.backend.url", "http://127.0.0.1:8085/");
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }
}
