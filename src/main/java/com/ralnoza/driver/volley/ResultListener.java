/*
 * Volley success and error listener that turns the server's Result code into one of three
 * callbacks. A null reply goes to isEmpty. A BaseBean reply with Result 0 or 97 shows its
 * ResultInfo and calls fail(null); 99 marks the session offline and calls fail(null); any other
 * code calls success. Network errors show a toast and call fail with the error, so a null argument
 * to fail means the server did answer.
 */
package com.ralnoza.driver.volley;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnoza.driver.driver.activity.common.passwordprotect.TranslucentPromptNoCloseActivity;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.LocalUserModel;

/**
 * 请求返回监听
 */

public abstract class ResultListener<T> implements Response.Listener<T>, Response.ErrorListener {
    public static final int STATUS_200 = 200;// 响应码

    @Override
    public void onResponse(T response) {
        if (response == null) {

            Print.d("请求成功，请求结果为空！");
            isEmpty();
        } else {

            // Non-null replies that are not BaseBean subclasses reach none of the callbacks.
            if (response instanceof BaseBean) {
                BaseBean baseModel = (BaseBean) response;

                if (baseModel.Result == 0 || baseModel.Result == 97) {//操作失败
                    Toast.makeText(BaseApplication.getInstance(),
                            baseModel.ResultInfo, Toast.LENGTH_LONG).show();
                    fail(null);
                } else if (baseModel.Result == 99) {//在别处已经登陆
                    LocalUserModel localUserModel = new LocalUserModel();
                    // The prompt opens only if the user was still online; either way, the state is
                    // set offline afterwards.
                    if (localUserModel.getLogin_State().equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
                        Intent intent = new Intent(BaseApplication.getInstance(), TranslucentPromptNoCloseActivity.class);
                        // Starting an activity from the application context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("content", ((BaseBean) response).ResultInfo);
                        BaseApplication.getInstance().startActivity(intent);
                    }
                    localUserModel.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);
                    fail(null);
                } else {
                    success(response);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(BaseApplication.getInstance(), "请求失败！",
                Toast.LENGTH_SHORT).show();
        fail(error);
    }

    /**
     * 请求成功返回回调方法
     *
     * @param response
     */
    public abstract void success(T response);

    /**
     * 请求返回结果为空
     */
    public abstract void isEmpty();

    /**
     * 请求失败
     *
     * @param error
     */
    public abstract void fail(VolleyError error);
}
