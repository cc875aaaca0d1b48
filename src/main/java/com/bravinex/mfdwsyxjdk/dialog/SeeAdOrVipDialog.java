/*
 * Offers a reward video ad to unlock a named feature, with a five-second countdown that starts the
 * ad automatically. If the stored system config does not allow video ads, the constructor skips
 * the dialog entirely, calls onSuccess at once and leaves mDia null. Otherwise the dialog is
 * shown, and a finished ad opens SeeAdSuccessDialog. The caller's onSuccess runs only when that
 * second dialog is dismissed, while an ad error shows a toast and just closes this dialog.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bravinex.mfdwsyxjdk.R;
import com.bravinex.mfdwsyxjdk.adUtils.ADPlayerUtils;
import com.bravinex.mfdwsyxjdk.adUtils.FeedAdUtils;
import com.bravinex.mfdwsyxjdk.interceptors.ADSDKListener;
import com.bravinex.mfdwsyxjdk.utils.SharePreferenceUtils;
import com.bravinex.mfdwsyxjdk.utils.ToastUtil;

public class SeeAdOrVipDialog {
    public Dialog mDia;
    public View mView;
    public Activity mActivity;
    public String mTitle = "";
    public TextView tv_ad;
    public TextView tv_title;
    public CountDownTimer countDownTimer;
    public OnSeeAdStatusCallback mCallback;
    public FeedAdUtils feedAdUtils;
    /**
     * Set only after an ad completes; its dismissal is what triggers the caller's success
     * callback.
     */
    public SeeAdSuccessDialog seeAdSuccessDialog;

    public SeeAdOrVipDialog(Activity mActivity, String title, OnSeeAdStatusCallback callback) {
        this.mActivity = mActivity;
        mTitle = title;
        mCallback = callback;
        Log.d("SeeAdOrVipDialog", "SeeAdOrVipDialog: " + SharePreferenceUtils.getSystemConfigInfo(mActivity).canShowVideoAD());
        if (SharePreferenceUtils.getSystemConfigInfo(mActivity).canShowVideoAD()) {
            Init();
        } else
            callback.onSuccess();
    }

    private void Init() {
        mDia = new Dialog(mActivity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = inflater.inflate(R.layout.dialog_see_ad_or_vip, null);
        Window window = mDia.getWindow();
        View dia = window.getDecorView();
        dia.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Remaining views read from preferences; zero or less disables both the tap action and the
        // automatic countdown.
        int adCount = SharePreferenceUtils.getAdCount(mActivity);
        View img_close = mView.findViewById(R.id.img_close);
        img_close.setOnClickListener(new CloseListener(this));
        tv_ad = mView.findViewById(R.id.tv_confirm);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText("看广告免费使用" + mTitle + "功能");
        tv_ad.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.scale_become_vip));
        tv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCount <= 0) {
                    return;
                }
                // Cancelling the countdown before a manual play keeps onFinish from starting a
                // second ad.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                playAd();
            }
        });
        tv_ad.setEnabled(adCount > 0);
        if (adCount <= 0) {
            tv_ad.setText("机会已用完");
        }

        mDia.show();
        // 还有观看次数时倒计时结束自动播放广告
        if (adCount > 0)
            startCountDown();
        mDia.setContentView(mView);
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        if (mDia != null)
            mDia.dismiss();
        // Stopping the timer here prevents it from launching an ad after the dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void playAd() {
        ADPlayerUtils adPlayerUtils = new ADPlayerUtils(mActivity);
        adPlayerUtils.setListener(new ADSDKListener() {
            @Override
            public void error() {
                ToastUtil.showToast(mActivity, "广告解锁失败");
                mDia.dismiss();
            }

            @Override
            public void success() {
                // Preferences are updated through saveAdCount before the follow-up dialog is
                // created, and this dialog closes right after it.
                SharePreferenceUtils.saveAdCount(mActivity);
                seeAdSuccessDialog = new SeeAdSuccessDialog(mActivity, new SeeAdSuccessDialog.OnSeeAdSuccessDismissCallback() {
                    @Override
                    public void onDismiss() {
                        mCallback.onSuccess();
                    }
                });
                mDia.dismiss();
            }

            @Override
            public void skip() {

            }
        });
        adPlayerUtils.showGMRewardAD();
    }

    public void startCountDown() {
        if (countDownTimer == null) {
            // Runs five seconds with one-second ticks; onTick shows whole seconds left, so 3400 ms
            // remaining displays 3.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onFinish() {
                    playAd();
                    // Clearing the field lets a later startCountDown build a fresh timer instead
                    // of reusing this one.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                @Override
                public void onTick(long l) {
                    tv_ad.setText("免费使用" + mTitle + "功能（" + l / 1000 + "）");
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Called once the feature may be used, either immediately when video ads are off or after the
     * success dialog is dismissed.
     */
    public interface OnSeeAdStatusCallback {
        void onSuccess();
    }
}
