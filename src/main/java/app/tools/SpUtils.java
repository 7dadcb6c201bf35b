/*
 * Reads a string from the preference file PreferenceStore writes, returning def when the key is
 * absent.
 */
package app.tools;

import android.content.Context;

import app.storage.PreferenceStore;

/**
 * 读取PreferenceStore保存的值
 */
public class SpUtils {

    public static String getString(Context context, String key, String def) {
        return PreferenceStore.get(context).getString(key, def);
    }
}
