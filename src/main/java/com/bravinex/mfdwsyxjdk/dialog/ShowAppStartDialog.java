/*
 * Shows the first-launch agreement dialog. It puts the app's name into the title and body and
 * turns the two agreement titles in the body into tappable links. Agreeing is handled by an
 * AgreeClickListener given this instance; refusing finishes the host activity, reports disAgree
 * and closes the dialog. The dialog cannot be cancelled by back or outside taps, so one of those
 * two buttons must be used.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravinex.mfdwsyxjdk.R;
import com.bravinex.mfdwsyxjdk.activity.WebViewActivity;
import com.bravinex.mfdwsyxjdk.interceptors.AgreeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowAppStartDialog {
    public Dialog mDia;
    public AgreeListener agreeListener;
    public View mView;
    public Context mContext;

    public ShowAppStartDialog(Context mContext, AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
        this.mContext = mContext;
        Init();
    }

    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.dialog_app_start, null);
        Window window = mDia.getWindow();
        View dia = window.getDecorView();
        dia.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView tv_titleTip = mView.findViewById(R.id.tv_titleTip);
        TextView tv_content = mView.findViewById(R.id.tv_content);
        String content = tv_content.getText().toString();
        // replaceAll treats its first argument as a regex, but app_name has no special characters,
        // so every literal occurrence is replaced.
        content = content.replaceAll("app_name", mContext.getResources().getString(R.string.app_name));
        tv_content.setText(content);
        String title = tv_titleTip.getText().toString();
        title = title.replaceAll("app_name", mContext.getResources().getString(R.string.app_name));
        tv_titleTip.setText(title);
        View tv_agree = mView.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new AgreeClickListener(this));
        View tv_cancel = mView.findViewById(R.id.tv_cancel);
        // Requires mContext to be an Activity; the activity is finished before disAgree is
        // reported and the dialog closed.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                agreeListener.disAgree();
                mDia.dismiss();
            }
        });

        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
        // Runs after the body text has its app name substituted, so links are built on the final
        // text.
        showAgreementLinks(tv_content);
    }

    public void dismiss() {
        mDia.dismiss();
    }

    public void show() {
        mDia.show();
    }

    // 将协议和隐私政策标题设为可点击的高亮链接
    public void showAgreementLinks(TextView textView) {
        // Both titles are searched in the original string and their spans stacked on one
        // SpannableString, so links from the first loop survive the second; if neither title
        // appears the text is left unchanged.
        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        String linkTitle = "《用户协议》";
        // The title contains no regex metacharacters, so compiling it matches the literal text.
        Pattern pattern = Pattern.compile(linkTitle);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The agreement link passes 0 to WebViewActivity.goWebView and the privacy
                    // link passes 1.
                    WebViewActivity.goWebView(mContext, 0);
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from joining the link.
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8C9EFF"));
            spannableString.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpan react to taps; without it the
            // text is only colored.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        linkTitle = "《隐私政策》";
        pattern = Pattern.compile(linkTitle);
        matcher = pattern.matcher(text);
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.goWebView(mContext, 1);
                }
            };
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8C9EFF"));
            spannableString.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
