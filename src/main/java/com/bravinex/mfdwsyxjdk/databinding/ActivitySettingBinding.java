/*
 * Finds the settings screen's views once from a root view and keeps them as fields. It also holds
 * the screen's SettingViewModel once that is passed in through setVariable. bind is the only way
 * to create one, and a field is null when the layout lacks its id.
 */
package com.bravinex.mfdwsyxjdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bravinex.mfdwsyxjdk.R;
import com.bravinex.mfdwsyxjdk.viewmodel.SettingViewModel;

/**
 * Binding of activity_setting, written by hand as data binding would generate it.
 */
public class ActivitySettingBinding extends ViewDataBinding {
    /**
     * The only variable id setVariable accepts; any other id is refused with false.
     */
    public static final int VARIABLE_VIEW_MODEL = 7;
    public final ImageView imgKeepOriginSwitch;
    public final ImageView imgWatermarkSwitch;
    public final ImageView imgLineSwitch;
    public final ImageView imgPushSwitch;
    public final RelativeLayout personalized;
    public final RelativeLayout rlSecret;
    public final RelativeLayout rlUserService;
    public final RelativeLayout rlLogout;
    public final RelativeLayout rlLogOff;
    public final LinearLayout llHead;
    public SettingViewModel mViewModel;

    private ActivitySettingBinding(View root) {
        super(root);
        // The lookups run once, so views the layout replaces later are not seen through these
        // fields.
        imgKeepOriginSwitch = root.findViewById(R.id.img_keepOrigin_switch);
        imgWatermarkSwitch = root.findViewById(R.id.img_watermark_switch);
        imgLineSwitch = root.findViewById(R.id.img_line_switch);
        imgPushSwitch = root.findViewById(R.id.img_push_switch);
        personalized = root.findViewById(R.id.personalized);
        rlSecret = root.findViewById(R.id.rl_secret);
        rlUserService = root.findViewById(R.id.rl_userService);
        rlLogout = root.findViewById(R.id.rl_logout);
        rlLogOff = root.findViewById(R.id.rl_logOff);
        llHead = root.findViewById(R.id.ll_head);
    }

    public static ActivitySettingBinding bind(View root) {
        return new ActivitySettingBinding(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != VARIABLE_VIEW_MODEL) {
            return false;
        }
        // A value of another type throws ClassCastException; null is accepted and clears the
        // model.
        mViewModel = (SettingViewModel) value;
        return true;
    }
}
