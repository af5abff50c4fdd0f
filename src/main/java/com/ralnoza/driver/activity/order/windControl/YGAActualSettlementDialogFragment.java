/*
 * Shows a settlement dialog for one order. It compares the estimated fee with the actual fee and
 * lets the driver enter a distance and a duration to recalculate. showActualSettlement adds the
 * fragment at most once per fragment manager, and initData reads the order number and calls
 * loadFeeDetail, whose response fills both tabs and stores forecastFee. The tab handlers slide the
 * divider and swap the visible layout, while confirm converts the inputs, calls calculateRealFee
 * and hands the result to YGADetourResultDialogFragment. Closing always goes through
 * playExitAnimation, from cancel, from the settle button, or from any DetourResultEvent received
 * between onCreate and onDestroy.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.YGFAbsBaseDialogFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.DensityUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.utils.FeeFormatter;
import com.ralnoza.driver.activity.order.windControl.event.DetourResultEvent;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSCalculateRealFeeResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSRealFeeResult;
import com.dramerex.driver.yg_bizapp_usercenter.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实际结算
 */

public class YGAActualSettlementDialogFragment extends YGFAbsBaseDialogFragment implements View.OnClickListener {
    TextView predictTab, actualTab;
    TextView divider;
    LinearLayout predictLayout, otherLayout;
    TextView predictDistance, predictMinute, predictPrice;
    TextView actualDistance, actualMinute, actualPrice;
    TextView normalText, reducePrice;
    EditText distanceInput, minuteInput;
    TextView cancelButton, confirmButton;
    RelativeLayout rootView;
    LinearLayout contentLayout;

    /**
     * Empty until initData copies the bundle value. It is sent unchanged with both fee requests
     * and passed to the detour dialog.
     */
    String orderNo = "";
    /**
     * Passed to both HttpResultCallbacks so that onDestroy can cancel requests carrying the same
     * tag.
     */
    String tag = YGAActualSettlementDialogFragment.class.getSimpleName();
    /**
     * Set true only when an exit animation starts, and cleared when either animation ends. While
     * it is true, both animation methods return at once, so repeated close triggers do not start a
     * second exit.
     */
    boolean animating = false;

    /**
     * Estimated fee from the last successful loadFeeDetail. It stays null until then and is passed
     * as is to YGADetourResultDialogFragment from both the reduce-price and confirm paths.
     */
    YGSRealFeeResult.DataBean.FeeBean forecastFee;

