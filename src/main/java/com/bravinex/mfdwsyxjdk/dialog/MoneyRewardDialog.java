/*
 * Shows a reward popup that displays the given amount and closes itself two seconds later. The
 * constructor does all the work through Init, so creating an instance both builds and shows the
 * dialog. dismiss and show only act on the dialog already built. The optional dismiss listener
 * fires when the timer closes the dialog.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravinex.mfdwsyxjdk.R;

public class MoneyRewardDialog {
    public Dialog mDia;
    public DialogInterface.OnDismissListener onDismissListener;
    public View mView;
    public Context mContext;
    public double money = 0;

    public MoneyRewardDialog(Context mContext, double money,DialogInterface.OnDismissListener onDismissListener) {
        this.money = money;
        this.onDismissListener = onDismissListener;
        this.mContext = mContext;
        Init();
    }

    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.dialog_reward_result, null);
        Window window = mDia.getWindow();
        View dia = window.getDecorView();
        // Clearing the decor padding and using MATCH_PARENT width lets the layout span the full
        // screen width.
        dia.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView tv_money = mView.findViewById(R.id.tv_money);
        // money is a double, so the number always has a decimal part: an amount of 10 shows as
        // +10.0 followed by the suffix.
        tv_money.setText("+" + money + "金币");
        // 两秒后自动关闭
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },2000);
        mDia.show();
        // The listener is attached before the two-second timer can run, so the automatic close
        // still reaches it.
        if (onDismissListener != null)
            mDia.setOnDismissListener(onDismissListener);
        mDia.setContentView(mView);
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        if (mDia != null)
            mDia.dismiss();
    }

    public void show() {
        if (mDia != null)
            mDia.show();
    }

}
