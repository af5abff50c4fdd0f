/*
 * Shows a dialog on top of YGACommonDialogFragment asking the driver to confirm that the passenger
 * has boarded. setupViews fills the base views, and the static show method opens at most one
 * instance per activity, keyed by the class's simple name.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.widget.LinearLayout;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.utils.DensityUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;

/**
 * 确认乘客已上车的弹窗
 */

public class YGAOnCarConfirmFragment extends YGACommonDialogFragment {

    @Override
    protected void setupViews() {
        super.setupViews();
        messageText.setText("请确认乘客已上车，若乘客未实际乘车将会影响您后续接单");
        cancelButton.setText("返回，乘客未上车");
        confirmButton.setText("乘客已经上车");
        iconView.setImageResource(R.drawable.yga_dialog_car_icon);
        // Uses the same 157 x 50 dp icon sizing as the risk-control dialog, and the icon's parent
        // must be a LinearLayout.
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
        // Returns true, whereas YGANotRideFragment returns false.
        return true;
    }

    public static void show(YGFAbsBaseActivity activity, DialogCallback callback) {
        // Returns without showing anything when the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.getFragmentManager().findFragmentByTag(YGAOnCarConfirmFragment.class.getSimpleName()) == null) {
            YGAOnCarConfirmFragment fragment = new YGAOnCarConfirmFragment();
            fragment.setCallback(callback);
            fragment.showDialog(activity.getFragmentManager(), YGAOnCarConfirmFragment.class.getSimpleName());
        }
    }

}
