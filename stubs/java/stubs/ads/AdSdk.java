/*
 * Stand-in for the ad SDK: it plays and fetches no ad. A reward video reports a verified reward
 * on the main thread, or an error when the activity is already closing; a feed ad puts a plain
 * placeholder view into its container.
 */
package stubs.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdSdk {
    public interface RewardListener {
        void onRewardVerified();

        void onSkipped();

        void onError(String message);
    }

    public static void showRewardVideo(Activity activity, String placement, RewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                listener.onError("activity closed before " + placement);
            } else {
                listener.onRewardVerified();
            }
        });
    }

    public static void showFeed(ViewGroup container, String placement) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD · " + placement);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight(200);
        container.removeAllViews();
        container.addView(placeholder);
    }
}
