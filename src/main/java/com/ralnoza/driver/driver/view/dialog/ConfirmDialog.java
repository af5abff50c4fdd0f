/*
 * A two-button confirmation dialog that callers configure through setters: title, message text or
 * message resource id, button labels, and confirm and cancel listeners. onCreate runs on the first
 * show and copies the stored values into the inflated views, so the setters must be called before
 * that. Each button notifies its listener if one is set and then dismisses the dialog. show(true)
 * also closes the dialog automatically about half a second after it appears.
 */
package com.ralnoza.driver.driver.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoza.driver.R;

/**
 * 自定义确认弹框
 */
public class ConfirmDialog extends Dialog {

    /**
     * These values are stored by the setters and applied only in onCreate. Changing them after the
     * dialog has been created does not update the views.
     */
    private String title;
    private String message;
    private int messageResId;
    private String confirm;
    private String cancel;

    private TextView tv_ok;
    private TextView tv_cancel;
    private TextView tv_message;
    private TextView tv_title;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.alert_confirm, null, false);
        getWindow().setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        tv_ok = contentView.findViewById(R.id.tv_ok);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_message = contentView.findViewById(R.id.alert_list);
        tv_title = contentView.findViewById(R.id.alert_title);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An empty or null message string falls back to the resource id given through
        // setMessage(int).
        if (TextUtils.isEmpty(message)) {
            tv_message.setText(messageResId);
        } else {
            tv_message.setText(message);
        }
        tv_ok.setText(confirm);
        tv_cancel.setText(cancel);
        // The title is only overwritten when one was set, so otherwise the layout's own title text
        // stays.
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and the dialog closes whether or not a
                // listener is registered.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(ConfirmDialog.this);
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel(ConfirmDialog.this);
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(boolean autocancael) {
        super.show();

        if (autocancael) {
            // setCancelable(true) also lets the back key close the dialog before the timer fires.
            this.setCancelable(true);
            //半秒后自动取消
            CountDownTimer time = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The isShowing check skips dismissing a dialog that the user already closed
                    // during that half second.
                    if (ConfirmDialog.this.isShowing()) {
                        ConfirmDialog.this.dismiss();
                    }
                }
            };
            time.start();
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int messageResId) {
        this.messageResId = messageResId;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    private OnConfirmListener onConfirmListener;

    public void setOnConfirmistener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog datePickerDialog);
    }

    private OnCancelListener onCancelListener;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnCancelListener {
        void onCancel(ConfirmDialog datePickerDialog);
    }
}
