/*
 * Opens a web page in a WebView. goWebView starts the activity with a type extra, and onCreate
 * reads it back to pick both the title and the address string resource. Type 1 selects the privacy
 * pages and any other value the agreement pages.
 */
package com.bravinex.mfdwsyxjdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravinex.mfdwsyxjdk.R;

/**
 * Shows the user agreement (type 0) or the privacy policy (type 1) from their address settings.
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_TYPE = "type";

    public static void goWebView(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra(EXTRA_TYPE, type);
        // Starting an activity from a non-Activity context needs a new task, or the platform
        // refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // A missing extra reads as 0, so the agreement is the default.
        boolean privacy = getIntent().getIntExtra(EXTRA_TYPE, 0) == 1;
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? "隐私政策" : "用户协议");
        findViewById(R.id.rl_titleBack).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getString(privacy ? R.string.privacy_url : R.string.user_agreement_url));
    }
}
