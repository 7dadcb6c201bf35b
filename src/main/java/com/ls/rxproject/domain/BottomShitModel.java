/*
 * Holds a single reward flag, which stays false until setReward changes it.
 */
package com.ls.rxproject.domain;

public class BottomShitModel {

    boolean isReward=false;

    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }
}
