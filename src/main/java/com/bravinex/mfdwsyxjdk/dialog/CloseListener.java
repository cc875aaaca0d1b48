/*
 * Click handler that only dismisses the SeeAdOrVipDialog it was built with; no callback is told.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.view.View;

/**
 * Close button of SeeAdOrVipDialog.
 */
public class CloseListener implements View.OnClickListener {
    private final SeeAdOrVipDialog dialog;

    public CloseListener(SeeAdOrVipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
