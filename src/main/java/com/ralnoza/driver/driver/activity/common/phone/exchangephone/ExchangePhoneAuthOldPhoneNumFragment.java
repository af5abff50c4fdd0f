/*
 * Runs the first step of changing the driver's phone, which is proving ownership of the current
 * number. initData loads the stored mobile and shows it masked. Tapping the timer text sends a
 * code request, and only a successful reply starts the 60-second countdown that locks that text.
 * The next button is enabled only while the code field holds exactly six characters, and clickNext
 * sends the number and code for checking. On success the view is reset and the host receives the
 * old number through DidNextCallBack. The countdown counter and taskHandler are shared by
 * handleCountDown, reSetView and destroy.
 */
package com.ralnoza.driver.driver.activity.common.phone.exchangephone;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.LocalUserModel;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

public class ExchangePhoneAuthOldPhoneNumFragment extends BaseFragment implements IExchangePhone
{

    private Button nextBtn;
    private TextView sendTimerTv, phoneNumberTv;
    private EditText authCodeEt;
    private LinearLayout ll_contact_servicer;
    /**
     * Posts the countdown ticks; removing all its callbacks in reSetView and destroy is what stops
     * a running countdown.
     */
    protected Handler taskHandler = new Handler();
    /**
     * Seconds left before a new code may be requested; set back to 60 whenever a countdown starts
     * or the view is reset.
     */
    private int verifyCodeCountdown = 60;
    /**
     * Current number read in initData; it is sent with each request and handed on to the next
     * step.
     */
    private String moblieNumber;

    /**
     * Must be set by the host before a code check succeeds, since didNext is called on it without
     * a null check.
     */
    DidNextCallBack mDidNextCallBack;

    public static ExchangePhoneAuthOldPhoneNumFragment newInstance()
    {
        ExchangePhoneAuthOldPhoneNumFragment mExchangePhoneAuthOldPhoneNumFragment = new ExchangePhoneAuthOldPhoneNumFragment();
        return mExchangePhoneAuthOldPhoneNumFragment;
    }

    public void setDidNextCallBack(DidNextCallBack didNextCallBack)
    {
        mDidNextCallBack = didNextCallBack;
    }


    @Override
    public void getArguments(Bundle bundle)
    {

    }

    @Override
    public int getContentViewId()
    {
        return R.layout.fragment_auth_phone;
    }

    @Override
    public void initView()
    {
        nextBtn = (Button) view.findViewById(R.id.nextBtn);
        // Starts disabled; the text watcher enables it only once six characters are entered.
        nextBtn.setClickable(false);
        nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);

