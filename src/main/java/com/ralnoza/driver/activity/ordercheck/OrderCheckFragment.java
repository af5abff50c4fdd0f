/*
 * Runs a staged check of six conditions, shown as rows in an OrderCheckAdapter list, while a radar
 * icon spins. The view callbacks onCheckResult/onNetworkCheckDone and
 * onLocationResult/onLocationCheckDone update rows 0 and 1. Once location passes, a single server
 * request returns the data for the other four rows, which are revealed 2 s apart through the
 * shared handler. The last stage fades out the radar, fades in the completion views and hands a
 * list of OrderCheckEvent to the hosting YGAOrderCheckActivity. The state field, set by the first
 * failing server-side row, decides whether that list holds every entry or only the first failure.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderCheckApi;
import com.dramerex.driver.yg_basic_service_d.entity.ordercheck.OrderCheckData;
import com.dramerex.driver.yg_basic_service_d.entity.ordercheck.OrderCheckResult;
import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;
import com.dramerex.driver.yg_bizapp_usercenter.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次检测各项接单条件，检测完成后展示结果
 */
public class OrderCheckFragment extends YGFAbsBaseFragment<OrderCheckFragmentContrats.OrderCheckFragmentPresenter> implements OrderCheckFragmentContrats.OrderCheckView {

    ImageView backButton;

    RelativeLayout titleRoot;

    TextView titleText;

    /**
     * circleBottom, radarPoint and checkingText are visible during the checks, then faded out and
     * set GONE by playCompleteAnimation.
     */
    ImageView circleBottom;

    ImageView radarPoint;

    TextView checkingText;

    /**
     * checkComplete and checkCompleteText are faded in by playCompleteAnimation and set VISIBLE
     * when that fade ends.
     */
    ImageView checkComplete;

    TextView checkCompleteText;

    RecyclerView recyclerView;

    /**
     * Holds the six rows in a fixed order. Each row's index is hard-coded in the callbacks below,
     * so reordering initCheckItems means updating every checkItems.get(n).
     */
    List<OrderCheckBean> checkItems;

    OrderCheckAdapter adapter;

    /**
     * Created lazily by startRadarAnimation and set to null when the checks complete or the
     * fragment is destroyed.
     */
    Animation rotateAnimation;

    /**
     * Passed to the HttpResultCallback so that onDestroy can cancel pending requests through
     * cancelRequestWithTag.
     */
    private static final String TAG = OrderCheckFragment.class.getSimpleName();

    /**
     * Runs the 2 s stage delays and is bound to the looper of the thread that constructs the
     * fragment. onDestroy clears it and sets it to null.
     */
    Handler handler = new Handler();

    // 首个异常项：0 无，1 账号，2 听单状态，3 听单模式，4 冷热区
    int state;

