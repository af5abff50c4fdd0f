/*
 * Shows a risk-control dialog on top of YGACommonDialogFragment that asks the driver to choose
 * between charging the passenger nothing and settling normally. The static show method opens it,
 * and setupViews then fills in the base dialog's message, buttons and icon.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.utils.DensityUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;

/**
 * 风控弹窗
 */

public class YGANotRideFragment extends YGACommonDialogFragment {

    @Override
    protected void setupViews() {
        super.setupViews();
        // Runs after super.setupViews(), so these texts, styles and the icon size are applied
        // last.
        playEnterAnimation();
    }

    /**
     * Starts no animation. It sets the texts, gives the confirm button a grey stroke background
     * and resizes the icon.
     */
    public void playEnterAnimation() {
        messageText.setText("系统检测到乘客可能未实际乘车，稍后将进行人工核查，请确认本单不收取乘客任何费用");
        cancelButton.setText("不收取费用");
        confirmButton.setText("正常结算");
        confirmButton.setTextColor(getResources().getColor(R.color.yga_color_646464));
        confirmButton.setBackgroundResource(R.drawable.button_write_bg_gray_stroke);
        iconView.setImageResource(R.drawable.yga_dialog_car_icon);
        // The cast requires the icon's parent to be a LinearLayout. 157 x 50 dp is converted to
        // pixels for the current screen density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)(iconView.getLayoutParams());
        params.width = DensityUtil.dpToPx(YGAApplication.getAppContext(),157f);
        params.height = DensityUtil.dpToPx(YGAApplication.getAppContext(),50f);
        iconView.setLayoutParams(params);
    }

    @Override
    public boolean isCancelOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isAutoDismiss() {
        return false;
    }

    public static void show(YGFAbsBaseActivity activity, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The fragment tag is the simple class name, so calling show again while this dialog is
        // attached does nothing.
        if (activity.getFragmentManager().findFragmentByTag(YGANotRideFragment.class.getSimpleName()) == null) {
            YGANotRideFragment fragment = new YGANotRideFragment();
            fragment.setArguments(new Bundle());
            fragment.setCallback(callback);
            fragment.showDialog(activity.getFragmentManager(), YGANotRideFragment.class.getSimpleName());
        }
    }

}
