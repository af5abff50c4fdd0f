/*
 * Asks for Android runtime permissions through AndPermission and reports the result through one
 * CallBack. onContinue fires when the permissions are granted or when there is nothing to ask, and
 * onInterrupt fires when the user cancels. A tag-keyed map drops a repeat request with a pending
 * tag until that request finishes. On denial, a non-cancelable dialog lists the denied permissions
 * and opens the system settings screen. On return, run_permissions is checked again, and the
 * dialog comes back until everything is granted or, for a non-mandatory request, the user cancels.
 * The callback and the permission list are instance state that every request shares, so only the
 * latest request's values are kept.
 */
package com.android.jryghq.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.android.jryghq.framework.R;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;
import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class YGFPermissionManager {
    /**
     * Created lazily by getInstance with a null check before and after taking the lock.
     */
    private static YGFPermissionManager instance;
    /**
     * Holds the permissions of the latest request, so getDeniedPermisssions can check them again
     * after the user comes back from settings.
     */
    List<String> run_permissions = new ArrayList<>();
    CallBack mCallback;
    /**
     * Holds the tags of requests still in progress: put at 55, removed by onContinue or
     * onInterrupt.
     */
    Map<String, Boolean> tagMaps = new ConcurrentHashMap<>();

    public static YGFPermissionManager getInstance() {
        if (instance == null) {
            // The lock is the YGFAppManager class object, not this class; the inner null check
            // stops two racing threads from each building an instance.
            synchronized (YGFAppManager.class) {
                if (instance == null) {
                    instance = new YGFPermissionManager();
                }
            }
        }
        return instance;
    }

    private YGFPermissionManager() {
    }

    public synchronized void requestPermissions(String[] permissions, CallBack mCallback) {
        // A millisecond timestamp tag makes each call distinct, so the duplicate check normally
        // lets it through, and the request is not mandatory.
        requestPermissions(permissions, mCallback, false, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * @param isMust 设定必须授权，否则不会进行下一步
     */
    public synchronized void requestPermissions(final String[] permissions, final CallBack mCallback, final boolean isMust, final String tag) {
        // A repeat of a pending tag returns silently and never reaches any callback.
        if (tagMaps.containsKey(tag)) return;
        tagMaps.put(tag, true);
        requestPermissions(permissions, YGFAppManager.getAppManager().getTopActivity(), mCallback, isMust, tag);
    }

    public synchronized void requestPermissions(final String[] permissions, final Activity mActivity, final CallBack mCallback, final boolean isMust, final String tag) {
        // Stored before the early exits below, so even an immediate continue reaches this caller's
        // callback.
        this.mCallback = mCallback;
        // Below API 23 permissions are granted at install time, so there is nothing to ask at
        // runtime.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onContinue(tag);
            return;
        }
        // The list is replaced, not merged, so an earlier request's permissions are forgotten.
        run_permissions.clear();
        run_permissions.addAll(Arrays.asList(permissions));
        if (run_permissions.size() == 0) {
            onContinue(tag);
            return;
        }
        if (mActivity != null) {
            AndPermission.with(mActivity)
                    .runtime()
                    .permission(permissions)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            showSettingDialog(mActivity, data, isMust, tag);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            onContinue(tag);
                        }
                    })
                    .start();
        } else {
            // With no activity to show a prompt from, the request is treated as granted.
            onContinue(tag);
        }
    }


    public void onContinue(String tag) {
        // Removing the tag lets the same tag be requested again.
        if (tagMaps.containsKey(tag)) tagMaps.remove(tag);
        if (mCallback != null)
            mCallback.onContinue();
    }

    public void onInterrupt(String tag) {
        if (tagMaps.containsKey(tag)) tagMaps.remove(tag);
        if (mCallback != null)
            mCallback.onInterrupt("缺少相关权限");
    }

    private void showSettingDialog(final Activity context, final List<String> permissions, final boolean isMust, final String tag) {
        // Maps permission strings to readable group names; if none are known, no dialog is shown
        // and the flow continues.
        List<String> permissionNames = Permission.transformText(context, permissions);
        if (permissionNames.size() == 0) {
            YGFLogger.e("YGBPermissionManager","没有相关权限的提示语，不进行拦截");
            run_permissions.clear();
            onContinue(tag);
            return;
        }
        String message = context.getString(R.string.ygf_message_permission_always_failed, TextUtils.join("\n", permissionNames)) + "权限";
        YGFSelectDialog dialog = new YGFSelectDialog(context, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.setTitle("权限申请");
        dialog.setMessage(message);
        // With cancel and outside-touch dismissal off, only the buttons can close the dialog, so
        // the cancel listener above never runs.
        dialog.isCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositive("去设置", new YGFOnDialogClickListener() {
            @Override
            public void onDialogButtonClicked(YGFSelectDialog selectDialog) {
                setPermission(context, isMust, tag);
            }
        });
        // Mandatory requests get no cancel button, so the user can only go to settings, and the
        // loop repeats until everything is granted.
        if (!isMust) {
            dialog.setNegative("取消", new YGFOnDialogClickListener() {
                @Override
                public void onDialogButtonClicked(YGFSelectDialog selectDialog) {
                    run_permissions.clear();
                    onInterrupt(tag);
                }
            });
        } else {
            dialog.setNegative("",null);
        }
        dialog.show();
    }

    private void setPermission(final Activity context, final boolean isMust, final String tag) {
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        // Checks the whole stored list again, not only the permissions denied last
                        // time.
                        List<String> deniedPermisssions = getDeniedPermisssions(context);
                        if (null != deniedPermisssions && deniedPermisssions.size() > 0) {
                            showSettingDialog(context, deniedPermisssions, isMust, tag);
                        } else {
                            onContinue(tag);
                        }
                    }
                })
                .start();
    }

    /**
     * Returns the subset of run_permissions not currently held; the result is empty when nothing
     * is stored.
     */
    private List<String> getDeniedPermisssions(Context context) {
        List<String> deniedPermisssions = new ArrayList<>();
        if (run_permissions != null && run_permissions.size() > 0) {
            for (String permisstion : run_permissions) {
                if (!AndPermission.hasPermissions(context, permisstion)) {
                    deniedPermisssions.add(permisstion);
                }
            }
        }
        return deniedPermisssions;
    }


    /**
     * Later results reach no callback; tagMaps and run_permissions stay as they are.
     */
    public void onDestory() {
        mCallback = null;
    }

    public interface CallBack {
        void onContinue();

        void onInterrupt(String message);
    }

}
