/*
 * Shows the status of an order reassignment as a full-screen dialog: a reassignment prompt (handle
 * type 0), success (1), failure (2) or waiting (3). The static entry points loadReassignInfo and
 * showFailedOrder lead to showFragment, which packs the handle type, reassignment info and order
 * number into arguments and adds the fragment unless one with the same tag already exists.
 * onCreateView inflates the layout, then initData picks the state from the arguments and
 * subscribes to three pushed message types, which dispatchMessage turns into state changes for the
 * matching order. Network actions go through a ReassignPresenter built with this fragment as its
 * ReassignView, and release tears down the message subscription, the auto-close timer and the
 * presenter query.
 */
package com.ralnoza.driver.activity.order.reassignment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.callback.ResponseCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.DisplayUtils;
import com.android.jryghq.framework.utils.SingleClickListener;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.activity.audio.AudioManager;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.ralnoza.driver.message.YGAMessageListening;
import com.dramerex.driver.yg_basic_lbs.location.OrderLocationManager;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;
import com.dramerex.driver.yg_basic_service_d.entity.event.YGSRefreshOrderDetailEvent;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSGetReassiginInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderReassiginInfo;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description : 订单改派提示
 * 参数handleType 类型有改派成功（1），改派失败（2）,等待改派（3）
 */

/**
 * 订单改派状态展示 fragment
 */
public class YGAOrderReassignmentFragment extends DialogFragment implements DialogInterface.OnKeyListener, ReassignContract.ReassignView, YGAMessageListening {

    /**
     * Log tag used by the debug output in initData and showReassignInfo.
     */
    static String TAG = "YGAOrderReassignmentFragment";

    TextView titleView;
    TextView messageView;
    TextView firstButton;
    TextView secondButton;
    View messageLayout;
    View reassigningLayout;

    /**
     * 跟布局
     */
    View rootView;
    /**
     * 最小父布局
     */
    View contentLayout;
    /**
     * 小车图标
     */
    View carIcon;
    /**
     * Read from the arguments in initData; used as the filter for pushed messages, as the argument
     * to every presenter call and as the value persisted when the failure state is shown.
     */
    String orderNo;
    /**
     * presenter
     */
    ReassignPresenter presenter;

    /**
     * Set when the fragment attaches and cleared on detach, so the loading and error callbacks
     * check it for null and finishing before touching the host.
     */
    YGFAbsBaseActivity activity;
    /**
     * Holds the 3-second auto-close timer started by delaySubscribe; release cancels it and sets
     * it back to null.
     */
    Subscription subscription;

    /**
     * These three keys name the arguments that showFragment writes and initData reads back.
     */
    public static String handleTypeKey = "ressignment_handle_type";//当前显示什么布局（改派失败，改派成功，等等）
    public static String handleMessageKey = "ressignment_handle_MESSAGE";//要显示的信息
    public static String orderNoKey = "order_no";//订单号

