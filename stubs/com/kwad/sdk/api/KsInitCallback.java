// Stand-in for the Kuaishou ad SDK: the init result listener that AdSDKInitUtil hands in.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
