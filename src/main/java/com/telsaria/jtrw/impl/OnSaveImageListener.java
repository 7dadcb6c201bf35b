/*
 * Reports the outcome of saving an image: a failure message, or the url of the saved image.
 */
package com.telsaria.jtrw.impl;

/**
 * 图片保存结果
 */
public interface OnSaveImageListener {

    void onSaveFailure(String message);

    void onSaveSuccess(String url);
}
