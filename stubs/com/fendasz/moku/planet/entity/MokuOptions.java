// Stand-in for the Moku offer wall SDK's options: a map of the settings given.
package com.fendasz.moku.planet.entity;

import java.util.HashMap;
import java.util.Map;

public class MokuOptions {
    final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInteger(String key, int value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
