/*
 * Wraps an android.widget.Toast whose view is inflated from one of two layouts chosen by a type
 * code. Instances come only from makeText because the constructor is private. The setters change
 * the inflated view or the wrapped Toast and return this for chaining. showSuccess, showError and
 * showWarning set a status icon and then call show. cancel and both setClickCallBack overloads
 * only write a log line. On API 24 and 25, makeText uses reflection to replace the view's context
 * with a YGFSafeToastContext.
 */
package com.android.jryghq.framework.ui.toast.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jryghq.framework.R;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

import java.lang.reflect.Field;

public class YGFSystemToast implements YGFIToast {
    /**
     * Logs are tagged with YGFToastManager's simple name, not with this class's name.
     */
    private static final String TAG = YGFToastManager.class.getSimpleName();

    @NonNull
    private final Toast mToast;

    @NonNull
    private final Context mContext;

    /**
     * A value of 1 selects the emphasize layout, centered gravity and the check-circle success
     * icon. Any other value uses the universal layout.
     */
    private final int mType;

    private YGFSystemToast(@NonNull Context context, @NonNull Toast toast, int type) {
        mContext = context;
        mToast = toast;
        mType = type;
    }

   /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your
     *                 { @link android.app.Application} or { @link android.app.Activity} object.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message.  Either
     *                 {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static YGFSystemToast makeText(@NonNull Context context, @NonNull String text, int duration) {
        // Type 0 gives the universal layout with the Toast's default gravity.
        return makeText(context, text, duration, 0);
    }

    public static YGFSystemToast makeText(@NonNull Context context, @NonNull String text, int duration, int type) {
        // The view this call builds is replaced at setView below, so the text shown comes from the
        // inflated TextView.
        Toast toast = Toast.makeText(context, text, duration);
        int layout = R.layout.ygf_toast_universal;
        if (type == 1) {
            layout = R.layout.ygf_toast_emphasize;
            // Only type 1 is centered, with zero offsets.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // setIcon, setIconHide and setText look up R.id.icon and R.id.text in this view with no
        // null checks, so each layout used here needs both.
        View v = LayoutInflater.from(context).inflate(layout, null);
        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(text);
        toast.setView(v);
        // 适配7.0解决BadTokenException的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            setContext(v, new YGFSafeToastContext(context));
        }
        return new YGFSystemToast(context, toast, type);
    }

    /**
     * 解决7.0的BadTokenException的问题
     */
    private static void setContext(@NonNull View view, @NonNull Context context) {
        // If the field is missing or inaccessible, the stack trace is printed and the view keeps
        // its original context.
        try {
            Field mContext_field = View.class.getDeclaredField("mContext");
            mContext_field.setAccessible(true);
            mContext_field.set(view, context);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示提示Toast时间
     * Toast.LENGTH_SHORT（短）或者Toast.LENGTH_LONG（长）
     */
    @Override
    @Deprecated
    public YGFIToast setDuration(int time) {
        // Still forwards to the Toast, despite the deprecation.
        mToast.setDuration(time);
        return this;
    }


    /**
     * 设置显示在Toast的图标
     *
     * @param iconId 字节码中图片的id值
     */
    @Override
    public YGFIToast setIcon(@DrawableRes int iconId) {
        View toastView = mToast.getView();
        ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
        // The drawable is set as the view's background, not its image source.
        icon.setBackgroundResource(iconId);
        icon.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * 设置默认提示不显示ICON
     */
    public YGFIToast setIconHide() {
        View toastView = mToast.getView();
        ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
        // GONE also removes the icon's space from the layout.
        icon.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置动画,系统深层限制 Animations 只能在系统层级资源中
     */
    @Deprecated
    @Override
    public YGFIToast setAnimations(@StyleRes int animations) {
        Log.d(TAG, "method:setAnimations is Deprecated , animations must be a system resource , considering the window manager does not have access to applications.");
        try {
            // Reaches the Toast's private mTN object, then its mParams window parameters. On a
            // missing field, the stack trace is printed and this is still returned unchanged.
            Field mTN = mToast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object mTNObject = mTN.get(mToast);
            Field mParamsField = mTNObject.getClass().getDeclaredField("mParams");
            mParamsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsField.get(mTNObject);
            params.windowAnimations = animations;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置Toast颜色
     */
    @Override
    public YGFIToast setColor(@ColorRes int colorRes) {
        // The view's background must be a GradientDrawable. After setBackground with a drawable of
        // another type, this cast fails.
        GradientDrawable myGrad = (GradientDrawable) mToast.getView().getBackground();
        myGrad.setColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    /**
     * 更换背景，整个Toast背景均改变
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public YGFIToast setBackground(Drawable background) {
        View toastView = mToast.getView();
        // View.setBackground needs API 16, hence the TargetApi annotation.
        toastView.setBackground(background);
        return this;
    }


    /**
     * 设置显示位置
     */
    @Override
    public YGFIToast setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public YGFIToast setMargin(float horizontalMargin, float verticalMargin) {
        mToast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public YGFIToast setText(@StringRes int resId) {
        // The text goes to the TextView with id text inside the inflated layout.
        TextView tv = (TextView) mToast.getView().findViewById(R.id.text);
        tv.setText(resId);
        return this;
    }

    public YGFIToast setText(@NonNull CharSequence s) {
        TextView tv = (TextView) mToast.getView().findViewById(R.id.text);
        // Same lookup as the resource-id overload, but the text is set directly.
        tv.setText(s);
        return this;
    }

    public void show() {
        // Shows whatever the earlier setters configured.
        mToast.show();
    }

    @Override
    @Deprecated
    public void cancel() {
        //只有自定义Toast可以被主动关闭
        Log.e(TAG, "only YGFCustomToast can be canceled by user");
    }


    @Override
    public void showSuccess() {
        // Type 1 gets the check-circle icon and any other type gets the done icon.
        int icon = mType == 1 ? R.drawable.ygf_ic_check_circle_white_24dp : R.drawable.ygf_ic_done_white_24dp;
        setIcon(icon);
        show();
    }

    @Override
    public void showError() {
        // Unlike showSuccess, the error icon is the same for every type.
        int icon = R.drawable.ygf_ic_clear_white_24dp;
        setIcon(icon);
        show();
    }

    @Override
    public void showWarning() {
        // The same warning icon is used for every type.
        int icon = R.drawable.ygf_ic_error_outline_white_24dp;
        setIcon(icon);
        show();
    }

    @Override
    @Deprecated
    public YGFIToast setClickCallBack(@NonNull String buttonText, @NonNull View.OnClickListener listener) {
        // Does nothing but log. It returns this so existing chains keep compiling and running.
        Log.e(TAG, "only YGFCustomToast has click callback");
        return this;
    }

    @Override
    @Deprecated
    public YGFIToast setClickCallBack(@NonNull String buttonText, int iconRecsourceId, @NonNull View.OnClickListener listener) {
        // Like the overload above, the label, icon and listener are all ignored.
        Log.e(TAG, "only YGFCustomToast has click callback");
        return this;
    }
}
