/*
 * Asks the driver to confirm ending an order with no charge, on top of the common dialog layout.
 * show stores the order number in the arguments and the ConfirmListener on the instance. initData
 * sets the texts, the red confirm style and the car icon, then registers this fragment as its own
 * DialogCallback. Confirming sends a fee change with mode 1 and empty values; on code 10000 it
 * hands the returned order detail to the listener and animates out. Cancelling notifies the
 * listener through onConfirmed, with no data, and animates out.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.DensityUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;

public class YGANoFeeFragment extends YGACommonDialogFragment
    implements YGACommonDialogFragment.DialogCallback{
    String orderNo;

    /**
     * No-op if the activity is null or finishing, or if a fragment with this class's tag already
     * exists.
     */
    public static void show(YGFAbsBaseActivity activity, String orderNo, ConfirmListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(YGANoFeeFragment.class.getSimpleName());
        if (fragment == null) {
            YGANoFeeFragment dialogFragment = new YGANoFeeFragment();
            Bundle arg = new Bundle();
            arg.putString("orderNo", orderNo);
            dialogFragment.setArguments(arg);
            dialogFragment.setListener(listener);
            dialogFragment.showDialog(activity.getFragmentManager(), YGANoFeeFragment.class.getSimpleName());
        }
    }

    @Override  protected void initData() {
        super.initData();
        Bundle args = getArguments();
        // Without arguments, this returns before setting any texts or registering the callback.
        if(args == null){
            return;
        }
        // Falls back to an empty string when the key is absent.
        orderNo = args.getString("orderNo","");

        messageText.setText("本单不收费（如产生安全保障费会额外扣除)");
        cancelButton.setText("取消");
        confirmButton.setText("确定");
        confirmButton.setTextColor(getResources().getColor(R.color.yga_color_write));
        confirmButton.setBackgroundResource(R.drawable.bg_button_red);
        iconView.setImageResource(R.drawable.yga_dialog_car_icon);

        // The cast needs the icon's parent to be a LinearLayout; the icon becomes 157 by 50 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(YGAApplication.getAppContext(), 157);
        layoutParams.height = DensityUtils.dp2px(YGAApplication.getAppContext(), 50);
        iconView.setLayoutParams(layoutParams);

        // Registers this fragment as the DialogCallback whose onCancel and onConfirm it implements
        // below.
        setCallback(this);
    }

    @Override public boolean isFullScreen() {
        return true;
    }

    @Override public boolean isOutsideCancelable() {
        return false;
    }

    @Override public void onCancel(YGACommonDialogFragment dialog) {
        // 通知调用者
        if(listener != null){
            listener.onConfirmed(dialog);
        }

        playExitAnimation();
    }

    @Override public void onConfirm(YGACommonDialogFragment dialog) {
        showLoading();
        // Mode 1 with five empty strings; this callback uses a fixed tag string rather than a
        // field.
        OrderServiceClient.getInstance().changeOrderRealFee(orderNo, 1, "", "", "", "", "", new HttpResultCallback("orderRealFeeChange") {
            @Override public void onSuccess(YGFBaseResult baseResult) {
                hideLoading();
                // A null result returns right after hiding the loader and leaves the dialog open.
                if (baseResult == null) {
                    return;
                }
                try {
                    if (baseResult.getCode() == 10000) {
                        YGSOrderServiceDetailResult result = (YGSOrderServiceDetailResult) baseResult;

                        // The listener gets data only when the result carries it. On code 10000
                        // the dialog animates out either way.
                        if (result != null && result.getData() != null && listener != null) {
                            listener.onConfirmedWithData(YGANoFeeFragment.this, result.getData());
                        }
                        playExitAnimation();
                    } else {
                        showToast(baseResult.getCodeMessage());
                    }
                } catch (Exception e) {
                    // An exception thrown in this block is printed and goes no further, so the
                    // dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Failure only hides the loader, leaving the dialog open so confirm can be tapped
                // again.
                hideLoading();
            }
        });
    }

    ConfirmListener listener;
    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirmed(YGACommonDialogFragment dialog);
        void onConfirmedWithData(YGACommonDialogFragment dialog, YGSOrderServiceDetailData data);
    }
}