    /**
     * Does nothing for a null or finishing activity. It also adds nothing if a fragment tagged
     * with this class's simple name is already in the activity's fragment manager, so repeated
     * calls leave one dialog. The order number travels in the arguments bundle under "orderNo",
     * the key initData reads back.
     */
    public static void showActualSettlement(YGFAbsBaseActivity activity, String order) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.getFragmentManager().findFragmentByTag(YGAActualSettlementDialogFragment.class.getSimpleName()) == null) {
            YGAActualSettlementDialogFragment fragment = new YGAActualSettlementDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", order);
            fragment.setArguments(bundle);
            fragment.showDialog(activity.getFragmentManager(), YGAActualSettlementDialogFragment.class.getSimpleName());
        }
    }

    @Override
    protected void initView(View view) {
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content_layout);
        predictTab = (TextView) view.findViewById(R.id.tv_predict);
        actualTab = (TextView) view.findViewById(R.id.tv_actual);
        divider = (TextView) view.findViewById(R.id.tv_line);
        // View widths are zero before layout, so the divider's first position is computed in a
        // layout listener that removes itself after the first pass. It centres the divider under
        // the predict tab: a 200px tab and a 40px divider give leftMargin (200 - 40) / 2 = 80.
        divider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                params.leftMargin = (predictTab.getWidth() - divider.getWidth()) / 2;
                divider.setLayoutParams(params);
                divider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        predictDistance = (TextView) view.findViewById(R.id.tv_predict_kilometre);
        predictMinute = (TextView) view.findViewById(R.id.tv_predict_minute);
        predictPrice = (TextView) view.findViewById(R.id.tv_predict_price);
        actualPrice = (TextView) view.findViewById(R.id.tv_actual_price);
        actualDistance = (TextView) view.findViewById(R.id.tv_actual_kilometre);
        actualMinute = (TextView) view.findViewById(R.id.tv_actual_minute);
        normalText = (TextView) view.findViewById(R.id.tv_normal);
        reducePrice = (TextView) view.findViewById(R.id.tv_reduce_price);
        predictLayout = (LinearLayout) view.findViewById(R.id.ll_predict);
        otherLayout = (LinearLayout) view.findViewById(R.id.ll_other);
        distanceInput = (EditText) view.findViewById(R.id.et_input_kilometre);
        minuteInput = (EditText) view.findViewById(R.id.et_input_minute);
        // Gravity is set again in every text-change branch below, so both the typed text and the
        // hint stay centred.
        distanceInput.setGravity(Gravity.CENTER);
        minuteInput.setGravity(Gravity.CENTER);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        // Without arguments, orderNo stays empty and the fee request is still sent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        loadFeeDetail();
    }

    @Override
    protected void initListener() {
        actualTab.setOnClickListener(this);
        predictTab.setOnClickListener(this);
        normalText.setOnClickListener(this);
        reducePrice.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Limits the field to two digits after the decimal point and turns a leading "." into
        // "0.". For dest "3.1" the part from the dot is ".1", length 2, so the input passes. For
        // "3.14" it is ".14", length 3, and the empty return drops any further typed characters.
        // Returning null accepts the source unchanged.
        distanceInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int length = dest.toString().substring(index).length();
                    if (length == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        distanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is shown at size 27 and bold. When the field empties, the hint is
                // rewrapped with a 16dp AbsoluteSizeSpan and the default typeface, so the hint
                // stays small even though the field's text size remains 27.
                if (s.length() > 0) {
                    distanceInput.setTextSize(27);
                    distanceInput.setTypeface(Typeface.DEFAULT_BOLD);
                    distanceInput.setGravity(Gravity.CENTER);
                } else {
                    SpannableString hintText = new SpannableString(distanceInput.getHint().toString());
                    hintText.setSpan(new AbsoluteSizeSpan(16, true), 0, hintText.length()
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    distanceInput.setHint(new SpannedString(hintText));
                    distanceInput.setTypeface(Typeface.DEFAULT);
                    distanceInput.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        minuteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same styling switch as the distance field, applied to the minute field.
                if (s.length() > 0) {
                    minuteInput.setTextSize(27);
                    minuteInput.setTypeface(Typeface.DEFAULT_BOLD);
                    minuteInput.setGravity(Gravity.CENTER);
                } else {
                    SpannableString hintText = new SpannableString(minuteInput.getHint().toString());
                    hintText.setSpan(new AbsoluteSizeSpan(16, true), 0, hintText.length()
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    minuteInput.setHint(new SpannedString(hintText));
                    minuteInput.setTypeface(Typeface.DEFAULT);
                    minuteInput.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                calculateFee();
                break;
            case R.id.tv_cancel:
                playExitAnimation();
                break;
            case R.id.tv_predict:
                switchToPredict();
                break;
            case R.id.tv_actual:
                switchToActual();
                break;
            // Settling at the actual fee closes this dialog and posts DetourResultEvent. This
            // fragment is itself subscribed, so onReceiveMessage calls playExitAnimation again,
            // which returns early once animating is set.
            case R.id.tv_normal:
                playExitAnimation();
                EventBus.getDefault().post(new DetourResultEvent());
                break;
            case R.id.tv_reduce_price:
                // Passes 1 as the second argument, together with forecastFee, which is still null
                // if loadFeeDetail has not succeeded.
                YGADetourResultDialogFragment.show((YGFAbsBaseActivity) activity, 1, orderNo, forecastFee);
                break;
            default:
                break;
        }
    }

    /**
     * Converts the two inputs and sends them with orderNo to calculateRealFee. Only response code
     * 10000 opens the detour dialog (second argument 2) with the returned data. Any other code
     * toasts the server message, and a failure only hides the loading view.
     */
    private void calculateFee() {
        showLoading();
        String minute = minuteInput.getText().toString();
        // An empty minute field sends "0". Otherwise the whole-number input is multiplied by 60,
        // so 15 is sent as "900".
        if (TextUtils.isEmpty(minute)) {
            minute = "0";
        } else {
            int minuteValue = Integer.parseInt(minute);
            minute = "" + minuteValue * 60;
        }

        String distance = distanceInput.getText().toString();
        // An empty field or a lone "." sends "0". Otherwise the value is multiplied by 1000 and
        // passed to FeeFormatter.format with 0, so "2.5" becomes 2500.0 before formatting.
        if (TextUtils.isEmpty(distance) || ".".equals(distance)) {
            distance = "0";
        } else {
            double distanceValue = Double.parseDouble(distance);
            distance = FeeFormatter.format(distanceValue * 1000.0, 0);
        }
        OrderServiceClient.getInstance().calculateRealFee(orderNo, minute, distance, new HttpResultCallback(tag) {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                hideLoading();
            }

            @Override
            public void onSuccess(YGFBaseResult successResult) {
                super.onSuccess(successResult);
                hideLoading();
                YGSCalculateRealFeeResult response = (YGSCalculateRealFeeResult) successResult;
                if (response.getCode() == 10000) {
                    YGSCalculateRealFeeResult.DataBean result = response.getData();
                    YGADetourResultDialogFragment.show((YGFAbsBaseActivity) activity, 2, orderNo, forecastFee, result);
                } else {
                    showToast(response.getCodeMessage());
                }
            }
        });
    }

    /**
     * Animates the divider's leftMargin over 200ms from its current value to the centre of the
     * actual tab, which sits after the predict tab. With both tabs 200px and a 40px divider, the
     * target is 200 + (200 - 40) / 2 = 280. The same params object is changed on every frame and
     * set again so the change is applied. Tab styling and the visible layout swap only when the
     * animation ends.
     */
    private void switchToActual() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        int moveTo = predictTab.getWidth() + (actualTab.getWidth() - divider.getWidth()) / 2;
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, moveTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (int) animation.getAnimatedValue();
                divider.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actualTab.setTextColor(Color.parseColor("#FF560B"));
                actualTab.setTextSize(22);
                predictTab.setTextColor(Color.parseColor("#505A76"));
                predictTab.setTextSize(16);
                predictLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Mirror of switchToActual. It first hides the keyboard through rootView, then moves the
     * divider back to (predictTab width - divider width) / 2, which is 80 in the example above.
     * predictLayout is shown again when the animation ends.
     */
    private void switchToPredict() {
        KeyboardUtil.hideKeyboard(context, rootView);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        int moveTo = (predictTab.getWidth() - divider.getWidth()) / 2;
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, moveTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (int) animation.getAnimatedValue();
                divider.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                predictTab.setTextColor(Color.parseColor("#FF560B"));
                predictTab.setTextSize(22);
                actualTab.setTextColor(Color.parseColor("#505A76"));
                actualTab.setTextSize(16);
                predictLayout.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.GONE);
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Fetches the estimated and actual fee blocks for orderNo. On code 10000 with data, each block
     * that is present fills its own views. Distance is divided by 1000 and formatted with 2, time
     * by 60 with 0, and fee by 100 with 2; for example, total_fee 1234 gives 12.34 before
     * formatting. Missing blocks leave their views as they are, and any other code shows the
     * server message.
     */
    private void loadFeeDetail() {
        showLoading();
        OrderServiceClient.getInstance().fetchRealFee(orderNo, new HttpResultCallback(tag) {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                hideLoading();
            }

            @Override
            public void onSuccess(YGFBaseResult successResult) {
                super.onSuccess(successResult);
                hideLoading();
                YGSRealFeeResult response = (YGSRealFeeResult) successResult;
                if (response.getCode() == 10000) {
                    YGSRealFeeResult.DataBean result = response.getData();
                    if (result != null) {
                        // The font is created from the asset on each successful response and
                        // applied to both price views.
                        Typeface typeface = Typeface.create(Typeface.createFromAsset(activity.getAssets(), "fonts/din_medium.otf"), Typeface.BOLD);
                        // Kept in the field so both detour-dialog paths in onClick can pass it on.
                        forecastFee = result.getForecast_fee();
                        if (forecastFee != null) {
                            predictDistance.setText("预估行驶" + FeeFormatter.format(forecastFee.getTotal_distance() / 1000.0, 2) + "公里");
                            predictMinute.setText(FeeFormatter.format(forecastFee.getTotal_time() / 60.0, 0) + "分钟");
                            predictPrice.setText(FeeFormatter.format(forecastFee.getTotal_fee() / 100.0, 2));
                            predictPrice.setTypeface(typeface);
                            reducePrice.setText("按预估结算" + FeeFormatter.format(forecastFee.getTotal_fee() / 100.0, 2));
                        }
                        YGSRealFeeResult.DataBean.FeeBean realFee = result.getReal_fee();
                        if (realFee != null) {
                            actualDistance.setText("实际行驶" + FeeFormatter.format(realFee.getTotal_distance() / 1000.0, 2) + "公里");
                            actualMinute.setText(FeeFormatter.format(realFee.getTotal_time() / 60.0, 0) + "分钟");
                            actualPrice.setText(FeeFormatter.format(realFee.getTotal_fee() / 100.0, 2));
                            actualPrice.setTypeface(typeface);
                            normalText.setText("结算" + FeeFormatter.format(realFee.getTotal_fee() / 100.0, 2));
                        }
                    }
                } else {
                    showToast(response.getCodeMessage());
                }
            }
        });
    }

    /**
     * Starts the enter animation as soon as the view exists.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        playEnterAnimation();
    }

    /**
     * Fades rootView out while contentLayout slides down by its measured height, both over 300ms.
     * dismiss runs only when the set ends, so the dialog stays attached during the animation.
     * Cancel, the settle button and the event handler all share this guarded exit.
     */
    public void playExitAnimation() {
        if (animating) {
            return;
        }
        ObjectAnimator rootExitAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        rootExitAnimator.setDuration(300);
        ObjectAnimator contentExitAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, contentLayout.getMeasuredHeight());
        contentExitAnimator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        set.play(rootExitAnimator).with(contentExitAnimator);
        set.start();
    }


    /**
     * Fades rootView in while contentLayout rises from 375dp below, converted by
     * DensityUtil.dp2px, to its resting place, both over 300ms. It never sets animating; it only
     * clears it when it ends.
     */
    private void playEnterAnimation() {
        if (animating) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rootView
                , PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        animator.setDuration(300);
        ObjectAnimator contentEnterAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", DensityUtil.dp2px(YGAApplication.getInstance(), 375.0f), 0);
        contentEnterAnimator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        set.play(contentEnterAnimator).with(animator);
        set.start();
    }

    /**
     * Registers with EventBus before the view exists, so a DetourResultEvent can close the dialog
     * from creation until onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus and cancels network requests carrying tag, which is the tag both
     * fee callbacks were given.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(tag);
    }

    /**
     * Delivered on the main thread, where the animation code runs. Any DetourResultEvent, posted
     * here or elsewhere, closes this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(DetourResultEvent event) {
        playExitAnimation();
    }

    /**
     * No presenter; the fee requests are made directly from this fragment.
     */
    @Override
    protected YGFIPresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actual_settlement;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowBottom() {
        return false;
    }

    /**
     * Returning false here leaves the buttons and DetourResultEvent as the ways the dialog closes
     * itself.
     */
    @Override
    public boolean isTouchOutsideCancel() {
        return false;
    }
}
