/*
 * Base popup bound to an activity: subclasses set mActivity, and show() anchors the window at the
 * bottom of that activity's decor view unless the activity is finishing or the window is already
 * up.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

public class BasePopWindow  extends PopupWindow{
    public Activity mActivity;
    
    public boolean isActivityFinishing() {
        // instanceof is false for null, so an unset activity reports not finishing.
        if (mActivity instanceof Activity) {
            return mActivity.isFinishing();
        }
        return false;
    }
    public void show() {
        //Activity 未结束且弹框未显示时，展示
        if (!isActivityFinishing()) {
            if (!isShowing()) {
                showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
            }
        }
    }
}