    @Override
    public void onStart() {
        super.onStart();
        // Anchoring the window at the bottom and stretching it to match the parent makes the
        // translucent window cover the screen, while contentLayout slides within it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        window.setAttributes(mParams);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent full-screen theme lets the alpha animation on rootView fade over the
        // host screen instead of over an opaque dialog background.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes the host extends YGFAbsBaseActivity; any other host throws
        // ClassCastException here.
        activity = (YGFAbsBaseActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The order of steps matters: the views must be found before initData fills them, and the
        // enter animation needs rootView and contentLayout to be set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.activity_order_reassignment_layout, container);
        // With cancelling disabled and the back key consumed by onKey, the dialog closes only
        // through its buttons, the timer, pushed messages or the presenter.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        initViews(rootView);
        initData();
        showEnterAnimation();
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Sets the DialogFragment fields that show() would set, then adds the fragment with
     * commitAllowingStateLoss so it can appear even after the host has saved its state. If the
     * reflection throws, the stack trace is printed and the transaction still runs.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 查询改派信息
     *
     * @param activity
     * @param orderNo  订单号
     */
    public static void loadReassignInfo(final YGFAbsBaseActivity activity, final String orderNo) {
        // A null or finishing activity, or an empty order number, means nothing is requested and
        // no loading dialog is shown.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(orderNo)) {
            return;
        }
        // The loading dialog opened here is closed in both onSuccess and onFailure.
        activity.showLoadingDialog();
        OrderServiceClient.getInstance().getReassignInfo(orderNo, new ResponseCallback("getReassiginInfo") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissLoadingDialog();
                }
                // A null result returns right after the loading dialog has been closed, with no
                // message.
                if (result == null) {
                    return;
                }
                if (result.getCode() == 10000) {//拿改派信息成功
                    // Only this result code casts the result to the info type and shows the prompt
                    // state (handle type 0) with its data; other codes show the server's message
                    // as a toast when it is not empty.
                    YGSGetReassiginInfoResult ygsGetReassiginInfoResult = (YGSGetReassiginInfoResult) result;
                    showFragment(activity, 0, orderNo, ygsGetReassiginInfoResult.getData());
                } else {
                    if (!TextUtils.isEmpty(result.getCodeMessage()))
                        activity.showToast(result.getCodeMessage());

                }
            }

            @Override
            public void onFailure(int code, String s) {
                super.onFailure(code, s);
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 显示改派失败
     *
     * @param activity
     * @param orderSn  订单号
     */
    public static void showFailedOrder(YGFAbsBaseActivity activity, String orderSn) {
        // The stored value is the last order number whose failure prompt was shown, written by
        // showFailedState; the given default is used when nothing is stored. Example: failure for
        // A is shown and A is stored, so a second call for A is skipped; a failure for B then
        // overwrites it with B, so A would be shown again.
        String reassignFailedOid = com.android.jryghq.framework.utils.YGFShareDataUtils.getString("order_reassign_faile_orderNO", "00");
        if (!reassignFailedOid.equals(orderSn)) { //该订单号未弹出过提示
            showFragment(activity, 2, orderSn, null);
        }
    }

    /**
     * 显示fragment
     *
     * @param activity
     * @param handleType 类型有改派信息（0），改派成功（1），改派失败（2）,等待改派（3）
     * @param orderNo
     * @param info
     */
    public static void showFragment(YGFAbsBaseActivity activity, int handleType, String orderNo, YGSOrderReassiginInfo info) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(orderNo)) {
            return;
        }
        String fragmentName = YGAOrderReassignmentFragment.class.getSimpleName();
        // The lookup uses the same simple-name tag that showAllowingStateLoss adds with, so while
        // a fragment with that tag exists a new request is ignored, even if its handle type
        // differs.
        Fragment hasExist = activity.getFragmentManager().findFragmentByTag(fragmentName);

        if (hasExist == null) { //当前activity未暂存改派Fragment
            YGAOrderReassignmentFragment fragment = new YGAOrderReassignmentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(handleTypeKey, handleType);
            // info is null on the failure path from showFailedOrder; only handle type 0 needs it.
            bundle.putSerializable(handleMessageKey, info);
            bundle.putString(orderNoKey, orderNo);
            fragment.setArguments(bundle);
            fragment.showAllowingStateLoss(activity.getFragmentManager(), YGAOrderReassignmentFragment.class.getSimpleName());
        }
    }


    /**
     * 初始化view
     *
     * @param rootView
     */
    protected void initViews(View rootView) {
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
        this.messageView = (TextView) rootView.findViewById(R.id.tv_message);
        this.firstButton = (TextView) rootView.findViewById(R.id.tv_onclick_one);
        this.secondButton = (TextView) rootView.findViewById(R.id.tv_onclick_two);
        this.messageLayout = rootView.findViewById(R.id.ll_message_layout);
        this.reassigningLayout = rootView.findViewById(R.id.ll_ressigning);
        this.contentLayout = rootView.findViewById(R.id.reassignment_layout);
        this.carIcon = rootView.findViewById(R.id.iv_icon_car);
        // The field holds the inner view with id rootView, not the inflated root returned by
        // onCreateView.
        this.rootView = rootView.findViewById(R.id.rootView);
        // Starts fully transparent, so nothing is visible until showEnterAnimation fades it in.
        this.rootView.setAlpha(0f);
    }


    /**
     * 初始化数据
     */
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments the method returns early: the views stay in their layout state and no
        // message subscription is made.
        if (bundle == null) {
            return;
        }
        // A missing handle type falls back to 0, the reassignment prompt.
        int handleType = bundle.getInt(handleTypeKey, 0);
        orderNo = bundle.getString(orderNoKey);
        if (TextUtils.isEmpty(orderNo)) {
            dismiss();
            return;
        }
        presenter = new ReassignPresenter(this);
        // May be null; for handle type 0 showReassignInfo then dismisses the dialog.
        YGSOrderReassiginInfo ygfOrderRessiginInfo = (YGSOrderReassiginInfo) bundle.getSerializable(handleMessageKey);

