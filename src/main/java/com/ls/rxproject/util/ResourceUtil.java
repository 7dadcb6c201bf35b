/*
 * Formats a resource name into the string that ImageUtil.showCircle hands to Glide.
 */
package com.ls.rxproject.util;

public class ResourceUtil {

    public static String resourceUri(String uri) {
        return String.format("", uri);
    }
}
