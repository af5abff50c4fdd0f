package com.ralnoza.driver.global;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.micro.utils.T;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.passwordprotect.TranslucentPromptNoCloseActivity;
import com.ralnoza.driver.widget.dialog.P;

/**
 * 旧版车主页面的基类：进度提示框 P / P_2 和吐司 T
 */
public class BaseActivity extends FragmentActivity {

    /** 进度提示框 */
    public P P;
    public P P_2;
    /** 吐司 */
    public T T;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P = new P(this, R.style.dialog_progress);
        P_2 = new P(this, R.style.dialog_progress);
        T = new T(this);
    }

    /**
     * 页面销毁前调用，子类在这里停止计时等工作
     */
    public void onDetach() {
    }

    @Override
    protected void onDestroy() {
        P.dismiss();
        P_2.dismiss();
        onDetach();
        super.onDestroy();
    }

    /**
     * 账号在别处登录：在线时弹出不可关闭的提示页，并置为离线
     */
    public static void doShowRepeatLogin() {
        LocalUserModel localUserModel = new LocalUserModel();
        if (LocalUserModel.LONGIN_STATE_ONLINE.equals(localUserModel.getLogin_State())) {
            Intent intent = new Intent(BaseApplication.getInstance(), TranslucentPromptNoCloseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("content", "您的账号在另一个手机设备上登录。如果这不是您的操作，建议您重新登录后立即修改密码");
            BaseApplication.getInstance().startActivity(intent);
        }
        localUserModel.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);
    }
}
