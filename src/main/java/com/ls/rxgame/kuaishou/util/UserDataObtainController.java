package com.ls.rxgame.kuaishou.util;

import com.kwad.sdk.api.KsCustomController;

/**
 * Tells the Kuaishou SDK whether the user agreed to the privacy terms.
 */
public class UserDataObtainController extends KsCustomController {
    private static UserDataObtainController instance;
    private boolean userAgree;

    public static UserDataObtainController getInstance() {
        if (instance == null) {
            instance = new UserDataObtainController();
        }
        return instance;
    }

    public UserDataObtainController setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
        return this;
    }
}
