/*
 * Shows a non-cancelable dialog after a rewarded ad, fills its frame with a feed ad, and opens as
 * soon as it is constructed. The close button is wired to a SuccessCloseListener holding this
 * instance, and the callback passed in is stored on the instance.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bravinex.mfdwsyxjdk.R;
import com.bravinex.mfdwsyxjdk.adUtils.FeedAdUtils;

public class SeeAdSuccessDialog {
    public Dialog mDia;
    public Activity mActivity;
    public View mView;
    public OnSeeAdSuccessDismissCallback callback;
    public FeedAdUtils feedAdUtils;
    public FrameLayout frameLayout;

    public SeeAdSuccessDialog(Activity activity, OnSeeAdSuccessDismissCallback callback) {
        this.mActivity = activity;
        // FeedAdUtils is created before Init, which uses it to load the ad into frameLayout.
        feedAdUtils = new FeedAdUtils(mActivity);
        this.callback = callback;
        Init();
    }

    private void Init() {
        mDia = new Dialog(mActivity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = inflater.inflate(R.layout.dialog_see_ad_success, null);
        Window window = mDia.getWindow();
        View dia = window.getDecorView();
        dia.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        View img_close = mView.findViewById(R.id.img_close);
        frameLayout = mView.findViewById(R.id.frameLayout);
        img_close.setOnClickListener(new SuccessCloseListener(this));
        // The frame must be looked up first, since the ad is loaded into it before the dialog is
        // shown.
        feedAdUtils.showAD(frameLayout, 2, "看广告后弹窗信息流");
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        if (mDia != null)
            mDia.dismiss();
    }

    /**
     * mDia is always set by the constructor, so no null check is needed here.
     */
    public void show() {
        mDia.show();
    }

    public interface OnSeeAdSuccessDismissCallback {
        void onDismiss();
    }
}
