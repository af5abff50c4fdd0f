/*
 * The static starter launches this activity with the risk text in an extra. onCreate builds, in
 * code, a dim full-screen layout with a white rounded card that holds a title, the text and a
 * confirm button. Tapping the dim area or the confirm button finishes the activity, while taps on
 * the rest of the card do nothing.
 */
package com.ralnoza.driver.activity.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.YGAApplication;

/**
 * 风控订单说明：行程列表点风控标识后弹出，显示该单的风险说明，"我知道了"关闭
 */
public class YGAWindControlTipsActivity extends Activity {

    private static final String EXTRA_RISK_DESC = "risk_desc";

    /**
     * Starts from the top activity when there is one, so the screen opens in the current task;
     * otherwise it falls back to the application context.
     */
    public static void startWindControlTipsActivity(String riskDesc) {
        Context context = YGFAppManager.getAppManager().getTopActivity();
        if (context == null) {
            context = YGAApplication.getAppContext();
        }
        // With neither context available, the request is dropped silently.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, YGAWindControlTipsActivity.class);
        intent.putExtra(EXTRA_RISK_DESC, riskDesc);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only for the application-context fallback.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String riskDesc = getIntent().getStringExtra(EXTRA_RISK_DESC);

        FrameLayout root = new FrameLayout(this);
        // A translucent black layer over the whole window frames the card like a dialog, and a tap
        // on it finishes the activity.
        root.setBackgroundColor(Color.parseColor("#99000000"));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        // Clickable so that taps on the card are consumed and do not reach the root's finish.
        card.setClickable(true);
        int padding = YGFScreenUtil.dip2px(this, 20);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(YGFScreenUtil.dip2px(this, 8));
        card.setBackground(background);

        TextView title = new TextView(this);
        title.setText("风控提示");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        card.addView(title);

        TextView content = new TextView(this);
        // A null or empty description falls back to a generic risk notice.
        content.setText(TextUtils.isEmpty(riskDesc) ? "该订单存在风险，请按平台规范服务" : riskDesc);
        content.setTextColor(Color.parseColor("#646466"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setPadding(0, YGFScreenUtil.dip2px(this, 12), 0, YGFScreenUtil.dip2px(this, 16));
        card.addView(content);

        TextView confirm = new TextView(this);
        confirm.setText("我知道了");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.parseColor("#FF560B"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        card.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YGFScreenUtil.dip2px(this, 40)));

        int margin = YGFScreenUtil.dip2px(this, 40);
        // The card fills the width minus a 40dp margin on each side and is centred by its gravity.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = margin;
        cardParams.rightMargin = margin;
        root.addView(card, cardParams);
        setContentView(root);
    }
}
