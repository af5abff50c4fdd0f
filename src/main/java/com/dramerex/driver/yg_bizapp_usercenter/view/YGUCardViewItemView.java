/*
 * Card that lays out a titled grid of entries from a YGSUserCenterMode. initView inflates the card
 * and gives the title a font loaded from assets. initData then sets the title and appends rows of
 * three YGUNewMyModelItemView cells to the content layout. Each filled cell shows its entry's text
 * and an icon, loaded by Glide from the entry's URL or taken from the default drawable. Tapping a
 * filled cell opens its entry through YGSStartActivityManager. Cells past the end of the list or
 * holding null entries stay invisible, so every row keeps three slots.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.bumptech.glide.Glide;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSItemInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSUserCenterMode;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;

import java.util.List;

public class YGUCardViewItemView extends LinearLayout {

    LinearLayout content;
    TextView tv_title;

    private final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    public YGUCardViewItemView(Context context) {
        super(context, null);
        initView();
    }

    public YGUCardViewItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YGUCardViewItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cardview_item, this, true);

        content = (LinearLayout) findViewById(R.id.content);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // createFromAsset throws if the font asset is missing; the typeface is loaded again for
        // each instance.
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/din_medium.otf");
        //通过设置样式可以设置字体样式
        tv_title.setTypeface(mTypeface);
    }

    public void initData(YGSUserCenterMode userCenterMode) {
        if (userCenterMode == null) {
            return;
        }

        final List<YGSItemInfo> mList = userCenterMode.getList();
        int groupCount;
        // The row count is the list size divided by 3, rounded up: 7 entries give 2 + 1 = 3 rows,
        // and 6 entries give 2.
        if (mList.size() % 3 == 0) {
            groupCount = mList.size() / 3;
        } else {
            groupCount = mList.size() / 3 + 1;
        }

        // An empty list returns here, before the title is set, so the title keeps whatever text it
        // had.
        if (groupCount == 0) {
            return;
        }

        //处理标题
        if (!TextUtils.isEmpty(userCenterMode.getTitle())) {
            tv_title.setText(userCenterMode.getTitle());
        } else {
            tv_title.setText("");
        }

        // Each row gets 5 dp above and 18 dp below, converted to pixels with the application
        // context.
        int bottom = YGFScreenUtil.dip2px(YGFBaseApplication.getInstance(),18);
        int top = YGFScreenUtil.dip2px(YGFBaseApplication.getInstance(),5);

        // Each call appends its rows after any already in content.
        for (int i = 0; i < groupCount; i++) {
            //每行三个item
            final LinearLayout layout = new LinearLayout(getContext());
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, top, 0, bottom);
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 3; j++) {
                // 各个item
                final YGUNewMyModelItemView mYGUNewMyModelItemView = new YGUNewMyModelItemView(getContext());

                // Flat index of the cell. Example: row 2, column 1 is entry 7, so with 7 entries
                // (0 to 6), cells 7 and 8 fall past the end.
                final int location = i * 3 + j;
                if (location < mList.size()) {
                    final YGSItemInfo ygsItemInfo = mList.get(location);
                    if (ygsItemInfo != null) {
                        mYGUNewMyModelItemView.setText(ygsItemInfo.getText());
                        if (!TextUtils.isEmpty(ygsItemInfo.getIconUrl())) {
                            // Glide.with ties the request to this view, and the default drawable
                            // shows until the bitmap arrives; an empty URL skips loading and sets
                            // that drawable directly.
                            Glide.with(YGUCardViewItemView.this)
                                    .asBitmap()
                                    .load(ygsItemInfo.getIconUrl())
                                    .placeholder(R.drawable.ygu_default)
                                    .into(mYGUNewMyModelItemView.getIconView());
                        } else {
                            mYGUNewMyModelItemView.setIcon(R.drawable.ygu_default);
                        }

                        // Each listener captures its own cell's entry and launches it from the
                        // current top activity, cast to YGFAbsBaseActivity.
                        mYGUNewMyModelItemView.setOnClickListener(new YGFNoDoubleClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YGSStartActivityManager.startActivityByYGSItemInfo((YGFAbsBaseActivity) YGFAppManager.getAppManager().getTopActivity(), ygsItemInfo);
                            }
                        }));
                    } else {
                        mYGUNewMyModelItemView.setText("");
                        // INVISIBLE rather than GONE keeps the cell's equal-weight share, so the
                        // remaining cells stay in their columns.
                        mYGUNewMyModelItemView.setVisibility(View.INVISIBLE);
                    }


                } else {
                    //赋值空
                    mYGUNewMyModelItemView.setText("");
                    mYGUNewMyModelItemView.setVisibility(View.INVISIBLE);
                }
                // No params are passed, so each cell keeps the width-0, weight-1 params it set on
                // itself, giving three equal columns.
                layout.addView(mYGUNewMyModelItemView);
            }
            content.addView(layout);
        }
    }
}
