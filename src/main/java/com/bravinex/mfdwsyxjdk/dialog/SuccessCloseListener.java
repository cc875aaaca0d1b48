package com.bravinex.mfdwsyxjdk.dialog;

import android.view.View;

/**
 * Close button of SeeAdSuccessDialog: closes it and tells its callback.
 */
public class SuccessCloseListener implements View.OnClickListener {
    private final SeeAdSuccessDialog dialog;

    public SuccessCloseListener(SeeAdSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) dialog.callback.onDismiss();
    }
}