        phoneNumberTv = (TextView) view.findViewById(R.id.tv_phone_number);
        authCodeEt = (EditText) view.findViewById(R.id.et_authcode_value);
        sendTimerTv = (TextView) view.findViewById(R.id.tv_get_authcode);
        ll_contact_servicer = (LinearLayout) view.findViewById(R.id.ll_contact_servicer);

    }

    @Override
    public void initListener()
    {
        nextBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickNext();
            }
        });

        sendTimerTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // During a countdown, re-requesting is blocked only because handleCountDown makes
                // this view unclickable.
                requestGetVerityCode(moblieNumber);
            }
        });

        ll_contact_servicer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 100 ties this permission request to the @PermissionSuccess and
                // @PermissionFail methods with the same code in ExchangePhoneNumberActivity, which
                // place the call.
                if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile()))
                {
                    PermissionGen
                            .with(activity)
                            .addRequestCode(100)
                            .permissions(
                                    android.Manifest.permission.CALL_PHONE)
                            .request();
                } else
                {
                    Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
                }
            }
        });

        authCodeEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Length counts raw characters, spaces included; for example "12345" keeps the
                // button disabled, a sixth character enables it, and deleting one disables it
                // again.
                if (s.length() == 6)
                {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else
                {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void initData()
    {
        moblieNumber = new LocalUserModel().getMobile();
        // The masked form is only for display; moblieNumber keeps the full value for the requests.
        phoneNumberTv.setText(Utils.hintPhoneNumber(moblieNumber));
        sendTimerTv.setText("获取验证码");
        sendTimerTv.setClickable(true);
    }

    @Override
    public void requestNetwork()
    {

    }


    @Override
    public void destroy()
    {
        // Cancelling by the same tags passed to requestNetwork stops pending replies from updating
        // views after teardown, and a null token removes every queued countdown tick.
        BaseApplication.getInstance().requestQueue.cancelAll("requestGetVerityCode");
        BaseApplication.getInstance().requestQueue.cancelAll("requestAuthVerifyCode");
        taskHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String textTitle()
    {
        return "验证手机";
    }


    @Override
    public void clickNext()
    {
        // The button already requires six characters; this guard still rejects a field that trims
        // to empty, and the trimmed value is what gets sent.
        if (!TextUtils.isEmpty(authCodeEt.getText().toString().trim()))
        {
            requestAuthVerifyCode(moblieNumber, authCodeEt.getText().toString().trim());
        }
    }

    @Override
    public void reSetView()
    {
        // Called after a successful check so that, if the user goes back to this hidden fragment,
        // it shows no stale code, no running countdown and a disabled next button.
        nextBtn.setClickable(false);
        nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
        BaseApplication.getInstance().requestQueue.cancelAll("requestGetVerityCode");
        BaseApplication.getInstance().requestQueue.cancelAll("requestAuthVerifyCode");
        taskHandler.removeCallbacksAndMessages(null);
        verifyCodeCountdown = 60;
        sendTimerTv.setText(getString(R.string.text_get_authcode_text));
        // Clearing the field also fires the text watcher, which disables the next button again.
        authCodeEt.setText("");
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    private void requestGetVerityCode(final String phoneNumber)
    {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Key casing differs from the check request ("Mobile" here, "mobile" there); each must
        // match what its own endpoint expects.
        params.put("Mobile", phoneNumber);
        params.put("typeID", "1");

        // The tag "requestGetVerityCode" is what destroy and reSetView cancel by, so it must stay
        // identical in all three places.
        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                context,
                BaseBeanInstant.class,
                "https://app.driver.example/driver-api/tool/MobileVeriCode",
                "requestGetVerityCode",
                (Map) params,
                new ResultListenerInstance<BaseBeanInstant>()
                {
                    @Override
                    public void getData(BaseBeanInstant response)
                    {
                        closeLoadingDialog();
                        // Only a reply with code 0 starts the countdown; any other reply or a
                        // network error leaves the timer text clickable so the user can retry.
                        if (response != null && response.code == 0)
                        {
                            PromptManager.showToast(context, "发送验证码成功");
                            //验证码倒计时
                            handleCountDown();
                        } else
                        {
                            // A null response falls back to a generic message instead of reading
                            // response.message.
                            PromptManager.showToast(context, response != null ? response.message : "数据异常");
                        }
                    }

                    @Override
                    public void error(VolleyError error)
                    {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });

    }


    /**
     * 验证验证码
     *
     * @param moblieNumber
     * @param authCode
     */
    private void requestAuthVerifyCode(final String moblieNumber, String authCode)
    {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", moblieNumber);
        params.put("verifyCode", authCode);

        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                context,
                BaseBeanInstant.class,
                "https://app.driver.example/driver-api/tool/CheckVerifyCode",
                "requestAuthVerifyCode",
                (Map) params,
                new ResultListenerInstance<BaseBeanInstant>()
                {
                    @Override
                    public void getData(BaseBeanInstant response)
                    {
                        closeLoadingDialog();
                        if (response != null)
                        {
                            if (response.code == 0)
                            {
                                reSetView();
                                // The number passed on is the one just checked, since the
                                // parameter shadows the field of the same name.
                                mDidNextCallBack.didNext(moblieNumber);
                            } else
                            {
                                PromptManager.showToast(context, response.message);
                            }
                        } else
                        {
                            PromptManager.showToast(context, "数据异常");
                        }
                    }


                    @Override
                    public void error(VolleyError error)
                    {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * 验证码倒计时
     */
    private void handleCountDown()
    {
        // Trace: the text shows 60s now and again at the first tick, then 59s down to 1s; at the
        // 61st tick the counter is 0, so the text is restored and becomes clickable about 61
        // seconds after the code was sent.
        verifyCodeCountdown = 60;
        sendTimerTv.setText(verifyCodeCountdown + "s");
        sendTimerTv.setClickable(false);
        taskHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (verifyCodeCountdown == 0)
                {
                    sendTimerTv.setText("获取验证码");
                    sendTimerTv.setClickable(true);

                } else
                {
                    sendTimerTv.setText(verifyCodeCountdown + "s");
                    verifyCodeCountdown--;
                    // Reposting this same Runnable keeps a single chain of ticks alive until the
                    // counter reaches zero.
                    taskHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);

    }

    /**
     * Fired once the old number's code is accepted, carrying that number to the next step.
     */
    public interface DidNextCallBack
    {
        public void didNext(String oldMobile);
    }
}
