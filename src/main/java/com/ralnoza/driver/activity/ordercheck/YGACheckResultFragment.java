/*
 * Shows the results of an order check as a list and turns each result's button into a remedy. The
 * activity passes the events through newInstance as a serialized list. initData fills the header
 * from the first event and adds one item view per event. A button tap goes to handleEvent, which
 * either opens an external screen after flagging the activity to recheck, or restarts the check
 * fragment after a delay.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

public class YGACheckResultFragment extends YGFAbsBaseFragment {

    LinearLayout contentLayout;
    ImageView icon;
    TextView titleText;
    View titleRoot;
    /**
     * The pending delayed restart. Each call to scheduleDelayedAction replaces it, so onDestroy
     * cancels only the latest one.
     */
    Subscription timerSubscription;


    /**
     * The events are stored under the "orderEvent" key, which initData reads back; the list and
     * its events must be serializable.
     */
    public static YGACheckResultFragment newInstance(ArrayList<OrderCheckEvent> events) {
        YGACheckResultFragment fragment = new YGACheckResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderEvent", events);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.yga_order_check_result_layout;
    }

    @Override
    protected void initView(View view) {
        contentLayout = view.findViewById(R.id.ll_content);

        titleRoot = view.findViewById(R.id.rl_title_root);


        IllustrationLoader.apply(activity, titleRoot);

        // Tapping the title area finishes the hosting activity, unless it is already finishing.
        view.findViewById(R.id.rl_title_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        icon = view.findViewById(R.id.iv_icon);
        titleText = view.findViewById(R.id.tv_title);
        YGFShadowLayout ygslCheckItem = view.findViewById(R.id.ysl_check_item);
        ygslCheckItem.setShadowColor(Color.parseColor("#ffe0e0e0"));

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected void initData() {
        // A null or empty list leaves the screen with no items and the default header.
        ArrayList<OrderCheckEvent> events = (ArrayList<OrderCheckEvent>) getArguments().getSerializable("orderEvent");
        if (events == null || events.size() == 0) {
            return;
        }

        for (int i = 0; i < events.size(); i++) {
            OrderCheckEvent event = events.get(i);
            if (event == null) {
                continue;
            }

            // Only index 0 sets the header, so a null first event leaves the icon and title at
            // their layout defaults. Level 2 shows the error icon; any other level shows the
            // warning icon.
            if (i == 0) {
                icon.setImageResource(event.getLevel() == 2 ? R.drawable.yga_check_error_icon : R.drawable.yga_check_warn_icon);
                titleText.setText(event.getTitle());
            }

            YGACheckResultItemView itemView = new YGACheckResultItemView(getContext());
            // Reads the event back from the tag under R.id.tv_click, which the item view sets only
            // when the event has button text.
            itemView.initData(event, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag(R.id.tv_click) != null) {
                        OrderCheckEvent event = (OrderCheckEvent) v.getTag(R.id.tv_click);
                        handleEvent(event);
                    }
                }
            });
            contentLayout.addView(itemView);
        }
    }

    /**
     * Sets the activity's recheck flag so its next onResume shows a fresh check fragment. It
     * assumes the host is YGAOrderCheckActivity.
     */
    public void resetParent() {
        if (activity != null && !activity.isFinishing()) {
            ((YGAOrderCheckActivity) activity).setRecheckOnResume();
        }
    }

    /**
     * Dispatches on event type and code. Type 1 opens system settings, and type 2 code 1 requests
     * both location permissions and restarts the check after 1 second whether or not they are
     * granted. Type 2 code 4 opens location source settings, and other type 2 codes restart the
     * location service and the check after 3 seconds. Types 3 and 4 with code 0 call
     * killAllActivityExceptTop with the home page's simple class name. Type 5 navigates, type 6
     * finishes the activity, and unlisted types do nothing.
     */
    public void handleEvent(OrderCheckEvent event) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (event == null) {
            return;
        }
        switch (event.getType()) {

            case 1://网络

                resetParent();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;

            case 2://地理位置


                if (event.getCode() == 1) {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION} ;
                    YGFPermissionManager.getInstance().requestPermissions( permissions, new YGFPermissionManager.CallBack() {
                        @Override
                        public void onContinue() {
                            scheduleDelayedAction(1000, true);

                        }

                        @Override
                        public void onInterrupt(String errorMsg) {
                            // 定位权限开启失败

                            scheduleDelayedAction(1000, true);
                        }
                    });
                } else if (event.getCode() == 4) {
                    resetParent();
                    Intent localI = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    this.startActivity(localI);
                } else {

                    YGLLocationMananger.stopLocationService();
                    YGLLocationMananger.startLocationService();
                    scheduleDelayedAction(3000, true);
                }

                break;

            case 3:
                if (event.getCode() == 0) {
                    YGFAppManager.getAppManager().killAllActivityExceptTop(YGAHomePageActivity.class.getSimpleName());
                } else {
                    event.getCode();
                }
                break;

            case 6:

                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }

                break;

            case 5:
                // resetParent runs first so the check repeats on return. Code 3 calls
                // Navigator.reopen; any other code opens the configured target page.
                resetParent();
                if (event.getCode() == 3) {
                    com.dramerex.driver.yg_basic_service_d.navigation.Navigator.reopen();
                } else {
                    com.dramerex.driver.yg_basic_service_d.navigation.Navigator.open(com.ralnoza.driver.config.AppConstants.TARGET_PAGE, "");
                }

                break;

            case 4:

                if (event.getCode() == 0) {
                    YGFAppManager.getAppManager().killAllActivityExceptTop(YGAHomePageActivity.class.getSimpleName());
                }
                break;
        }

    }

    /**
     * Shows loading when onStop is true, then after delayMillis replaces this fragment with a new
     * check fragment on the main thread. The timer emits once, so onTick runs at most once per
     * call.
     */
    public void scheduleDelayedAction(int delayMillis, final boolean onStop) {

        if (onStop) {
            showLoading();
        }

        timerSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long tick) {

                        return "123";
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTick((String) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onTick(String s) {

                        if (onStop) {
                            hideLoading();
                        }

                        // Skipped while the activity is finishing, so a late tick starts no
                        // fragment transaction on a closing screen.
                        if (activity != null && !activity.isFinishing()) {
                            ((YGAOrderCheckActivity) activity).showOrderCheckFragment();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the pending timer keeps onTick from calling into the activity after this
        // fragment is destroyed.
        if (timerSubscription != null) {
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
        }

    }

    @Override
    protected YGFIPresenter createPresenter() {
        return null;
    }
}
