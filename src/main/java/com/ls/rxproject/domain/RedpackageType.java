/*
 * Defines the red-packet type codes as string constants and keeps a map from each code to itself.
 * getInstance creates the shared instance on its first call.
 */
package com.ls.rxproject.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * desc  红包类型
 */
public class RedpackageType {

    private static RedpackageType instance;

    /**
     * Keys and values are identical, so a lookup returns the code itself or null for an unknown
     * string; for example, Types.get("REWARD") gives "REWARD".
     */
    public Map<String, String> Types;

    public static String WELCOM = "WELCOM";

    public static String REWARD = "REWARD";

    public static String UPGRADE = "UPGRADE";

    public static String WITHDRAWAL = "WITHDRAWAL";

    public static String PUSHMONEY = "PUSHMONEY";

    public static String LEVELTIPS = "LEVELTIPS";

    public RedpackageType() {
        Types = new HashMap<>();
        Types.put(WELCOM, WELCOM);
        Types.put(REWARD, REWARD);
        Types.put(UPGRADE, UPGRADE);
        Types.put(WITHDRAWAL, WITHDRAWAL);
        Types.put(PUSHMONEY, PUSHMONEY);
        Types.put(LEVELTIPS, LEVELTIPS);
    }

    public static RedpackageType getInstance() {
        if (instance == null) {
            instance = new RedpackageType();
        }

        return instance;
    }

}
