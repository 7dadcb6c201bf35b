package com.ls.rxproject.http.mgy;

/** Body of the Mgy notify: the user's name and id. */
public class MgyModel {
    /** The backend base URL setting (as Util.getBaseUrl), read when this class loads. */
    public static String BASEURL = System.getProperty("rx.backend.url", "http://127.0.0.1:8085/");

    private String name;
    private int sdkUserId;

    public MgyModel(String name, int sdkUserId) {
        this.name = name;
        this.sdkUserId = sdkUserId;
    }
}
