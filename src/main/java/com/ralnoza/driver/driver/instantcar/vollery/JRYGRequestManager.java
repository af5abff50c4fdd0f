/*
 * Singleton that sends Volley requests whose response beans extend BaseBeanInstant and reports
 * each outcome to a ResultListenerInstance. Each of the three methods first checks connectivity,
 * then builds a JRYGRequest, tags it and adds it to the caller's queue. requestNetwork and
 * requestNetworkIgnoreError use the constructor without a method argument, while requestNetworkGet
 * passes GET. In all three, code 0 goes to getData, 404 runs the expired-login handling, any other
 * code calls error(null), and a transport failure calls error with the VolleyError.
 * requestNetworkIgnoreError differs only in showing no toast for server or transport failures.
 */
package com.ralnoza.driver.driver.instantcar.vollery;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnoza.driver.driver.activity.common.passwordprotect.TranslucentPromptNoCloseActivity;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.LocalUserModel;

import java.util.Map;

/**
 * 网络请求管理类
 */

public class JRYGRequestManager<T extends BaseBeanInstant> {

    /**
     * The instance is raw-typed, so the T chosen by each caller is not checked against the shared
     * singleton.
     */
    private static final
    JRYGRequestManager jRYGRequestManager = new JRYGRequestManager();

    private JRYGRequestManager() {
    }

    public static JRYGRequestManager getInstance() {
        return jRYGRequestManager;
    }

    /**
     * 发起网络请求
     */
    public void requestNetwork(RequestQueue requestQueue,
                               final Context context,
                               Class<T> clazz,
                               String url,
                               final String tag,
                               Map<String, String> params,
                               final ResultListenerInstance<T> resultListenerInstance) {
        // When offline, nothing is queued: the user sees a toast and the listener gets error(null)
        // at once, so listeners must accept a null error.
        if (!Utils.isNetworkAvailable(context)) {
            PromptManager.showToast(context, "请检查网络！");
            resultListenerInstance.error(null);
        } else {
            JRYGRequest<T> request = new JRYGRequest<T>(url,
                    clazz, params, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // Code 0 is the only value that delivers the bean to getData.
                    if (response.code == 0) {
                        resultListenerInstance.getData(response);
                    } else if (response.code == 404) {
                        // A 404 is treated as an expired login. The prompt opens only if the
                        // stored state is online, and neither listener callback runs, so a caller
                        // waiting on this request is not notified.
                        LocalUserModel localUserModel = new LocalUserModel();
                        if (localUserModel.getLogin_State().
                                equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
                            Intent intent = new Intent(BaseApplication.getInstance(), TranslucentPromptNoCloseActivity.class);
                            // The activity starts from the application context rather than an
                            // activity, which is why FLAG_ACTIVITY_NEW_TASK is required.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("content", "账号已过期,请重新登录");
                            BaseApplication.getInstance().startActivity(intent);
                        }
                        // Setting the state offline after the check means later 404 responses skip
                        // the prompt.
                        localUserModel.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);

                    } else {
                        // Any other code counts as failure, and the server's message is shown to
                        // the user.
                        resultListenerInstance.error(null);
                        PromptManager.showToast(context, response.message);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and parse failures arrive here, and the VolleyError is passed
                    // through to the listener.
                    resultListenerInstance.error(error);
                    PromptManager.showToast(context, "请求失败！");
                }
            });
            // The tag lets the caller cancel this request later with RequestQueue.cancelAll(tag).
            request.setTag(tag);
            requestQueue.add(request);
        }
    }

    /**
     * 发起网络请求  Get
     */
    public void requestNetworkGet(RequestQueue requestQueue,
                                  final Context context,
                                  Class<T> clazz,
                                  String url,
                                  final String tag,
                                  Map<String, String> params,
                                  final ResultListenerInstance<T> resultListenerInstance) {
        // Same offline handling as requestNetwork.
        if (!Utils.isNetworkAvailable(context)) {
            PromptManager.showToast(context, "请检查网络！");
            resultListenerInstance.error(null);
        } else {
            JRYGRequest<T> request = new JRYGRequest<T>(Request.Method.GET,
                    url,
                    clazz, params, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // Result handling matches requestNetwork, including the 404 case that calls
                    // neither callback.
                    if (response.code == 0) {
                        resultListenerInstance.getData(response);
                    } else if (response.code == 404) {
                        LocalUserModel localUserModel = new LocalUserModel();
                        if (localUserModel.getLogin_State().
                                equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
                            Intent intent = new Intent(BaseApplication.getInstance(), TranslucentPromptNoCloseActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("content", "账号已过期,请重新登录");
                            BaseApplication.getInstance().startActivity(intent);
                        }
                        localUserModel.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);

                    } else {
                        resultListenerInstance.error(null);
                        PromptManager.showToast(context, response.message);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    resultListenerInstance.error(error);
                    PromptManager.showToast(context, "请求失败！");
                }
            });
            request.setTag(tag);
            requestQueue.add(request);
        }
    }

    /**
     * 发起网络请求（可忽略错误）
     */
    public void requestNetworkIgnoreError(RequestQueue requestQueue,
                                          final Context context,
                                          Class<T> clazz,
                                          String url,
                                          final String tag,
                                          Map<String, String> params,
                                          final ResultListenerInstance<T> resultListenerInstance) {
        // Even this variant shows the offline toast; only server and transport failures stay
        // silent.
        if (!Utils.isNetworkAvailable(context)) {
            PromptManager.showToast(context, "请检查网络！");
            resultListenerInstance.error(null);
        } else {
            JRYGRequest<T> request = new JRYGRequest<T>(url,
                    clazz, params, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    if (response.code == 0) {
                        resultListenerInstance.getData(response);
                    } else if (response.code == 404) {
                        LocalUserModel localUserModel = new LocalUserModel();
                        if (localUserModel.getLogin_State().
                                equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
                            Intent intent = new Intent(BaseApplication.getInstance(), TranslucentPromptNoCloseActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("content", "账号已过期,请重新登录");
                            BaseApplication.getInstance().startActivity(intent);
                        }
                        localUserModel.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);

                    } else {
                        // A non-zero, non-404 code reports error(null) without showing the server
                        // message.
                        resultListenerInstance.error(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The failure is reported to the listener without a toast.
                    resultListenerInstance.error(error);
                }
            });
            request.setTag(tag);
            requestQueue.add(request);
        }
    }
}
