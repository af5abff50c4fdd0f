/*
 * Shows the detour warning dialog on top of the common dialog layout, replacing its message,
 * button texts, confirm button style and icon. It closes itself with the exit animation when a
 * DetourResultEvent arrives on the main thread. show creates it at most once per fragment manager
 * tag and hands it the caller's DialogCallback. The result dialog posts that event after a fee
 * change is saved, and that event is what takes this warning away.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.utils.DensityUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.activity.order.windControl.event.DetourResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绕路提醒对话框
 */
public class YGADetourRemindDialogFragment extends YGACommonDialogFragment implements View.OnClickListener{
    /**
     * Does nothing if the activity is null or finishing. It also does nothing if a fragment tagged
     * with this class's simple name already exists, so repeated calls don't stack dialogs.
     */
    public static void show(YGFAbsBaseActivity activity, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(YGADetourRemindDialogFragment.class.getSimpleName());
        if (fragment == null) {
            YGADetourRemindDialogFragment dialogFragment = new YGADetourRemindDialogFragment();
            dialogFragment.setCallback(callback);
            dialogFragment.showDialog(activity.getFragmentManager(), YGADetourRemindDialogFragment.class.getSimpleName());
        }
    }

    @Override protected void initData() {
        super.initData();
        // This runs after super.initData, so these texts, colours and the icon overwrite whatever
        // the parent applied.
        messageText.setText("系统判断该订单产生绕路，可能会产生客诉风险，请与乘客确认是否要进行减价？");
        cancelButton.setText("否，正常结束");
        confirmButton.setText("为乘客减价");

        confirmButton.setTextColor(Color.parseColor("#646466"));
        confirmButton.setBackgroundResource(R.drawable.button_write_bg_gray_stroke);
        iconView.setImageResource(R.drawable.icon_detour_remind);

        // The cast requires the icon's parent to be a LinearLayout. The icon is resized to 157 by
        // 81 dp with a 15 dp top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(YGAApplication.getAppContext(), 157);
        layoutParams.height = DensityUtils.dp2px(YGAApplication.getAppContext(), 81);
        layoutParams.topMargin = DensityUtils.dp2px(YGAApplication.getAppContext(), 15);
        iconView.setLayoutParams(layoutParams);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscriber below
        // receiving events only while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(DetourResultEvent event) {
        playExitAnimation();
    }

    @Override public boolean isFullScreen() {
        return true;
    }

    @Override public boolean isOutsideCancelable() {
        return false;
    }
}
