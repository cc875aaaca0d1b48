package com.bravinex.mfdwsyxjdk.dialog;

import android.view.View;

/**
 * Agree button of ShowAppStartDialog: reports agree and closes the dialog.
 */
public class AgreeClickListener implements View.OnClickListener {
    private final ShowAppStartDialog dialog;

    public AgreeClickListener(ShowAppStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.agreeListener.agree();
        dialog.dismiss();
    }
}
