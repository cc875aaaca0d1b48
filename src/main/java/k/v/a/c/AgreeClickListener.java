package k.v.a.c;

import android.view.View;

import com.bravinex.mfdwsyxjdk.dialog.ShowAppStartDialog;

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
