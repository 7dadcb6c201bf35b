package com.ls.rxproject;

import com.ls.rxproject.domain.GameTogetherModel;

/**
 * Result callback of the reward center's requests and SDKs. Every method is empty, so a caller
 * overrides only the ones it waits for.
 */
public abstract class RxManagerCallback {
    public void httpStatus(Boolean isStatus) {
    }

    public void httpIntData(int data) {
    }

    /** "show" or "hide" of a newbie guide. */
    public void guid(String status) {
    }

    public void xlxCallback(Boolean isStatus) {
    }

    public void GameTaskModel(GameTogetherModel data) {
    }

    /** The Alipay user id after the sign-in. */
    public void aliUserId(String aliUserId) {
    }
}
