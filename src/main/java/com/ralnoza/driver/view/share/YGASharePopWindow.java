/*
 * Shows a full-screen share popup with two share buttons and a cancel button for an Activity.
 * show() stores the ShareDataModel that both share buttons later read. Each share button writes
 * its share type into that model and passes it to YGAShareUtil.startShareContent. Every button
 * then dismisses the popup unless the Activity is finishing.
 */
package com.ralnoza.driver.view.share;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnoza.driver.R;
import com.ralnoza.driver.share.YGAShareUtil;
import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;

public class YGASharePopWindow extends PopupWindow {
    Activity mContext;
    View tv_wx;
    View tv_pyq;
    View tv_cancel;
    ShareDataModel shareDataModel;


    /**
     * The width and height are first set to the screen's pixel size, then replaced with
     * MATCH_PARENT once the content view is set.
     */
    public YGASharePopWindow(Activity context) {
        this.mContext = context;
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);

        View mPanelView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout, null);
        mPanelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Returning true consumes every touch that reaches the panel view.
        mPanelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setContentView(mPanelView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Outside-touchable and focusable, with the background drawable set below, let the window
        // react to outside touches and key events.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());


        tv_cancel = mPanelView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(isActivityFinishing())) {
                    dismiss();
                }
            }
        });

        tv_wx = mPanelView.findViewById(R.id.tv_wx);
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is null until show() succeeds, so in that case the button only
                // dismisses the popup.
                if (shareDataModel != null) {
                    // This writes into the caller's model object, so the share type stays set on
                    // it after sharing.
                    shareDataModel.setMsgShareType("wxFriend");
                    YGAShareUtil.startShareContent(shareDataModel);
                }

                if (!(isActivityFinishing())) {
                    dismiss();
                }
            }
        });

        tv_pyq = mPanelView.findViewById(R.id.tv_pyq);
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDataModel != null) {
                    shareDataModel.setMsgShareType("wxTimeLine");
                    YGAShareUtil.startShareContent(shareDataModel);
                }

                if (!(isActivityFinishing())) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Activity是否关闭
     */
    public boolean isActivityFinishing() {
        // mContext is declared as an Activity, so this check fails only when it is null, and then
        // the method returns false.
        if (mContext instanceof Activity) {
            return mContext.isFinishing();
        }
        return false;
    }

    /**
     * Any one of the three guards makes the call a no-op, so calling show() again while the popup
     * is open keeps the first model.
     */
    public void show(ShareDataModel shareDataModel) {
        if (shareDataModel == null) {
            return;
        }
        if (isActivityFinishing()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        this.shareDataModel = shareDataModel;
        this.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