        com.android.jryghq.framework.log.LogUtils.debug(TAG, "handleType=" + handleType);
        // Example: handle type 3 shows the waiting layout and asks the presenter to poll the
        // status for orderNo, and the result comes back through the ReassignView callbacks or a
        // pushed message.
        switch (handleType) {
            case 0: //改派信息
                showReassignInfo(ygfOrderRessiginInfo);
                break;
            case 1:
                showSuccessState();
                break;
            case 2:
                showFailedState();
                break;
            case 3:
                showWaitingState();
                if (presenter != null) {
                    presenter.queryReassignStatus(orderNo);
                }
                break;
            // Any handle type outside 0 to 3 closes the dialog at once.
            default:
                dismiss();
                break;
        }
        // Registered after the switch for every handle type that reaches it. showSuccessState,
        // showFailedState and release remove it, and dispatchMessage handles the three types.
        YGAMessageCenter.getInstance().subscribeMessage(this, "reassign_asap_order_success",
                "reassign_asap_order_failure",
                "asap_order_cancel");
    }


    /**
     * 显示改派信息
     *
     * @param ygfOrderRessiginInfo
     */
    public void showReassignInfo(YGSOrderReassiginInfo ygfOrderRessiginInfo) {
        // The prompt cannot be shown without its title and message, so a null info closes the
        // dialog.
        if (ygfOrderRessiginInfo == null) {
            com.android.jryghq.framework.log.LogUtils.debug(TAG, "ygfOrderRessiginInfog   改派信息为空");
            dismiss();
            return;
        }
        carIcon.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // Left alignment suits the longer prompt text; the success state centres its single title
        // instead.
        titleView.setGravity(Gravity.LEFT);
        messageView.setVisibility(View.VISIBLE);
        messageView.setGravity(Gravity.LEFT);
        titleView.setText(ygfOrderRessiginInfo.getTitle());
        messageView.setText(ygfOrderRessiginInfo.getMessage());
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setText("确定");
        // Confirming passes orderNo to presenter.applyReassign and leaves the dialog open, while
        // cancelling closes it with the exit animation.
        firstButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.applyReassign(orderNo);
                }
            }
        }));
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText("取消");
        secondButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        }));
    }

    /**
     * 显示改派成功
     */
    @Override
    public void showSuccessState() {
        // Unsubscribing first means no later pushed message can switch this dialog away from
        // success. The order is also removed from the audio and location managers.
        YGAMessageCenter.getInstance().unsubsribeMessageByListening(this);
        AudioManager.getInstance().removeOrder(orderNo);
        OrderLocationManager.getInstance().removeOrder(orderNo);
        reassigningLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        carIcon.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        titleView.setText("订单已改派成功！");
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setText("继续接单");
        // "继续接单" closes the order detail screen and the dialog, while "收车" hands off to
        // presenter.finishWork.
        firstButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail();
            }
        }));
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText("收车");
        secondButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.finishWork();
                }
            }
        }));
    }

    /**
     * 关闭订单详情页并关闭弹窗
     */
    public void openOrderDetail() {
        // The dialog closes with a plain dismiss, without the exit animation.
        YGFAppManager.getAppManager().killActivity(YGAOrderServiceDetailActivity.class);
        dismiss();
    }


    @Override
    public void showError(String errorMessage) {
        // Each of these three view callbacks does nothing once the host is detached or finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.showErrorMessage(errorMessage);
        }
    }

    @Override
    public void showLoading() {
        if (activity != null && !activity.isFinishing()) {
            activity.showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }

    /**
     * 显示改派失败
     */
    @Override
    public void showFailedState() {
        // Persisting orderNo here stops showFailedOrder from showing the same order's failure
        // again. The posted event carries the order number so the order detail view can refresh.
        YGAMessageCenter.getInstance().unsubsribeMessageByListening(this);
        // 保存该改派失败订单号
        com.android.jryghq.framework.utils.YGFShareDataUtils.put("order_reassign_faile_orderNO", orderNo);
        EventBus.getDefault().post(new YGSRefreshOrderDetailEvent(orderNo));
        reassigningLayout.setVisibility(View.GONE);
        carIcon.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.LEFT);
        messageView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
        // A 20 dp top margin converted to pixels for the current density; the cast assumes
        // messageLayout sits inside a LinearLayout.
        layoutParams.topMargin = DisplayUtils.dip2px(YGAApplication.getAppContext(), 20.0f);
        messageLayout.setLayoutParams(layoutParams);

        titleView.setText("很抱歉，没有为您找到接单司机， 请照常服务乘客。");

        // Both buttons are hidden, so the 3-second timer started below is what closes this state.
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);

        delaySubscribe();
    }

    /**
     * 显示等待改派
     */
    @Override
    public void showWaitingState() {
        // Only the waiting layout stays visible, and with no buttons the state changes only
        // through pushed messages or presenter callbacks.
        carIcon.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        reassigningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Guards dismissWithAnimation against running twice. It becomes true only when the exit
     * animation starts and is reset when either animation set ends.
     */
    boolean animating = false;

    /**
     * 显示进入动画
     */
    public void showEnterAnimation() {
        // The enter animation never sets the flag, so this check returns early only while the exit
        // animation is running.
        if (animating) {
            return;
        }
        // Over 300 ms the root fades from 0 to 1 while contentLayout slides up from its measured
        // height to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, PropertyValuesHolder
                .ofFloat("alpha", 0.0f, 1.0f));
        objectAnimator.setDuration(300);
        ObjectAnimator childObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY",
                contentLayout.getMeasuredHeight(), 0.0f);
        childObjectAnimator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // contentLayout is made visible at the start of the animation, so it appears
                // together with the fade-in.
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        set.play(childObjectAnimator).with(objectAnimator);
        set.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * 显示关闭动画
     */
    public void dismissWithAnimation() {
        // Repeated cancel taps, or the timer firing while the exit animation runs, are ignored.
        if (animating) {
            return;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, PropertyValuesHolder
                .ofFloat("alpha", 1.0f, 0.0f));
        objectAnimator.setDuration(300);
        // The fade lasts 300 ms and the slide 500 ms, so the set ends after 500 ms; only then does
        // the end listener dismiss the dialog and call release.
        ObjectAnimator childObjectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0.0f,
                contentLayout.getMeasuredHeight());
        childObjectAnimator.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                com.android.jryghq.framework.log.LogUtils.error("QWC", "dismissAllowingStateLoss---before");
                // Catching exceptions here lets the flag below still reset if dismissing fails.
                try {
                    dismissAllowingStateLoss();
                    release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.android.jryghq.framework.log.LogUtils.error("QWC", "dismissAllowingStateLoss---after");
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        set.play(objectAnimator).with(childObjectAnimator);
        set.start();
    }

    /**
     * Called both after the exit animation and from onDestroy. The null and isUnsubscribed checks
     * make the timer part a no-op on the second call.
     */
    private void release() {
        YGAMessageCenter.getInstance().unsubsribeMessageByListening(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (presenter != null) {
            presenter.stopQuery();
        }
    }

    //-----------3秒计时器--start-----------
    public void delaySubscribe() {
        com.android.jryghq.framework.log.LogUtils.info("delaySubscribe", "---delaySubscribe----1--time=" + System.currentTimeMillis());
        // The timer runs on the io scheduler and delivers on the main thread, so
        // dismissWithAnimation touches views on the UI thread. The mapped string is ignored by
        // onNext, and errors are dropped.
        subscription = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long aLong) {
                        return "12";
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        dismissWithAnimation();
                    }
                });
    }


    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }


    @Override
    public boolean dispatchMessage(YGSMessageEntity message) {
        if (message == null) {
            return false;
        }
        switch (message.getType()) {
            // Like a failure message, a success message is filtered by order number.
            case "reassign_asap_order_success":
                try {
                    JSONObject successObject = new JSONObject(message.getExtra());
                    String successOrderNo = successObject.getString("order_no");
                    if (!TextUtils.isEmpty(successOrderNo) && successOrderNo.equals(orderNo)) {
                        if (presenter != null) {
                            presenter.stopQuery();
                        }
                        showSuccessState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "reassign_asap_order_failure":
                try {
                    // Example: the extra {"order_no":"A"} while this fragment holds "B" is
                    // ignored, and the dialog stays in its current state.
                    String extra = message.getExtra();
                    JSONObject object = new JSONObject(extra);
                    String order_no = object.getString("order_no");
                    if (!TextUtils.isEmpty(order_no) && order_no.equals(orderNo)) {
                        if (presenter != null) {
                            presenter.stopQuery();
                        }
                        showFailedState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // A cancel message is not filtered by order number and closes the dialog at once,
            // without the exit animation.
            case "asap_order_cancel": {
                dismiss();
            }
        }

        return false;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it on both down and up events, so back never
        // closes the dialog; other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
