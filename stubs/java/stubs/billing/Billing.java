/*
 * Stand-in for the billing service: no purchase can be made, so every request answers unpaid,
 * on the main thread.
 */
package stubs.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Billing {
    public interface PayListener {
        void onResult(boolean paid);
    }

    public static Billing instance = new Billing();

    public void buyVip(Activity activity, int requestCode, PayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(false));
    }
}
