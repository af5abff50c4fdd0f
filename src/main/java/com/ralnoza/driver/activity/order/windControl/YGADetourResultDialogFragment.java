/*
 * Shows the fee settlement dialog after a detour, comparing the predicted fare with a recalculated
 * one and saving the driver's choice to the server. show puts the settlement type, order number
 * and fee beans into the arguments, and initData reads them back. By type, it fills either the
 * total predicted price (type 1) or the predicted and recalculated rows (type 2). Confirming calls
 * submit, which sends the matching fee change; on a success code it posts DetourResultEvent and
 * RealFeeChangeEvent through EventBus and slides out. The animating flag is shared by the show and
 * hide animations, and onDestroy cancels network work by the same tag the submit callbacks use.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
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
import com.android.jryghq.framework.utils.DensityUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.activity.order.windControl.event.DetourResultEvent;
import com.ralnoza.driver.activity.order.windControl.event.RealFeeChangeEvent;
import com.ralnoza.driver.utils.FeeFormatter;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSCalculateRealFeeResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSRealFeeResult;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 绕路提示
 */
public class YGADetourResultDialogFragment extends YGFAbsBaseDialogFragment implements View.OnClickListener {
    RelativeLayout rootLayout;
    LinearLayout contentLayout, decreaseLayout;
    /**
     * The predicted column is filled from feeBean and the actual column from calculateFeeBean; the
     * actual column is filled only for type 2.
     */
    TextView predictKilometreText, predictMinuteText, predictMoneyText, actualKilometreText, actualMinuteText, actualMoneyText, totalPredictPriceText, wayText, decreaseText;
    RelativeLayout totalPredictLayout;
    TextView cancelButton, confirmButton;
    
    /**
     * Network tag given to both submit callbacks and passed to cancelRequestWithTag in onDestroy.
     */
    String tag = YGADetourResultDialogFragment.class.getSimpleName();
    /**
     * Set true when the hide animation starts and false when either animation ends. While it is
     * true, both animation methods return at once, so a second tap on cancel during the slide-out
     * starts nothing new.
     */
    boolean animating = false;
    
    /**
     * Settlement type from the arguments: 1 uses the predicted price and 2 the recalculated fee.
     * Any other value fills neither branch in initData and makes submit send nothing.
     */
    int type;
    YGSRealFeeResult.DataBean.FeeBean feeBean;
    YGSCalculateRealFeeResult.DataBean calculateFeeBean;
    String orderNo; //订单ID
    
