/*
 * Hosts the order check flow in one container, swapping between the check fragment and the result
 * fragment. onResume shows a fresh check fragment when the recheck flag is set. The flag starts
 * true and setRecheckOnResume sets it again. showCheckResult later swaps in the results after a 2
 * second delay.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.os.Handler;
import android.widget.FrameLayout;

import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.ralnoza.driver.R;

import java.util.ArrayList;

@Route(path = "/yga/YGAOrderCheckActivity")
public class YGAOrderCheckActivity extends YGFAbsBaseActivity {

    FrameLayout container;

    OrderCheckFragment checkFragment;

    Handler handler = new Handler();

    /**
     * onResume resets this to false before showing the check, so each request shows the check
     * once.
     */
    boolean shouldShowFragment = true;

    private FragmentManager fragmentManager;

    @Override
    protected void initListener() {

    }

    @Override
    protected YGFIPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_check;
    }

    @Override
    protected void initView() {
        container = (FrameLayout) findViewById(R.id.fl_containt);
    }

    @Override
    protected void initData() {
        // showOrderCheckFragment uses this manager, so it must be set before the first onResume
        // calls it.
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (shouldShowFragment) {
            shouldShowFragment = false;
            showOrderCheckFragment();
        }
    }

    public void setRecheckOnResume() {
        shouldShowFragment = true;
    }


    public void showOrderCheckFragment() {

        // A new instance each time makes the check start from scratch. commitAllowingStateLoss
        // allows the swap after state is saved, and executePendingTransactions applies it at once.
        checkFragment = new OrderCheckFragment();
        if (!checkFragment.isAdded()) {
            fragmentManager.beginTransaction().replace(R.id.fl_containt, checkFragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void showCheckResult(final ArrayList<OrderCheckEvent> events) {

        // After 2 seconds, stops the check fragment's radar animation, then swaps in the results
        // unless the activity has been destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (checkFragment != null) {
                    checkFragment.stopRadarAnimation();
                }

                YGACheckResultFragment fragment = YGACheckResultFragment.newInstance(events);
                if (!fragment.isAdded() && !isDestroyed()) {
                    fragmentManager.beginTransaction().replace(R.id.fl_containt, fragment).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }

            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops a pending result swap before the handler is set to null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
