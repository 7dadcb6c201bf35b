package com.ls.rxproject.http.mgy;

public class MgyConst {
    /** The channel id whose withdrawals are notified to Mgy. */
    public static String CHANNEl = "mgy";
}
