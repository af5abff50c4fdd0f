/*
 * Same icon-and-title cell as YGUMyModelItemView, inflating the same item layout, but it also
 * centers its children and stacks them vertically. YGUCardViewItemView builds its grid from these
 * cells. initView binds the icon and title views, setIcon and setText fill them, and getIconView
 * gives Glide its target.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.R;

public class YGUNewMyModelItemView extends LinearLayout {

    ImageView iv_item_icon;
    TextView tv_item_title;

    private final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);


    public YGUNewMyModelItemView(Context context) {
        super(context, null);
        initView();
    }

    public YGUNewMyModelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YGUNewMyModelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_model_item, this, true);

        iv_item_icon = (ImageView) findViewById(R.id.iv_item_icon);
        tv_item_title = (TextView) findViewById(R.id.tv_item_title);

        // These are set after inflation on this root LinearLayout, so they arrange the inflated
        // children and override any gravity or orientation given in the constructor's attributes.
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);



        // Width 0 with weight 1 splits a horizontal parent's width evenly; YGUCardViewItemView
        // relies on this for its three columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
    }
    
    public void setIcon(int resId){
        //设置图标
        iv_item_icon.setImageResource(resId);
    }
    
    public void setText(String title){
        //设置标题
        tv_item_title.setText(title);
    }
    
    public ImageView getIconView(){
        return iv_item_icon;
    }
}
