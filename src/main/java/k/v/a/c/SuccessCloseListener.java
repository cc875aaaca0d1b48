package k.v.a.c;

import android.view.View;

import com.bravinex.mfdwsyxjdk.dialog.SeeAdSuccessDialog;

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
