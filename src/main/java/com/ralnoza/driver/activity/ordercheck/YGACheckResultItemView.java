/*
 * Shows one check result as a row with a subtitle line, an optional reason line and an optional
 * action button. All constructors lead to initView, which inflates the item layout into this
 * vertical LinearLayout; initData then binds an event.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralnoza.driver.R;

public class YGACheckResultItemView extends LinearLayout {

    TextView tv_title, tv_message1, tv_message2, tv_click;

    public YGACheckResultItemView(Context context) {
        this(context, null);
    }

    public YGACheckResultItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGACheckResultItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.yga_order_check_item_layout, this, true);

        tv_title = findViewById(R.id.tv_title);
        tv_message1 = findViewById(R.id.tv_message1);
        tv_message2 = findViewById(R.id.tv_message2);
        tv_click = findViewById(R.id.tv_click);
    }


    /**
     * A null event leaves the inflated defaults. The button appears only when the button text is
     * non-empty. Only then is the click listener attached and the event stored as the tag under
     * R.id.tv_click, which the fragment's listener reads back.
     */
    public void initData(OrderCheckEvent event, View.OnClickListener click) {
        if (event == null) {
            return;
        }
        tv_message1.setText(event.getSubtitle());


        if (!TextUtils.isEmpty(event.getReason())) {
            tv_message2.setText(event.getReason());
            tv_message2.setVisibility(View.VISIBLE);

        } else {
            tv_message2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(event.getBtnText())) {
            tv_click.setVisibility(View.VISIBLE);
            tv_click.setText(event.getBtnText());
            tv_click.setOnClickListener(click);
            tv_click.setTag(R.id.tv_click, event);
        } else {
            tv_click.setVisibility(View.GONE);
        }
    }


}
