/*
 * Shows a confirm/cancel prompt whose title and message fall back to the layout's own text when
 * not given. Both constructors store their arguments and call Init, which builds, wires and shows
 * the dialog at once; the setters then adjust the visible dialog. Each button calls the matching
 * TipListener method and then closes the dialog.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bravinex.mfdwsyxjdk.R;

public class TipDialog {
    public Dialog mDia;
    public Button bt_sure;
    public Button bt_cancel;
    public TipListener listener;
    public View mView;
    public Context mContext;
    public String content;
    public String title;
    public TextView tv_title;

    public TipDialog(Context mContext, String title, String content, TipListener listener) {
        this.content = content;
        this.title = title;
        setTipListener(listener);
        this.mContext = mContext;
        Init();
    }

    /**
     * Leaves title null, so the title from the layout stays in place.
     */
    public TipDialog(Context mContext, String content, TipListener listener) {
        this.content = content;
        setTipListener(listener);
        this.mContext = mContext;
        Init();
    }

    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.dialog_tip, null);
        tv_title = mView.findViewById(R.id.tv_title);
        Window window = mDia.getWindow();
        View dia = window.getDecorView();
        dia.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView tv_content = mView.findViewById(R.id.tv_content);
        bt_cancel = mView.findViewById(R.id.bt_cancel);
        bt_sure = mView.findViewById(R.id.bt_sure);
        // Null or empty strings keep the layout's default text instead of blanking it.
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);
        if (!TextUtils.isEmpty(content))
            tv_content.setText(content);
        // listener is called without a null check, so it must be set before a button is tapped.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickSure();
                mDia.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickCancel();
                mDia.dismiss();
            }
        });

        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(false);
        // A tap outside closes the dialog without calling either listener method.
        mDia.setCanceledOnTouchOutside(true);
    }

    public void dismiss() {
        mDia.dismiss();
    }

    /**
     * Empty text is ignored, keeping the current label.
     */
    public void setSureButtonText(String text) {
        if (!TextUtils.isEmpty(text))
            if (bt_sure != null)
                bt_sure.setText(text);
    }

    public void setSureColor(int color) {
        bt_sure.setTextColor(color);
    }

    /**
     * Replacing the listener takes effect on the next tap, as the click handlers read the field
     * each time.
     */
    public void setTipListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Can replace the title after construction, since tv_title is looked up in Init.
     */
    public void setTitle(String text) {
        tv_title.setText(text);
    }

    public void show() {
        mDia.show();
    }

    public interface TipListener {
        void clickCancel();

        void clickSure();
    }
}
