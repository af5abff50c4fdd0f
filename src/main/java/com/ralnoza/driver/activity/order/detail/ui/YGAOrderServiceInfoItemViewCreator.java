/*
 * Builds one inflated order-info row made of an icon and a text line. The row can also recolour
 * part of its text, or show a copy label wired to a click listener. The static creatInfoItem
 * overloads construct an instance and return only its root view, so callers never keep the
 * creator. Each constructor first inflates and binds the views in initView, then fills in the text
 * through one of the initData overloads.
 */
package com.ralnoza.driver.activity.order.detail.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFSpannableStringUtils;
import com.ralnoza.driver.R;

public class YGAOrderServiceInfoItemViewCreator {

    /**
     * initView reads this, so the constructor must assign it before inflating. The other
     * constructors leave it false, and the copy label keeps the visibility its layout gives it.
     */
    boolean isShowCopy;
    private View itemView;
    private ImageView icon;
    private TextView text;
    private TextView text_copy;
    private View.OnClickListener clickListener;

    public static View creatInfoItem(Context mContext, int resId, String content) {
        return new YGAOrderServiceInfoItemViewCreator(mContext, resId, content).getView();
    }

    public static View creatInfoItem(Context mContext, int resId, String content,
                                     View.OnClickListener clickListener, boolean isShowCopy) {
        return new YGAOrderServiceInfoItemViewCreator(mContext, resId, content, clickListener, isShowCopy).getView();
    }

    public static View creatInfoItem(Context mContext, int resId, String content, int beginIndex, int endIndex) {
        return new YGAOrderServiceInfoItemViewCreator(mContext, resId, content, beginIndex, endIndex).getView();
    }


    public YGAOrderServiceInfoItemViewCreator(Context mContext, int resId, String content) {
        initView(mContext, resId);
        initData(content, -1, -1);
    }


    public YGAOrderServiceInfoItemViewCreator(Context mContext, int resId, String content, int beginIndex, int endIndex) {
        initView(mContext, resId);
        initData(content, beginIndex, endIndex);
    }

    /**
     * A beginIndex of -1 means plain text. Otherwise the characters from beginIndex up to endIndex
     * are drawn in the fixed accent colour.
     */
    private void initData(String content, int beginIndex, int endIndex) {
        if (beginIndex == -1) {
            text.setText(content);
        } else {
            text.setText(YGFSpannableStringUtils.setFontColor(content, beginIndex, endIndex, Color.parseColor("#ff653b")));
        }
    }

    public YGAOrderServiceInfoItemViewCreator(Context mContext, int resId, String content, View.OnClickListener clickListener, boolean isShowCopy) {
        // These two fields are set before initView because initView reads them when it sets up the
        // copy label. Swapping the order would leave the label hidden and without its listener.
        this.clickListener = clickListener;
        this.isShowCopy = isShowCopy;
        initView(mContext, resId);
        initData(content);
    }

    private void initView(Context mContext, int resId) {
        // Inflated without a parent; the caller attaches the returned view wherever it adds the
        // row.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.yga_layout_item_order_info, null);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        text = (TextView) itemView.findViewById(R.id.text);
        text_copy = (TextView) itemView.findViewById(R.id.text_copy);
        icon.setImageResource(resId);
        if (isShowCopy) {
            text_copy.setVisibility(View.VISIBLE);
        }
        if (clickListener != null) {
            text_copy.setOnClickListener(clickListener);
        }

    }

    private void initData(String content) {
        text.setText(content);
    }

    public View getView() {
        return itemView;
    }
}
