package k.v.a.c;

import android.view.View;

import com.bravinex.mfdwsyxjdk.dialog.SeeAdOrVipDialog;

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
