package com.bravinex.mfdwsyxjdk.adUtils;

import android.app.Activity;
import android.widget.FrameLayout;

import stubs.ads.AdSdk;

/**
 * Loads a feed ad of the ad SDK into a frame.
 */
public class FeedAdUtils {
    private final Activity activity;

    public FeedAdUtils(Activity activity) {
        this.activity = activity;
    }

    public void showAD(FrameLayout frameLayout, int type, String name) {
        if (!activity.isFinishing()) {
            AdSdk.showFeed(frameLayout, name + "#" + type);
        }
    }
}
