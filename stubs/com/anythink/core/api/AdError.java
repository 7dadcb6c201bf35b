// Stand-in for the TopOn ad SDK (com.anythink): why a load gave no ad.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
