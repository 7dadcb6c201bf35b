// Stand-in for the XLX voice-ad SDK's load listener.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float eCPM, int maxReadNum, int surplusReadNum);

    void onAdLoadError(int errorCode, String errorMsg);
}
