/*
 * An app-update prompt that shows a message and, unless the update is mandatory, a cancel button.
 * Callers set the message and isMust before the first show, because onCreate reads them once.
 * Pressing confirm replaces the message and the confirm button with the progress bar layout and
 * calls onConfirm. The dialog stays open so that the caller can drive the progress bar through the
 * getters. Cancel dismisses the dialog and then calls onCancel. Both clicks are ignored when no
 * OnUpdateListener is set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.view.numberprogressbar.NumberProgressBar;

public class UpdateAlertDialog extends Dialog implements View.OnClickListener{
    /*** 更新的提示语*/
    private String message;
    /*** 是否必须更新 (必须更新隐藏取消按钮)*/
    private int isMust;

    /**
     * These view references are filled in onCreate, so the getters return null until the dialog
     * has been shown once.
     */
    private RelativeLayout progressbarLayout;
    private NumberProgressBar numberProgressBar;
    private TextView updateMessage;
    private LinearLayout btnLayout;
    private TextView determine;
    private TextView cancel;

    public UpdateAlertDialog(Context context) {
        super(context);
    }

    public UpdateAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.alert_update, null, false);
        getWindow().setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable());

        progressbarLayout = (RelativeLayout) findViewById(R.id.update_progressbar_layout);
        numberProgressBar = (NumberProgressBar) findViewById(R.id.update_progressbar);
        updateMessage = (TextView) findViewById(R.id.update_message);
        // An empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            updateMessage.setText(message);
        }
        btnLayout = (LinearLayout) findViewById(R.id.update_btn_layout);
        determine = (TextView) findViewById(R.id.alert_update_determine);
        determine.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.alert_update_cancel);
        // Only the value 1 means mandatory. In that case cancel is hidden and never gets a click
        // listener. Any other value shows cancel as a working button.
        if (isMust == 1) { //必须更新
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        // Without a listener neither button reacts, not even cancel.
        if (onUpdateListener != null) {
            if (v.getId() == R.id.alert_update_determine) {
                // The dialog is not dismissed here. The message and confirm button hide and the
                // progress area appears, and the caller then updates it through
                // getNumberProgressBar.
                progressbarLayout.setVisibility(View.VISIBLE);
                updateMessage.setVisibility(View.GONE);
                determine.setVisibility(View.GONE);
                onUpdateListener.onConfirm();
            }
            if (v.getId() == R.id.alert_update_cancel) {
                // Dismiss comes before onCancel, so the listener runs after the dialog has started
                // closing.
                dismiss();
                onUpdateListener.onCancel();
            }
        }
    }

    public void show(boolean autocancael) {
        super.show();
        if (autocancael) {
            // As in ConfirmDialog, the back key can also close the dialog. The 500 ms countdown
            // with a single 500 ms interval dismisses it in onFinish if it is still showing.
            this.setCancelable(true);
            //半秒后自动取消
            CountDownTimer time = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (UpdateAlertDialog.this.isShowing()) {
                        UpdateAlertDialog.this.dismiss();
                    }
                }
            };
            time.start();
        }
    }

    private OnUpdateListener onUpdateListener;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public interface OnUpdateListener {
        void onConfirm();
        void onCancel();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

    public RelativeLayout getProgressbarLayout() {
        return progressbarLayout;
    }

    public NumberProgressBar getNumberProgressBar() {
        return numberProgressBar;
    }

    public TextView getUpdateMessage() {
        return updateMessage;
    }
    public LinearLayout getBtnLayout() {
        return btnLayout;
    }
}