    @Override
    protected OrderCheckFragmentContrats.OrderCheckFragmentPresenter createPresenter() {
        return new OrderCheckFragmentPresenterImp(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_checkout;
    }

    @Override
    protected void initViews(View view) {
        backButton = view.findViewById(R.id.iv_bar_back);
        titleRoot = view.findViewById(R.id.rl_title_root);
        circleBottom = view.findViewById(R.id.iv_circle_bottom);
        checkComplete = view.findViewById(R.id.iv_check_complete);
        radarPoint = view.findViewById(R.id.iv_radar_point);
        titleText = view.findViewById(R.id.tv_bar_title);
        recyclerView = view.findViewById(R.id.rv);
        checkingText = view.findViewById(R.id.tv_order_checking);
        checkCompleteText = view.findViewById(R.id.tv_order_check_complete);

        IllustrationLoader.setupTitleBar(activity, titleRoot);
    }

    @Override
    protected void initData() {
        // The rows and the adapter must exist before the network check starts, because its
        // callbacks write into checkItems and call adapter.
        initCheckItems();
        startRadarAnimation();
        presenter.checkNetwork(activity);

    }

    private void startRadarAnimation() {
        // Builds the animation only once, so a call after stopRadarAnimation restarts the same
        // instance.
        if (rotateAnimation == null) {
            // The radar makes one full turn about its own centre every 2000 ms at constant speed.
            // A repeat count of -1 is Animation.INFINITE, so it spins until cancelled.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(false);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(-1);
        }
        radarPoint.startAnimation(rotateAnimation);
    }

    /**
     * Cancels the spin but keeps the field, so a later startRadarAnimation reuses the same
     * instance.
     */
    public void stopRadarAnimation() {
        if (rotateAnimation != null){
            rotateAnimation.cancel();
        }
    }

    private void initCheckItems() {
        checkItems = new ArrayList<>();
        checkItems.add(new OrderCheckBean("网络状态", 0));
        checkItems.add(new OrderCheckBean("定位服务", 0));
        checkItems.add(new OrderCheckBean("账号状态", 0));
        checkItems.add(new OrderCheckBean("听单状态", 0));
        checkItems.add(new OrderCheckBean("听单模式", 0));
        checkItems.add(new OrderCheckBean("冷热区", 0));

        // Row clicks are accepted but do nothing.
        adapter = new OrderCheckAdapter(activity, checkItems, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips finish() when the activity is already destroyed.
                if (activity != null && !activity.isDestroyed()){
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onCheckResult(OrderCheckEvent event) {
        if (event.getLevel() == 1){
            checkItems.get(0).setStatus(1);
        }else if (event.getLevel() == 2){
            checkItems.get(0).setStatus(2);
        }else if (event.getLevel() == 3){
            checkItems.get(0).setStatus(3);
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        // On failure (level 2), sends a one-event list to the host. The cast only works while the
        // fragment is hosted by YGAOrderCheckActivity.
        if (event.getLevel() == 2){
            ArrayList<OrderCheckEvent> events = new ArrayList<>();
            events.add(event);
            ((YGAOrderCheckActivity)activity).showCheckResult(events);
        }
    }

    @Override
    public void onNetworkCheckDone() {
        checkItems.get(0).setStatus(1);
        adapter.notifyDataSetChanged();
        if (presenter != null){
            presenter.checkLocation(context);
        }
    }

    @Override
    public void onLocationResult(OrderCheckEvent event) {

        if (event.getLevel() == 1){
            checkItems.get(1).setStatus(1);
        }else if (event.getLevel() == 2){
            checkItems.get(1).setStatus(2);
        }else if (event.getLevel() == 3){
            checkItems.get(1).setStatus(3);
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        if (event.getLevel() == 2){
            ArrayList<OrderCheckEvent> events = new ArrayList<>();
            events.add(event);
            ((YGAOrderCheckActivity)activity).showCheckResult(events);
        }
    }

    @Override
    public void onLocationCheckDone() {
        checkItems.get(1).setStatus(1);
        adapter.notifyDataSetChanged();

        // Sends the last fix the passed location check itself received. The server returns the
        // account, listen status, listen mode and area lists in one response.
        OrderCheckApi.getInstance().requestOrderCheck(presenter.lastLocation.getLongitude()+"", presenter.lastLocation.getLatitude() + "", new HttpResultCallback(TAG) {

            // Only code 10000 continues. The result is cast to OrderCheckResult, the account row
            // is evaluated at once, and the remaining rows follow at 2 s intervals. For any other
            // code, or on failure, rows 2 to 5 stay pending and no result list is delivered.
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);

                if (result.getCode() == 10000){
                    OrderCheckResult checkResult = (OrderCheckResult) result;

                    OrderCheckData data = checkResult.getData();

                    List<OrderCheckData.DataBean> accountList = data.getAccount();

                    // Only the first account entry is checked. err 1 marks row 2 as failed (status
                    // 2) and records state 1 if nothing failed earlier. err 2 marks it as a
                    // warning (status 3), and any other err leaves it pending. A null or empty
                    // list means the row passes.
                    if (accountList != null && accountList.size() > 0){
                        OrderCheckData.DataBean bean = accountList.get(0);

                        // 账号异常
                        if (bean.getErr() == 1){
                            if (state == 0){
                                state = 1;
                            }
                            checkItems.get(2).setStatus(2);
                        }else if (bean.getErr() == 2){

                            checkItems.get(2).setStatus(3);
                        }
                    }else {
                        checkItems.get(2).setStatus(1);
                    }
                    adapter.notifyDataSetChanged();

                    // Timeline from the response: listen status at +2 s, listen mode at +4 s, area
                    // at +6 s, then a 1 s fade before showResults runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkListenStatus(data);

                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
            }
        });

    }

    /**
     * The final stage applies the first-entry rule to row 5 and records state 4, then starts the
     * completion animation with the same data.
     */
    private void checkArea(OrderCheckData data) {
        List<OrderCheckData.DataBean> areaList = data.getArea();

        if (areaList != null && areaList.size() > 0){
            OrderCheckData.DataBean bean = areaList.get(0);

            // 冷热区异常
            if (bean.getErr() == 1){
                if (state == 0){
                    state = 4;
                }
                checkItems.get(5).setStatus(2);
            }else if (bean.getErr() == 2){

                checkItems.get(5).setStatus(3);
            }
        }else {
            checkItems.get(5).setStatus(1);
        }
        adapter.notifyDataSetChanged();
        playCompleteAnimation(data);
    }

    /**
     * Every entry is scanned for err 1, but only the first entry is tested for err 2. Example:
     * [{err 2},{err 1}] fails the row (status 2) because the scan finds err 1 at index 1, while
     * [{err 0},{err 2}] stays pending because only index 0 is tested for the warning.
     */
    private void checkListenModel(OrderCheckData data) {
        List<OrderCheckData.DataBean> listenModelList = data.getListenModel();

        if (listenModelList != null && listenModelList.size() > 0){
            boolean hasErr = false;
            for (int i=0;i<listenModelList.size();i++){
                OrderCheckData.DataBean bean = listenModelList.get(i);
                if (bean.getErr() == 1){
                    hasErr = true;
                    if (state == 0){
                        state = 3;
                    }
                    // 听单模式异常
                    checkItems.get(4).setStatus(2);
                    // One err 1 entry is enough to fail the row.
                    break;
                }
            }

            if (!hasErr){
                OrderCheckData.DataBean bean = listenModelList.get(0);
                if (bean.getErr() == 2){

                    checkItems.get(4).setStatus(3);
                }
            }
        }else {
            checkItems.get(4).setStatus(1);
        }

        adapter.notifyDataSetChanged();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkArea(data);

            }
        }, 2000);
    }

    /**
     * Applies the first-entry rule to row 3 and records state 2, then schedules the listen mode
     * stage.
     */
    private void checkListenStatus(OrderCheckData data) {
        List<OrderCheckData.DataBean> listenStatusList = data.getListenStatus();

        if (listenStatusList != null && listenStatusList.size() > 0){
            OrderCheckData.DataBean bean = listenStatusList.get(0);

            // 听单状态异常
            if (bean.getErr() == 1){
                if (state == 0){
                    state = 2;
                }
                checkItems.get(3).setStatus(2);
            }else if (bean.getErr() == 2){

                checkItems.get(3).setStatus(3);
            }
        }else {
            checkItems.get(3).setStatus(1);
        }
        adapter.notifyDataSetChanged();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkListenModel(data);
            }
        }, 2000);
    }

    /**
     * Builds the list handed to the activity. With state 0 it creates one level-3 hint event for
     * every entry of all four lists, in the order account, listen status, listen mode, area.
     * Otherwise it creates a single level-2 event for the failing category. Example: account err 1
     * plus area err 1 gives state 1, so only accountList.get(0) is reported.
     */
    private void showResults(OrderCheckData data) {
        ArrayList<OrderCheckEvent> results = new ArrayList<>();
        List<OrderCheckData.DataBean> accountList = data.getAccount();
        List<OrderCheckData.DataBean> listenStatusList = data.getListenStatus();
        List<OrderCheckData.DataBean> areaList = data.getArea();
        List<OrderCheckData.DataBean> listenModeList = data.getListenModel();
        if (state == 0){
            if (accountList != null){
                for (int i=0;i<accountList.size();i++){
                    OrderCheckData.DataBean bean = accountList.get(i);
                    OrderCheckEvent e = buildEvent(3, bean.getStatus(), "听单状态提示", bean.getTitle(), 3, bean.getDetail(), "");
                    results.add(e);
                }
            }

            if (listenStatusList != null){
                for (int i=0;i<listenStatusList.size();i++){
                    OrderCheckData.DataBean bean = listenStatusList.get(i);
                    OrderCheckEvent e = buildEvent(4, bean.getStatus(), "听单状态提示", bean.getTitle(), 3, bean.getDetail(), "去出车");
                    results.add(e);
                }
            }

            if (listenModeList != null){
                for (int i=0;i<listenModeList.size();i++){
                    OrderCheckData.DataBean bean = listenModeList.get(i);
                    OrderCheckEvent e = null;
                    // Listen mode events pass kind rather than status as their status argument.
                    // kind 3 gets the button label 去查看, and every other kind gets 去开启.
                    if (bean.getKind() == 3){
                        e = buildEvent(5, bean.getKind(), "听单状态提示", bean.getTitle(), 3, bean.getDetail(), "去查看");
                    }else {
                        e = buildEvent(5, bean.getKind(), "听单状态提示", bean.getTitle(), 3, bean.getDetail(), "去开启");
                    }
                    results.add(e);
                }
            }

            if (areaList != null){
                for (int i=0;i<areaList.size();i++){
                    OrderCheckData.DataBean bean = areaList.get(i);
                    OrderCheckEvent e = buildEvent(6, bean.getStatus(), "听单状态提示", bean.getTitle(), 3, bean.getDetail(), "");
                    results.add(e);
                }
            }
        }else if (state == 1){

            if (accountList != null && accountList.size() > 0){
                OrderCheckData.DataBean bean = accountList.get(0);
                OrderCheckEvent e = buildEvent(3, bean.getStatus(), "听单状态异常", bean.getTitle(), 2, bean.getDetail(), "");
                results.add(e);
            }
        }else if (state == 2){
            if (listenStatusList != null && listenStatusList.size() > 0){
                OrderCheckData.DataBean bean = listenStatusList.get(0);
                OrderCheckEvent e = buildEvent(4, bean.getStatus(), "听单状态异常", bean.getTitle(), 2, bean.getDetail(), "去出车");
                results.add(e);
            }
        }else if (state == 3){

            if (listenModeList != null && listenModeList.size() > 0){
                // Reports the first err 1 entry, the same entry that failed row 4 in
                // checkListenModel.
                for (int i=0;i<listenModeList.size();i++){
                    OrderCheckData.DataBean bean = listenModeList.get(i);
                    if (bean.getErr() == 1) {
                        OrderCheckEvent e = buildEvent(5, bean.getKind(), "听单状态异常", bean.getTitle(), 2, bean.getDetail(), "去开启");
                        results.add(e);
                        break;
                    }
                }
            }
        }else if (state == 4){

            if (areaList != null && areaList.size() > 0){
                OrderCheckData.DataBean bean = areaList.get(0);
                OrderCheckEvent e = buildEvent(6, bean.getStatus(), "听单状态异常", bean.getTitle(), 2, bean.getDetail(), "");
                results.add(e);
            }
        }

        // Skipped when the activity was destroyed during the fade.
        if (activity != null && !activity.isDestroyed()){
            ((YGAOrderCheckActivity)activity).showCheckResult(results);
        }

    }

    /**
     * Passes its arguments to the OrderCheckEvent constructor in the same order.
     */
    private OrderCheckEvent buildEvent(int type, int status, String title, String desc, int level, String detail, String btnLabel) {
        OrderCheckEvent event = new OrderCheckEvent(type, status, title, desc, level, detail, btnLabel);
        return event;
    }

    private void playCompleteAnimation(OrderCheckData data) {
        // One hide animation is shared by the three checking views. Because fillAfter is false
        // they would reappear at full opacity afterwards, which is why onAnimationEnd sets them
        // GONE.
        AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(false);
        hideAnimation.setDuration(1000);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops the spin and drops the instance, so a later startRadarAnimation would
                // build a new one.
                if (rotateAnimation != null){
                    rotateAnimation.cancel();
                    rotateAnimation = null;
                }

                checkingText.setVisibility(View.GONE);
                circleBottom.setVisibility(View.GONE);
                radarPoint.setVisibility(View.GONE);

                // Results are delivered only after the fade-out ends, about 1 s after checkArea.
                showResults(data);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Fades the completion icon and label in over the same 1000 ms, then sets them VISIBLE so
        // they stay shown once the animation releases them.
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(false);
        showAnimation.setDuration(1000);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkCompleteText.setVisibility(View.VISIBLE);
                checkComplete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        radarPoint.startAnimation(hideAnimation);
        circleBottom.startAnimation(hideAnimation);
        checkingText.startAnimation(hideAnimation);
        checkCompleteText.startAnimation(showAnimation);
        checkComplete.startAnimation(showAnimation);
    }

    @Override
    public void onDestroy() {
        // Stops further work after teardown. It cancels the spin, removes every pending stage
        // Runnable (a null token removes all), cancels HTTP calls tagged with TAG, then releases
        // the presenter.
        super.onDestroy();
        if (rotateAnimation != null){
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG);

        if (presenter != null){
            presenter.release();
        }
    }
}
