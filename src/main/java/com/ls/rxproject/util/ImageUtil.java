/*
 * Loads images into views with Glide. Every load uses the default avatar as placeholder and on
 * error, plus center cropping, and the circle variants also crop round for avatars. showAvatar
 * picks the source: a blank icon uses the bundled default, a value starting with http loads as is,
 * and anything else goes through ResourceUtil.resourceUri first.
 */
package com.ls.rxproject.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ls.rxproject.R;

public class ImageUtil {

    /**
     * A null or empty icon goes to the default avatar resource. The http test is a case-sensitive
     * prefix check, so it matches both http and https addresses.
     */
    public static void showAvatar(Activity context, ImageView imageView, String icon) {
        if (TextUtils.isEmpty(icon)) {
            showCircle(context, imageView, R.mipmap.defaultavatar);
        } else if (icon.startsWith("http")) {
            showCircleFull(context, imageView, icon);
        } else {
            showCircle(context, imageView, icon);
        }
    }

    public static void showFull(Activity context, ImageView imageView, String uri) {
        RequestOptions requestOptions = getCommonRequestOptions();
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * Delegates to showFull without change.
     */
    public static void show(Activity context, ImageView imageView, String uri) {
        ImageUtil.showFull(context, imageView, uri);
    }

    public static void show(Activity context, ImageView imageView, int resId) {
        RequestOptions requestOptions = getCommonRequestOptions();
        Glide.with(context).load(resId).apply(requestOptions).into(imageView);
    }

    public static void showCircle(Activity context, ImageView imageView, String url) {
        showCircleFull(context, imageView, ResourceUtil.resourceUri(url));
    }

    public static void showCircle(Activity context, ImageView imageView, int resId) {
        RequestOptions requestOptions = getCircleCommentRequestOptions();
        Glide.with(context).load(resId).apply(requestOptions).into(imageView);
    }

    public static void showCircleFull(Activity context, ImageView imageView, String url) {
        RequestOptions requestOptions = getCircleCommentRequestOptions();
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Starts from the common options, so circular images keep the same placeholder, error image
     * and center crop before circleCrop is added.
     */
    public static RequestOptions getCircleCommentRequestOptions() {
        RequestOptions requestOptions = getCommonRequestOptions();
        requestOptions.circleCrop();
        return requestOptions;
    }

    /**
     * Builds a new object on every call, so options added by one caller do not reach another.
     */
    public static RequestOptions getCommonRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.defaultavatar);
        requestOptions.error(R.mipmap.defaultavatar);
        requestOptions.centerCrop();
        return requestOptions;
    }
}
