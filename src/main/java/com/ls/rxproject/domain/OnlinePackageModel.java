package com.ls.rxproject.domain;

import java.util.List;

/**
 * The online red packets: from home/getOnlineID the opened slots (ids 0-9); locally one box.
 */
public class OnlinePackageModel {
    private List<Integer> ids;
    private boolean isOpen;

    public OnlinePackageModel() {
    }

    public OnlinePackageModel(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
