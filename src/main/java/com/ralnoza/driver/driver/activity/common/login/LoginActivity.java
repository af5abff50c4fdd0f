/*
 * Login screen with two modes, password login and mobile verification-code login, switched by two
 * tabs that show one form and hide the other. On start it checks whether GPS is on, makes a single
 * AMap location fix and stores the result in localUserModel and GlobalVariable, and both login
 * requests read those stored coordinates. Tapping the get-code link starts a 60-second countdown,
 * requests an SMS code and keeps the returned CodeId in codeId, which a later login sends. A
 * successful login passes through startActivity(MyLoginModel), which opens either a registration
 * step or the home screen. The flag field ties the countdown to the text watcher so that typing
 * cannot re-enable the code link while the countdown runs.
 */
package com.ralnoza.driver.driver.activity.common.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.common.passwordprotect.ForgotPwdTransParentActivity;
import com.ralnoza.driver.driver.activity.common.phone.device.RemoveBindDeviceActivity;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.activity.driver.registerlogin.LockAccountActivity;
import com.ralnoza.driver.driver.activity.driver.registerlogin.RegisterActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.MobileSecurityCodeBean;
import com.ralnoza.driver.driver.bean.MyLoginBean;
import com.ralnoza.driver.driver.bean.MyLoginModel;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.MD5;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.SpUtils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.promptlibrary.PromptButton;
import com.ralnoza.driver.driver.view.promptlibrary.PromptButtonListener;
import com.ralnoza.driver.driver.view.promptlibrary.PromptDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TextWatcher so the activity can watch the phone-login number field itself;
 * initListener registers it on that field only.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    private Button btn_login;
    private EditText et_mobileNumber;
    private EditText et_password;
    private TextView tv_forgotpwd;
    private TextView tv_register;
    private ImageView view_header_back;
    private TextView view_header_content;
    private String mobilerexback = "";
    private EditText et_code;
    /**
     * Progress dialog created in initData; every network call shows it first and each callback
     * (success, fail, isEmpty) dismisses it.
     */
    private CustomDialog dialog;
    /**
     * A new countdown is made on each code request; it stays null until the get-code link is first
     * tapped, and handler case 3 is only posted after one has started.
     */
    private CountDownTimer timer;
    private TextView tv_getcode;
    /**
     * CodeId from the last successful code request, sent as VerificationId by password login and
     * as CodeId by phone login; it is 0 until a request succeeds and each new request overwrites
     * it.
     */
    private int codeId;
    private EditText et_phone_login_mobileNumber;
    /**
     * True while no countdown is running; set false when a code is requested and back to true when
     * a tick reports 0 seconds, and afterTextChanged only changes the buttons while it is true.
     */
    private boolean flag = true;
    private PromptDialog promptDialog;


    private LinearLayout ll_common_land;
    private LinearLayout ll_common_login_layout;
    private LinearLayout ll_phone_land;
    private LinearLayout ll_phone_login_layout;
    private TextView tv_common_land;
    private TextView tv_phone_login;
    private View common_land_line;
    private View txt_phone_login_line;
    private Button btn_phone_login;

    /**
     * Created on the main thread during construction, so it runs countdown and request-failure
     * updates on the UI thread; arg1 1 means a tick with the remaining seconds in arg2, and arg1 3
     * means stop the countdown.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case 1:

                    // Shows the remaining seconds and keeps the link disabled, e.g. arg2 = 45
                    // shows "45s…" in grey.
                    tv_getcode.setText(msg.arg2 + "s后重新获取");
                    tv_getcode.setEnabled(false);
                    tv_getcode.setTextColor(getResources().getColor(R.color.minor_textcolor3));
                    // onFinish posts 0, so this branch restores the clickable orange link and
                    // marks the countdown as over.
                    if (msg.arg2 <= 0) {
                        flag = true;
                        tv_getcode.setEnabled(true);
                        tv_getcode.setText(getResources().getText(R.string.checkcode));
                        tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
                    }
                    break;
                case 3:
                    // Cancelling stops any further ticks from disabling the link again after a
                    // failed code request.
                    timer.cancel();
                    tv_getcode.setEnabled(true);
                    tv_getcode.setText(getResources().getText(R.string.checkcode));
                    tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void getLastPageBundle() {
    }

    @Override
    public void initView() {
        tv_forgotpwd = (TextView) findViewById(R.id.tv_forgotpwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        btn_login = (Button) findViewById(R.id.btn_login);
        et_mobileNumber = (EditText) findViewById(R.id.et_mobileNumber);
        et_phone_login_mobileNumber = (EditText) findViewById(R.id.et_phone_login_mobileNumber);
        et_password = (EditText) findViewById(R.id.et_password);
        et_code = (EditText) findViewById(R.id.et_code);
        ll_common_land = (LinearLayout) findViewById(R.id.ll_common_land);
        ll_common_login_layout = (LinearLayout) findViewById(R.id.ll_common_login_layout);

        ll_phone_land = (LinearLayout) findViewById(R.id.ll_phone_land);
        ll_phone_login_layout = (LinearLayout) findViewById(R.id.ll_phone_login_layout);

        tv_common_land = (TextView) findViewById(R.id.tv_common_land);
        tv_phone_login = (TextView) findViewById(R.id.tv_phone_login);
        common_land_line = findViewById(R.id.common_land_line);
        txt_phone_login_line = findViewById(R.id.txt_phone_login_line);
        btn_phone_login = (Button) findViewById(R.id.btn_phone_login);
    }

    @Override
    public void initListener() {
        tv_forgotpwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_phone_login.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        et_phone_login_mobileNumber.addTextChangedListener(this);
        ll_common_land.setOnClickListener(this);
        ll_phone_land.setOnClickListener(this);

        // Long-pressing the header title can only turn Constant.DEBUG on, never off; returning
        // false leaves the long click unconsumed.
        view_header_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!Constant.DEBUG) {
                    Constant.DEBUG = true;
                    PromptManager.showToast(context, "调试模式开启");
                }else{
                    PromptManager.showToast(context, "已经是调试模式");
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        tv_forgotpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view_header_content.setText("登录");
        // The dialog exists only from here on, so every request method depends on initData having
        // run first.
        dialog = new CustomDialog(this);
        view_header_back.setVisibility(View.GONE);

        // The screen always opens on the password tab.
        isCommonLoginClick(true);


        // initLocation must run before startLocation, because startLocation uses the client that
        // initLocation creates. The GPS prompt does not block location, which starts either way.
        initGPS();
        initLocation();
        startLocation();

        //如果root设备,提示用户
        if (isRoot()) {
            // Shown only as a warning; login still goes ahead on a device where isRoot is true.
            Toast.makeText(this, "安全提示：检测到您的系统处于ROOT环境", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the switch handles this screen's own views.
        super.onClick(view);
        switch (view.getId()) {
            // 登录
            case R.id.btn_login:
                commonLogin();
                break;

            // 手机登录
            case R.id.btn_phone_login:
                phoneLogin();
                break;

            case R.id.ll_common_land:
                isCommonLoginClick(true);
                break;
            case R.id.ll_phone_land:
                isCommonLoginClick(false);
                break;

            case R.id.tv_forgotpwd:
                Intent intent1 = new Intent(this, ForgotPwdTransParentActivity.class);
                // Passes the number typed on the password tab on to the forgot-password screen.
                intent1.putExtra("Mobile", et_mobileNumber.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.tv_getcode:
                String number = et_phone_login_mobileNumber.getText().toString().trim();
                // A code is requested only for a non-empty number; the countdown starts before the
                // request so the link is disabled at once.
                if (!TextUtils.isEmpty(number)) {
                    flag = false;
                    // 60 000 ms total in 1 000 ms steps. In onTick the cast applies before the
                    // division, so 45 300 ms left becomes 45 by integer division.
                    timer = new CountDownTimer(60 * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            int i = (int) millisUntilFinished / 1000;
                            Message msg = Message.obtain();
                            msg.arg1 = 1;
                            msg.arg2 = i;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onFinish() {
                            // Sends 0 so the handler's reset branch runs once the minute is over.
                            Message msg = Message.obtain();
                            msg.arg1 = 1;
                            msg.arg2 = 0;
                            handler.sendMessage(msg);
                        }
                    };
                    timer.start();
                    getacptcha(number);

                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_register:
                showSelectDialog();
                break;

            default:
                break;
        }
    }

    /**
     * true selects the password tab and false the phone tab. INVISIBLE rather than GONE keeps both
     * forms' space in the layout, and the forgot-password link shows only on the password tab.
     */
    private void isCommonLoginClick(boolean b) {
        if (b) {
            tv_common_land.setTextColor(getRColor(R.color.color_fe6813));
            tv_phone_login.setTextColor(getRColor(R.color.color_898989));
            common_land_line.setVisibility(View.VISIBLE);
            txt_phone_login_line.setVisibility(View.INVISIBLE);

            tv_forgotpwd.setVisibility(View.VISIBLE);
            ll_common_login_layout.setVisibility(View.VISIBLE);
            ll_phone_login_layout.setVisibility(View.INVISIBLE);

        } else {
            tv_common_land.setTextColor(getRColor(R.color.color_898989));
            tv_phone_login.setTextColor(getRColor(R.color.color_fe6813));
            common_land_line.setVisibility(View.INVISIBLE);
            txt_phone_login_line.setVisibility(View.VISIBLE);

            tv_forgotpwd.setVisibility(View.INVISIBLE);
            ll_common_login_layout.setVisibility(View.INVISIBLE);
            ll_phone_login_layout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    // 定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Fills the shared location fields that both login requests read later; because the option
        // is single-shot, this normally runs once per startLocation.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result is only logged, and any earlier stored values stay in place.
            if (null != loc) {
                //解析定位结果
                CommonLog.i("登录页定位结果" + loc.getLatitude() + "-==--==" + loc.getLongitude());
                // Only a positive latitude counts as a fix; zero or negative latitudes leave all
                // stored values unchanged.
                if (loc.getLatitude() > 0) {
                    localUserModel.setLat(loc.getLatitude() + "");
                    localUserModel.setLng(loc.getLongitude() + "");
                    GlobalVariable.getInstance().Lat = loc.getLatitude();
                    GlobalVariable.getInstance().Lng = loc.getLongitude();
                    // Speed arrives in m/s and is stored in km/h, e.g. 12.5 m/s × 3.6 = 45 km/h.
                    // Results of 10 000 km/h or more are skipped, keeping the previous speed.
                    if (loc.getSpeed() * (3.6) < 10000) {
                        localUserModel.setSpeed((loc.getSpeed() * (3.6)) + "");
                        GlobalVariable.getInstance().speed = (float) loc.getSpeed() * (float) (3.6);
                    }
                    localUserModel.setAltitude(loc.getAltitude() + "");
                    GlobalVariable.getInstance().altitude = (float) loc.getAltitude();
                    // The bearing is stored only when strictly between -360 and 360; otherwise the
                    // old value remains.
                    if (loc.getBearing() < 360 && loc.getBearing() > -360) {
                        localUserModel.setBearing(loc.getBearing() + "");
                        GlobalVariable.getInstance().bearing = loc.getBearing();
                    }
                }
            } else {
                CommonLog.i("登录页定位失败,loc is null");
            }
        }
    };

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private static AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Applies the options again before starting; with setOnceLocation(true) this asks for one fix,
     * not repeated updates.
     */
    private void startLocation() {
        locationClient.setLocationOption(getDefaultOption());
        // 开始定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Options for a single high-accuracy fix: network lookups time out after 30 s, and the 120
        // s interval only matters for continuous mode, which setOnceLocation(true) turns off.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(120000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is a static call, so it affects every AMap location client in the
        // process, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        return mOption;
    }

    /**
     * Password login: sends the trimmed number and password, the push token saved under
     * "registrationId", the SMS code field with codeId, and the last stored location.
     */
    private void commonLogin() {
        dialog.show();
        final String phoneNumber = et_mobileNumber.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String AppToken = SpUtils.getString(context, "registrationId");
        String Lat = localUserModel.getLat();//纬度
        String Lng = localUserModel.getLng();//经度
        String Speed = localUserModel.getSpeed();//速度
        String Altitude = localUserModel.getAltitude();//高度
        String Bearing = localUserModel.getBearing();//航向角
        String code = et_code.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put(Constants.USER_NAME, phoneNumber);
        // The password is never sent as typed; only its MD5 digest in lower case goes to the
        // server.
        params.put("Pwd", MD5.MD5(password).toLowerCase());
        params.put("AppToken", AppToken);//推送设备号
        params.put("VerificationId", codeId);
        params.put("VerificationCode", code);
        params.put("Lat", Lat);
        params.put("Lng", Lng);
        params.put("Speed", Speed);
        params.put("Altitude", Altitude);
        params.put("Bearing", Bearing);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, MyLoginBean.class, Constants.URL_DRIVER_VerificationLogin, params, new ResultListener<MyLoginBean>() {

            @Override
            public void success(MyLoginBean response) {
                // Result 1 with Data is a successful login and is split three ways: locked
                // account, unknown account, or a real login.
                dialog.dismiss();
                // 查看普通登陆接口 请求结果
                if (response != null && response.Result == 1 && response.Data != null) {

                    final MyLoginModel data = response.Data;

                    // A locked account opens the lock screen with the server's LockSeconds, and
                    // nothing is saved locally.
                    if (data.IsLock == 1) {

                        Intent intent = new Intent(LoginActivity.this, LockAccountActivity.class);
                        intent.putExtra("lockTime", data.LockSeconds);
                        startActivity(intent);
                    } else {

                        // IsAccountExists 0 sends the user to registration with the number already
                        // filled in.
                        if (data.IsAccountExists == 0) {
                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                            intent.putExtra("Mobile", phoneNumber);
                            startActivity(intent);
                        } else {

                            // The number, the typed password and the returned model are saved
                            // before routing, so the next screen can read them.
                            localUserModel.setMobile(phoneNumber);
                            localUserModel.setPassWord(password);
                            localUserModel.SaveUserModel2LocalNew(data);

                            startActivity(data);
                        }
                    }

                } else if (null != response && response.Result == 101) {
                    // Result 101 means the account is bound to another device; confirming opens
                    // the unbind screen. Any other result only closes the progress dialog.
                    showConfirmDialog("您的账号已与其他设备绑定，无法在此设备上登录。", "原设备不可用?", "我知道了", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog confirmDialog) {
                            RemoveBindDeviceActivity.lanchAct(LoginActivity.this);
                        }
                    });
                }
            }

            @Override
            public void fail(VolleyError error) {
                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Code login: same flow as commonLogin, but it sends Mobile, CodeId and Code from the phone
     * tab and no password.
     */
    private void phoneLogin() {
        dialog.show();
        final String phoneNumber = et_phone_login_mobileNumber.getText().toString().trim();
        String AppToken = SpUtils.getString(context, "registrationId");
        String Lat = localUserModel.getLat();//纬度
        String Lng = localUserModel.getLng();//经度
        String Speed = localUserModel.getSpeed();//速度
        String Altitude = localUserModel.getAltitude();//高度
        String Bearing = localUserModel.getBearing();//航向角
        String code = et_code.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", phoneNumber);//手机号
        params.put("AppToken", AppToken);//推送设备号
        params.put("CodeId", codeId);
        params.put("Code", code);
        params.put("Lat", Lat);
        params.put("Lng", Lng);
        params.put("Speed", Speed);
        params.put("Altitude", Altitude);
        params.put("Bearing", Bearing);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, MyLoginBean.class, Constants.URL_DRIVER_MobileLogin, params, new ResultListener<MyLoginBean>() {

            @Override
            public void success(MyLoginBean response) {
                dialog.dismiss();
                // 查看手机登陆接口 请求结果
                if (response != null && response.Result == 1 && response.Data != null) {

                    final MyLoginModel data = response.Data;

                    if (data.IsLock == 1) {

                        Intent intent = new Intent(LoginActivity.this, LockAccountActivity.class);
                        intent.putExtra("lockTime", data.LockSeconds);
                        startActivity(intent);
                    } else {

                        if (data.IsAccountExists == 0) {
                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                            intent.putExtra("Mobile", phoneNumber);
                            startActivity(intent);
                        } else {

                            localUserModel.setMobile(phoneNumber);
                            // This mode has no password, so an empty one is stored in its place.
                            localUserModel.setPassWord("");
                            localUserModel.SaveUserModel2LocalNew(data);

                            startActivity(data);
                        }
                    }

                } else if (null != response && response.Result == 101) {
                    showConfirmDialog("您的账号已与其他设备绑定，无法在此设备上登录。", "原设备不可用?", "我知道了", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog confirmDialog) {
                            RemoveBindDeviceActivity.lanchAct(LoginActivity.this);
                        }
                    });
                }
            }

            @Override
            public void fail(VolleyError error) {
                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Routes a logged-in account by StepCode: 1 or 2 resumes registration at that step, and
     * anything else opens the home screen. Every branch removes this activity from
     * ActivityManager.
     */
    private void startActivity(MyLoginModel data) {
        if (data.StepCode == 1) {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("selectId", 1);// 注册第一步
            startActivity(intent);
            ActivityManager.getInstance().removeActivity(this);
        } else if (data.StepCode == 2) {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("selectId", 2);//注册第二步
            startActivity(intent);
            ActivityManager.getInstance().removeActivity(this);
        } else {
            // Only the home path marks the user as online; it also passes the terminal-change
            // flags on to HomeActivity.
            localUserModel.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("IsChangeTerminal", data.IsChangeTerminal);
            intent.putExtra("ChangeTerminalRemind", data.ChangeTerminalRemind);
            startActivity(intent);
            ActivityManager.getInstance().removeActivity(this);
        }
    }

    /**
     * Asks the server to send an SMS code. Success with Result 1 saves the CodeId and shows a
     * toast; a success with any other result leaves the countdown running.
     */
    private void getacptcha(final String number) {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", number);
        params.put("VerificationType", 3);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, MobileSecurityCodeBean.class, Constants.URL_DRIVER_GetMobileSecurityCode, params, new ResultListener<MobileSecurityCodeBean>() {

            @Override
            public void success(MobileSecurityCodeBean response) {
                dialog.dismiss();

                if (response != null && response.Result == 1 && response.Data != null) {
                    codeId = response.Data.CodeId;

                    PromptManager.showToast(LoginActivity.this, "发送验证码成功");

                }
            }

            @Override
            public void fail(VolleyError error) {
                // A failed or empty response stops the countdown through handler case 3, so the
                // user can ask again straight away.
                Message msg = Message.obtain();
                msg.arg1 = 3;
                handler.sendMessage(msg);

                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                Message msg = Message.obtain();
                msg.arg1 = 3;
                handler.sendMessage(msg);

                dialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the phone-number field triggers this. While a countdown runs (flag false) it does
     * nothing; otherwise a non-empty number enables both the code link and the phone-login button,
     * and an empty one disables both.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (flag) {
            if (!"".equals(et_phone_login_mobileNumber.getText().toString().trim())) {
                tv_getcode.setEnabled(true);
                btn_phone_login.setEnabled(true);
                tv_getcode.setText(getResources().getText(R.string.checkcode));
                tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));

            } else {
                btn_phone_login.setEnabled(false);
                tv_getcode.setEnabled(false);
                tv_getcode.setTextColor(getResources().getColor(R.color.minor_textcolor3));
            }
        }
    }

    /**
     * 初始化GPS
     */
    private void initGPS() {
        // Checks only the GPS provider; network location may still work when this prompt appears.
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则提示用户开启
        if (!locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

            // "设置" opens the location settings, and "忽略" just closes the prompt.
            PromptManager.showTextDialog(activity, "提示", "需要打开GPS才能为您正常服务，请您打开GPS", "设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    startActivityToSettingGps();

                }
            }, "忽略");

        } else {
            Print.i("GPS is ready");
        }
    }

    /**
     * 打开Gps设置界面
     */
    private void startActivityToSettingGps() {
        // NEW_TASK is set because the intent starts a system settings screen.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // 如果打不开定位设置界面，跳转至系统设置界面
            intent.setAction(Settings.ACTION_SETTINGS);
            // Falls back to the general settings screen; if that also fails, the error is dropped
            // and nothing opens.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Reports root when an su binary exists at either standard path; an exception while checking
     * leaves the result false.
     */
    public boolean isRoot() {
        boolean root = false;
        try {
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                return root;
            } else {
                root = true;
            }
        } catch (Exception e) {
        }
        return root;
    }

    /**
     * Back-to-exit state: true during the 3-second window after a first Back press.
     */
    private boolean backFlag = false;
    /**
     * Clears backFlag when the delayed message 0 arrives, which closes the exit window.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            backFlag = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second Back press within 3 s cancels the pending reset and closes every activity
            // through ActivityManager.
            if (backFlag) {
                mHandler.removeMessages(0);
                mHandler = null;
                ActivityManager.getInstance().exit();
            } else {
                PromptManager.showToast(activity, "再按一次退出！");
                backFlag = true;
                // Example: Back at t=0 s shows the toast, and Back at t=2 s exits; if the second
                // press comes at t=4 s, the flag has already been reset and the toast shows again.
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
            // The Back key is always consumed, so this screen never just finishes; other keys
            // return false.
            result = true;
        }
        return result;
    }

    /**
     * Register choice sheet: cancel, "我是司机", which opens a registration web page in
     * WebViewActivity, and "我是队长", which opens RegisterActivity with no extras.
     */
    private void showSelectDialog() {
        promptDialog = new PromptDialog(this);
        List<PromptButton> buttonList = new ArrayList<>();
        buttonList.add(new PromptButton("取消", null));
        buttonList.add(new PromptButton("我是司机", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://app.driver.example/driver-api/HighSeasRegister/");
                startActivity(intent);
            }
        }));
        buttonList.add(new PromptButton("我是队长", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        }));
        PromptButton[] buttons = buttonList.toArray(new PromptButton[buttonList.size()]);
        // Skips showing the sheet when the activity is finishing, since its window may already be
        // going away.
        if (!isFinishing()) {
            promptDialog.showAlert(true, buttons);
        }
    }

}
