/*
 * Builds a full-width popup below an anchor view with three entries: light mode, screen size and
 * switch delay. Each entry is drawn with an icon that reflects the setting passed to the
 * constructor, and construction builds and shows the popup at once. Tapping an entry changes no
 * setting here: it only reports one of the three OPERATION_TYPE constants to the listener and
 * closes the popup, leaving the caller to update its own state. makeWindowDark and makeWindowLight
 * are separate helpers the caller may use to dim the host activity while the popup is open.
 */
package com.bravinex.mfdwsyxjdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravinex.mfdwsyxjdk.R;
import com.bravinex.mfdwsyxjdk.adUtils.UIUtils;

public class MoreOperationPopWindow {


    public Context context;

    //灯光的状态 0=关闭 1=自动 2=常亮
    public int lightType = 0;
    public TextView tv_light;
    public TextView tv_screenSize;
    public TextView tv_delayTime;
    public PopupWindow popupWindow;
    public View markerView;
    /**
     * May be null; each click handler checks it before reporting the choice.
     */
    public MoreOperationListener moreOperationListener;

    //屏幕大小类型 0、1、2
    public int screenType = 0;
    //切换延迟时间（秒） 0、3、5、7
    public int delayTime = 0;

    /**
     * The three state values are stored before initView because flushTypeView reads them to pick
     * the icons.
     */
    public MoreOperationPopWindow(Context context, View markerView, int lightType, int screenType, int delayTime,MoreOperationListener moreOperationListener){
        this.context = context;
        this.markerView = markerView;
        this.moreOperationListener = moreOperationListener;
        this.lightType = lightType;
        this.screenType = screenType;
        this.delayTime = delayTime;
        initView();
    }


    private void initView() {
        popupWindow = new PopupWindow(context);
        // Width follows the screen width reported by UIUtils rather than the anchor's width.
        popupWindow.setWidth(UIUtils.getScreenWidth(context));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_more_operation, null);
        tv_light = view.findViewById(R.id.tv_light);
        tv_screenSize = view.findViewById(R.id.tv_screenSize);
        tv_delayTime = view.findViewById(R.id.tv_delayTime);
        tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOperationListener != null){
                    moreOperationListener.onChoose(OPERATION_TYPE_OF_LIGHT);
                }
                dismiss();
            }
        });
        tv_screenSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOperationListener != null){
                    moreOperationListener.onChoose(OPERATION_TYPE_OF_SCREEN_SIZE);
                }
                dismiss();
            }
        });
        tv_delayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOperationListener != null){
                    moreOperationListener.onChoose(OPERATION_TYPE_OF_DELAY_TIME);
                }
                dismiss();
            }
        });

        // Must run after the three text views are looked up, since it sets their top icons.
        flushTypeView();


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.setContentView(view);
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getDrawable(R.color.transparent));
        // Shown directly below markerView.
        popupWindow.showAsDropDown(markerView);
    }

    /**
     * Maps each state to a drawable and puts it above its entry's text. lightType 0, 1 and 2 map
     * to the off, auto and always-on icons, and screenType 0 to 2 map to the three size icons.
     * delayTime is matched by its value in seconds, so a delay of 5 selects the 5-second icon;
     * only 0, 3, 5 and 7 have icons.
     */
    private void flushTypeView(){
        Drawable lightDrawable = null;
        switch (lightType){
            case 0: lightDrawable = context.getResources().getDrawable(R.drawable.ic_light_close);break;
            case 1: lightDrawable = context.getResources().getDrawable(R.drawable.ic_light_auto);break;
            case 2: lightDrawable = context.getResources().getDrawable(R.drawable.ic_light_keep_on);break;
        }
        lightDrawable.setBounds(0,0,lightDrawable.getMinimumWidth(),lightDrawable.getMinimumHeight());
        tv_light.setCompoundDrawablesWithIntrinsicBounds(null,lightDrawable,null,null);

        Drawable screenDrawable = null;
        switch (screenType){
            case 0: screenDrawable = context.getResources().getDrawable(R.drawable.ic_screen_size_1_true);break;
            case 1: screenDrawable = context.getResources().getDrawable(R.drawable.ic_screen_size_2_true);break;
            case 2: screenDrawable = context.getResources().getDrawable(R.drawable.ic_screen_size_3_true);break;
        }
        screenDrawable.setBounds(0,0,screenDrawable.getMinimumWidth(),screenDrawable.getMinimumHeight());
        tv_screenSize.setCompoundDrawablesWithIntrinsicBounds(null,screenDrawable,null,null);

        Drawable delayDrawable = null;
        switch (delayTime){
            case 0: delayDrawable = context.getResources().getDrawable(R.drawable.ic_delay_0);break;
            case 3: delayDrawable = context.getResources().getDrawable(R.drawable.ic_delay_3);break;
            case 5: delayDrawable = context.getResources().getDrawable(R.drawable.ic_delay_5);break;
            case 7: delayDrawable = context.getResources().getDrawable(R.drawable.ic_delay_7);break;
        }
        delayDrawable.setBounds(0,0,delayDrawable.getMinimumWidth(),delayDrawable.getMinimumHeight());
        tv_delayTime.setCompoundDrawablesWithIntrinsicBounds(null,delayDrawable,null,null);
    }

    private void dismiss(){
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * 使页面背景变暗
     */
    public void makeWindowDark() {
        // The cast requires the popup to have been created with an Activity context; lowering the
        // window alpha to 0.5 dims the whole activity behind the popup.
        Window window = ((Activity)context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * 使页面背景变明亮
     */
    public void makeWindowLight() {
        Window window = ((Activity)context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 1.0 restores full opacity, undoing makeWindowDark.
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    /**
     * Receives the OPERATION_TYPE value of the tapped entry, just before the popup is dismissed.
     */
    public interface MoreOperationListener{
        void onChoose(int operationType);
    }

    //灯光状态
    public static final int OPERATION_TYPE_OF_LIGHT = 0;
    //屏幕大小
    public static final int OPERATION_TYPE_OF_SCREEN_SIZE = 1;
    //切换时间
    public static final int OPERATION_TYPE_OF_DELAY_TIME = 2;
}
