// Stand-in for the XLX voice-ad SDK's reward description, filled in by the app.
package com.xlx.speech.voicereadsdk.bean;

public class AdReward {
    public String rewardName;
    public float rewardCount;
    public float extraCount;

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardCount(float rewardCount, float extraCount) {
        this.rewardCount = rewardCount;
        this.extraCount = extraCount;
    }
}
