/*
 * Converts JSON text to a map and maps to Gson-bound objects, both by way of org.json's
 * JSONObject. Each helper catches every exception and returns null instead, so callers check for
 * null rather than catching.
 */
package com.telsaria.jtrw.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Json工具
 */
public class JsonUtils {

    /**
     * json对象转Map，解析失败返回null
     */
    public static Map<String, Object> getMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are stored as org.json gives them, so nested objects and arrays stay
                // JSONObject and JSONArray instead of becoming maps.
                map.put(key, object.get(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Map转实体，失败返回null
     */
    public static <T> T mapToBean(Map<String, Object> map, Class<T> clazz) {
        try {
            // Round-trips through a JSON string so that Gson matches the map's keys to clazz's
            // fields by name.
            return new Gson().fromJson(new JSONObject(map).toString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
