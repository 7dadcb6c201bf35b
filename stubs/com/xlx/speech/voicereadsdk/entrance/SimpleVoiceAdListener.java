// Stand-in for the XLX voice-ad SDK's show listener: every method may be overridden.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public class SimpleVoiceAdListener {
    public void onAdClose() {
    }

    public void onAdError(int errorCode) {
    }

    public void onRewardVerify(String pageId, float price, int times, boolean isMulti) {
    }

    public AdReward getRewardInfo(float price, AdReward reward, int times, boolean isMulti) {
        return reward;
    }
}
