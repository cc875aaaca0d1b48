/*
 * Wraps the ad SDK's reward video call for one activity and maps its three callbacks onto the
 * matching ADSDKListener calls. setListener returns this, so it can be chained before
 * showGMRewardAD.
 */
package com.bravinex.mfdwsyxjdk.adUtils;

import android.app.Activity;

import com.bravinex.mfdwsyxjdk.interceptors.ADSDKListener;

import stubs.ads.AdSdk;

/**
 * Plays a reward video through the ad SDK and reports its outcome to the listener.
 */
public class ADPlayerUtils {
    private final Activity activity;
    /**
     * May stay null; the video's outcome is then simply not reported.
     */
    private ADSDKListener listener;

    public ADPlayerUtils(Activity activity) {
        this.activity = activity;
    }

    public ADPlayerUtils setListener(ADSDKListener listener) {
        this.listener = listener;
        return this;
    }

    public void showGMRewardAD() {
        AdSdk.showRewardVideo(activity, "reward", new AdSdk.RewardListener() {
            @Override
            public void onRewardVerified() {
                if (listener != null) listener.success();
            }

            @Override
            public void onSkipped() {
                if (listener != null) listener.skip();
            }

            @Override
            public void onError(String message) {
                // The SDK's message is dropped, so the listener only learns that an error
                // happened.
                if (listener != null) listener.error();
            }
        });
    }
}
