// Stand-in for the XLX voice-ad SDK: no ad network is reached and no sound plays. A load for a
// slot id reports loaded; a show asks for the reward info (shown), then reports the reward
// verified and the ad closed, in that order, on the main thread. Without init or a slot id the
// load reports an error.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

import java.util.UUID;

public class SpeechVoiceSdk {
    private static final SpeechVoiceSdk instance = new SpeechVoiceSdk();
    private static final float PRICE = 1f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceConfig config;

    public static void init(Context context, VoiceConfig config) {
        instance.config = config;
    }

    public static SpeechVoiceSdk getAdManger() {
        return instance;
    }

    public void loadVoiceAd(Activity activity, final AdSlot slot, final VoiceAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config == null || slot.resourceId == null || slot.resourceId.isEmpty()) {
                    listener.onAdLoadError(-1, "no ad");
                } else {
                    listener.onAdLoadSuccess(PRICE, 1, 1);
                }
            }
        });
    }

    public void showVoiceAd(Activity activity, final SimpleVoiceAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getRewardInfo(PRICE, new AdReward(), 1, false);
                listener.onRewardVerify(UUID.randomUUID().toString(), PRICE, 1, false);
                listener.onAdClose();
            }
        });
    }
}