    /**
     * Overload without a recalculated fee. Used with type 2, it leaves the actual distance, time
     * and money texts unfilled, because calculateFeeBean stays null.
     */
    public static void show(YGFAbsBaseActivity activity, int type, String orderNo, YGSRealFeeResult.DataBean.FeeBean feeBean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(YGADetourResultDialogFragment.class.getSimpleName());
        if (fragment == null) {
            YGADetourResultDialogFragment dialogFragment = new YGADetourResultDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("orderNo", orderNo);
            bundle.putSerializable("feeBean", feeBean);
            dialogFragment.setArguments(bundle);
            dialogFragment.showDialog(activity.getFragmentManager(), YGADetourResultDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Same as the overload above, but it also stores calculateFeeBean, which type 2 reads for the
     * actual column and for submitCalculatedFee.
     */
    public static void show(YGFAbsBaseActivity activity, int type, String orderNo, YGSRealFeeResult.DataBean.FeeBean feeBean,
                            YGSCalculateRealFeeResult.DataBean calculateFeeBean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(YGADetourResultDialogFragment.class.getSimpleName());
        if (fragment == null) {
            YGADetourResultDialogFragment dialogFragment = new YGADetourResultDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("orderNo", orderNo);
            bundle.putSerializable("feeBean", feeBean);
            bundle.putSerializable("calculateFeeBean", calculateFeeBean);
            dialogFragment.setArguments(bundle);
            dialogFragment.showDialog(activity.getFragmentManager(), YGADetourResultDialogFragment.class.getSimpleName());
        }
    }

    /**
     * rootView and ll_content_layout are the two views the show and hide animations move.
     */
    @Override protected void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content_layout);
        predictKilometreText = (TextView) view.findViewById(R.id.tv_predict_kilometre);
        predictMinuteText = (TextView) view.findViewById(R.id.tv_predict_minute);
        predictMoneyText = (TextView) view.findViewById(R.id.tv_predict_money);
        totalPredictPriceText = (TextView) view.findViewById(R.id.tv_zong_predict_price);
        totalPredictLayout = (RelativeLayout) view.findViewById(R.id.rl_zong_predict);
        actualKilometreText = (TextView) view.findViewById(R.id.tv_actual_kilometre);
        actualMinuteText = (TextView) view.findViewById(R.id.tv_actual_minute);
        actualMoneyText = (TextView) view.findViewById(R.id.tv_actual_money);
        wayText = (TextView) view.findViewById(R.id.tv_way);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        decreaseText = (TextView) view.findViewById(R.id.tv_decrease);
        decreaseLayout = (LinearLayout) view.findViewById(R.id.ll_decrease);
    }

    @Override protected void initData() {
        // With no arguments, nothing is read or set, and the texts stay as the layout defines
        // them.
        Bundle args = getArguments();
        if (args != null) {
            orderNo = args.getString("orderNo");
            type = args.getInt("type");
            // The bold DIN typeface is built before the branch and applied only to the large price
            // text of whichever branch runs.
            Typeface tf = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/din_medium.otf"), Typeface.BOLD);
            // Type 1 hides the decrease row and shows the total predicted price.
            if (type == 1) {
                wayText.setText("按预估价结算");
                decreaseLayout.setVisibility(View.GONE);
                decreaseText.setVisibility(View.GONE);
                totalPredictLayout.setVisibility(View.VISIBLE);
                totalPredictPriceText.setVisibility(View.VISIBLE);

                feeBean = (YGSRealFeeResult.DataBean.FeeBean) args.getSerializable("feeBean");
                if (feeBean != null) {
                    // Raw values are scaled for display: distance is divided by 1000 before the
                    // kilometre suffix, time by 60 before the minute suffix, and fee by 100 before
                    // the yuan suffix. For example, 12345, 1800 and 2350 become 12.345, 30.0 and
                    // 23.5 before FeeFormatter.format receives them with 2, 0 and 2 as its second
                    // argument.
                    predictKilometreText.setText(FeeFormatter.format(feeBean.getTotal_distance() / 1e3, 2) + "公里");
                    predictMinuteText.setText(FeeFormatter.format(feeBean.getTotal_time() / 60.0, 0) + "分钟");
                    predictMoneyText.setText(FeeFormatter.format(feeBean.getTotal_fee() / 100.00, 2) + "元");

                    totalPredictPriceText.setTypeface(tf);
                    totalPredictPriceText.setText(FeeFormatter.format(feeBean.getTotal_fee() / 100.00, 2));
                }
            } else if (type == 2) {
                wayText.setText("其他方式结算");
                totalPredictLayout.setVisibility(View.GONE);
                decreaseLayout.setVisibility(View.VISIBLE);
                decreaseText.setVisibility(View.VISIBLE);
                totalPredictPriceText.setVisibility(View.GONE);

                feeBean = (YGSRealFeeResult.DataBean.FeeBean) args.getSerializable("feeBean");
                calculateFeeBean = (YGSCalculateRealFeeResult.DataBean) args.getSerializable("calculateFeeBean");
                if (feeBean != null) {
                    predictKilometreText.setText(FeeFormatter.format(feeBean.getTotal_distance() / 1e3, 2) + "公里");
                    predictMinuteText.setText(FeeFormatter.format(feeBean.getTotal_time() / 60.0, 0) + "分钟");
                    predictMoneyText.setText(FeeFormatter.format(feeBean.getTotal_fee() / 100.00, 2) + "元");
                }
                if (calculateFeeBean != null) {
                    actualKilometreText.setText(FeeFormatter.format(calculateFeeBean.getTotal_distance() / 1e3, 2) + "公里");
                    actualMinuteText.setText(FeeFormatter.format(calculateFeeBean.getTotal_time() / 60.0, 0) + "分钟");
                    actualMoneyText.setTypeface(tf);
                    // The large actual figure shows the driver fee, while submitCalculatedFee
                    // sends total_fee. The two are separate fields of calculateFeeBean.
                    actualMoneyText.setText(FeeFormatter.format(calculateFeeBean.getDriver_fee() / 100.0, 2));
                }
            }
        }
    }

    @Override protected void initListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * There is no presenter; the submit methods call OrderServiceClient directly.
     */
    @Override protected YGFIPresenter createPresenter() {
        return null;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slide-in starts once the view exists, because both animators target rootLayout and
        // contentLayout.
        showWithAnimation();
    }

    /**
     * Fades the root from alpha 1 to 0 while sliding contentLayout down by its measured height,
     * both over 300 ms. The dialog is dismissed when the set ends.
     */
    public void hideWithAnimation() {
        if (animating) {
            return;
        }

        // 背景渐变消失
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        Animator rootAnimator = ObjectAnimator.ofPropertyValuesHolder(rootLayout, holder);
        rootAnimator.setDuration(300);

        // 对话框区域向下滑动退出
        Animator contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0,
            contentLayout.getMeasuredHeight());
        contentAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
                animating = false;
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });

        animatorSet.play(rootAnimator).with(contentAnimator);
        animatorSet.start();
    }

    /**
     * Reverse of hideWithAnimation: the root fades from 0 to 1 while the content rises from 375 dp
     * below to its resting place, both over 300 ms.
     */
    private void showWithAnimation() {
        if (animating) {
            return;
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        Animator rootAnimator = ObjectAnimator.ofPropertyValuesHolder(rootLayout, holder);
        rootAnimator.setDuration(300);

        // 对话框区域从下方滑入
        Animator contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY",
            DensityUtils.dp2px(YGAApplication.getAppContext(), 375), 0);
        contentAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        animatorSet.play(contentAnimator).with(rootAnimator);
        animatorSet.start();
    }

    /**
     * Confirm saves the settlement for the current type. Cancel only slides the dialog out and
     * sends no request.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                submit();
                break;
            case R.id.tv_cancel:
                hideWithAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the request by type; for a type other than 1 or 2 nothing is sent and the dialog stays
     * open.
     */
    private void submit() {
        if (type == 1) {
            submitPredictFee();
        } else if (type == 2) {
            submitCalculatedFee();
        }
    }

    /**
     * 保存自动计价结果
     */
    private void submitCalculatedFee() {
        // Shows the loader; both callbacks hide it, so it clears whether the request succeeds or
        // fails.
        showLoading();

        // Sends mode 3 with the recalculated total fee, total distance, distance fee, total time
        // and time fee. Each is passed through formatNumber with 0 and unscaled, unlike the
        // display, which divides them.
        OrderServiceClient.getInstance().changeOrderRealFee(orderNo, 3, FeeFormatter.formatNumber(calculateFeeBean.getTotal_fee(), 0),
            FeeFormatter.formatNumber(calculateFeeBean.getTotal_distance(), 0),
            FeeFormatter.formatNumber(calculateFeeBean.getDistance_fee(), 0), FeeFormatter.formatNumber(calculateFeeBean.getTotal_time(), 0),
            FeeFormatter.formatNumber(calculateFeeBean.getTime_fee(), 0), new HttpResultCallback(tag) {
                @Override public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    hideLoading();
                }

                @Override public void onSuccess(YGFBaseResult baseResult) {
                    super.onSuccess(baseResult);
                    hideLoading();
                    // Only code 10000 closes the dialog. Any other code shows the server message
                    // and leaves the dialog open, so confirm can be tapped again.
                    if (baseResult.getCode() == 10000) {
                        // DetourResultEvent makes an open detour reminder play its exit animation.
                        // RealFeeChangeEvent then carries the updated order detail, read by
                        // treating the result as a YGSOrderServiceDetailResult.
                        EventBus.getDefault().post(new DetourResultEvent());

                        YGSOrderServiceDetailData detailData = ((YGSOrderServiceDetailResult) baseResult).getData();
                        EventBus.getDefault().post(new RealFeeChangeEvent(detailData));
                        hideWithAnimation();
                    } else {
                        showToast(baseResult.getCodeMessage());
                    }
                }
            });
    }

    /**
     * 保存预估价计价结果
     */
    private void submitPredictFee() {
        showLoading();
        // Sends mode 2 with the predicted total fee, distance and time, and "0" for both distance
        // fee and time fee.
        OrderServiceClient.getInstance().changeOrderRealFee(orderNo, 2, FeeFormatter.formatNumber(feeBean.getTotal_fee(), 0),
            FeeFormatter.formatNumber(feeBean.getTotal_distance(), 0), "0", FeeFormatter.formatNumber(feeBean.getTotal_time(), 0), "0",
            new HttpResultCallback(tag) {
                @Override public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    hideLoading();
                }

                @Override public void onSuccess(YGFBaseResult baseResult) {
                    super.onSuccess(baseResult);
                    hideLoading();
                    // Same success handling as submitCalculatedFee: both events are posted first,
                    // then the slide-out starts.
                    if (baseResult.getCode() == 10000) {
                        EventBus.getDefault().post(new DetourResultEvent());

                        YGSOrderServiceDetailData detailData = ((YGSOrderServiceDetailResult) baseResult).getData();
                        EventBus.getDefault().post(new RealFeeChangeEvent(detailData));
                        hideWithAnimation();
                    } else {
                        showToast(baseResult.getCodeMessage());
                    }
                }
            });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancels work registered under this dialog's tag, the same one both submit callbacks were
        // created with.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(tag);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_detour_result;
    }

    @Override public boolean isFullScreen() {
        return true;
    }

    @Override public boolean isOutsideCancelable() {
        return false;
    }

    /**
     * Since outside taps and back are both non-cancelling, the dialog closes through the cancel
     * button or a successful submit.
     */
    @Override public boolean isBackCancelable() {
        return false;
    }
}
