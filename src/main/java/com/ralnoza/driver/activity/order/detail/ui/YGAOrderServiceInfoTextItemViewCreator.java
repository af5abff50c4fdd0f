/*
 * Builds one text-only order-info row in which chosen substrings of the content are drawn in an
 * accent colour at a size of 18. The static creatInfoItem inflates the row, styles the text and
 * returns only the root view. With no highlight strings, the content is shown plain.
 */
package com.ralnoza.driver.activity.order.detail.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnoza.driver.R;

public class YGAOrderServiceInfoTextItemViewCreator {

    private View itemView;
    private Context mContext;
    private TextView text;

    public static View creatInfoItem(Context mContext, String content, String... colorStrs) {
        return new YGAOrderServiceInfoTextItemViewCreator(mContext, content, colorStrs).getView();
    }

    public YGAOrderServiceInfoTextItemViewCreator(Context mContext, String content, String... colorStrs) {
        this.mContext = mContext;
        initView(mContext);
        initData(content, colorStrs);
    }

    private void initView(Context mContext) {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.yga_layout_item_order_info_text, null);
        text = (TextView) itemView.findViewById(R.id.text);
    }


    /**
     * Only the first occurrence of each highlight string is styled, found with indexOf. For
     * example, content "go to Park" with highlight "Park" gives a span from 6 to 10.
     */
    private void initData(String content, String... colorStrs) {
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < colorStrs.length; i++) {
            int beginIndex = content.indexOf(colorStrs[i]);
            int endIndex = content.indexOf(colorStrs[i]) + colorStrs[i].length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6535"))
                    , beginIndex
                    , endIndex
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span sets the text size. Passing true makes 18 a density-independent
            // value rather than raw pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(18, true),
                    beginIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(spannableString);
    }

    public View getView() {
        return itemView;
    }
}
