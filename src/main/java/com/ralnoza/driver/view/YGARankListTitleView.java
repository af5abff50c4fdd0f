/*
 * Renders a row of tab titles built from a string array and slides an indicator view under the
 * selected one. initTitleViews creates one TextView per title and wires each click to onItemClick,
 * which restyles every title, animates the indicator's left margin and width toward the chosen
 * title and then notifies the listener. Indicator positions come from getLeftMargin, which adds up
 * measured widths and margins, so they are only right once layout has run. setItemLeftMargin must
 * be called before initTitleViews for the spacing to apply.
 */
package com.ralnoza.driver.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralnoza.driver.R;

/**
 * @类描述 排行榜标题栏
 */
public class YGARankListTitleView extends RelativeLayout {

    View iv_tab_bottom_img;
    LinearLayout title_layout;

    //标题左边距
    int leftMargin;
    //回调
    OnTitleSelectListener mYGARankTItleViewCallBack;
    private AnimatorSet indicatorAnimator;

    private final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

    public YGARankListTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YGARankListTitleView(Context context) {
        this(context, null);
    }

    public YGARankListTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.yga_ranklist_title_layout, this, true);
        iv_tab_bottom_img = findViewById(R.id.iv_tab_bottom_img);
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
    }

    /**
     * Stored only; it is read while titles are created, so changing it afterwards does not move
     * existing titles.
     */
    public void setItemLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * 初始化标题
     *
     * @param data
     */
    //显示在tab中的title, position选中哪个？
    public void initTitleViews(String[] data, int position) {
        // Null or empty input leaves the view and its state unchanged.
        if (data == null || data.length <= 0) {
            return;
        }
        maxIndex = data.length;
        // textlist is replaced with an array sized to the titles, and maxIndex bounds every later
        // loop over it.
        textlist = new TextView[maxIndex];
        for (int i = 0; i < data.length; i++) {
            final TextView defaultTv = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            defaultTv.setLayoutParams(lp);
            defaultTv.setText(data[i]);
            // The index is stored as a view tag so the shared click handler can recover which
            // title was tapped.
            defaultTv.setTag(R.id.title_layout, i);
            defaultTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag(R.id.title_layout);
                    onItemClick(index);
                }
            });
            title_layout.addView(defaultTv, i);
            textlist[i] = defaultTv;


            // The first title keeps no margin, matching getLeftMargin, which counts index 0 as
            // zero.
            if (i != 0) {
                //修改每个tv的边距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) defaultTv.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                defaultTv.setLayoutParams(layoutParams);
            }
        }
        //设置初次进入时底部跑马灯位置
        if (textlist != null && textlist.length > 0 && textlist[0] != null) {
            // Widths are zero until layout has run, so the indicator is placed under the selected
            // title only after the first layout pass, and the listener is then removed so it runs once.
            textlist[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    textlist[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Cancelling the running animation keeps its update listeners from overwriting
                    // the position set below.
                    if (indicatorAnimator != null) {
                        indicatorAnimator.cancel();
                    }
                    RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) iv_tab_bottom_img.getLayoutParams();
                    // selectIndex is read when layout completes, so it already holds the position
                    // assigned further down in this method.
                    imgLp.width = textlist[selectIndex].getWidth();
                    imgLp.leftMargin = getLeftMargin(selectIndex);
                    iv_tab_bottom_img.setLayoutParams(imgLp);
                }
            });
        }

        // This initial selection also styles the titles and fires the listener; its animation sees
        // zero widths before layout, and the listener above corrects the placement.
        selectIndex = position;
        onItemClick(selectIndex);
    }

    public TextView[] textlist = new TextView[2];
    int maxIndex = 0;
    int selectIndex = 0;


    /**
     * 设置标题样式
     */
    public void initTextView(final int index) {
        // Indexes at or beyond maxIndex are ignored. Both branches apply bold 18sp text, so
        // selected and unselected titles differ only in color.
        if (index < maxIndex) {
            if (index == selectIndex) {
                //标题加粗
                textlist[index].setTypeface(Typeface.DEFAULT_BOLD);
                textlist[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textlist[index].setTextColor(getResources().getColor(R.color.yga_color_ff560b));
            } else {
                //未选中标题
                textlist[index].setTypeface(Typeface.DEFAULT_BOLD);
                textlist[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textlist[index].setTextColor(getResources().getColor(R.color.yga_color_505A76));
            }
        }
    }


    /**
     * 当点击后,设置底部画块的宽度与 x 轴距离
     *
     * @param position
     */
    public void onItemClick(int position) {
        // position must lie in 0..maxIndex-1, since startAnimation indexes textlist with it
        // directly. The listener is called every time, including repeat taps on the selected title
        // and calls from initTitleViews and startAnimationByIndex.
        selectIndex = position;
        for (int i = 0; i < maxIndex; i++) {
            initTextView(i);
        }
        startAnimation(position);
        if (mYGARankTItleViewCallBack != null) {
            mYGARankTItleViewCallBack.onItemSelected(position);
        }
    }

    /**
     * 选中顶部for回调
     *
     * @param mYGARankTItleViewCallBack
     */
    public void setYGARankTitleViewCallBack(OnTitleSelectListener mYGARankTItleViewCallBack) {
        this.mYGARankTItleViewCallBack = mYGARankTItleViewCallBack;
    }

    /**
     * 设置底部跑马灯
     *
     * @param position
     */
    public void startAnimationByIndex(int position) {
        onItemClick(position);
    }

    /**
     * 设置底部跑马灯
     *
     * @param index
     */
    private void startAnimation(int index) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        indicatorAnimator = animatorSet;

        int endWidth = textlist[index].getWidth();
        final int endLeftMargin = getLeftMargin(index);
        //获取当前底部跑马灯的leftMargin
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_tab_bottom_img.getLayoutParams();
        // When the indicator already sits at the target margin, no child animators are added, so
        // the set starts empty and the width is not changed.
        if (endLeftMargin != lp.leftMargin) {
            //设置动画效果
            //由当前leftMargin(lp.leftMargin)    到   (endLeftMargin) 传值,
            ValueAnimator vaMargin = ValueAnimator.ofInt(lp.leftMargin, endLeftMargin);
            // Both animators start from the indicator's current values and write into the same
            // params object, which is reapplied on each frame so the change is laid out.
            vaMargin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    //设置底部跑马灯的leftMargin
                    lp.leftMargin = value;
                    iv_tab_bottom_img.setLayoutParams(lp);
                }
            });
            //宽度同理
            ValueAnimator vaWidth = ValueAnimator.ofInt(lp.width, endWidth);
            vaWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    lp.width = value;
                    iv_tab_bottom_img.setLayoutParams(lp);
                }
            });
            // play().with() runs margin and width together over the set's 200 ms duration.
            animatorSet.play(vaMargin).with(vaWidth);
        }
        animatorSet.start();
    }

    /**
     * 获取 底部跑马灯的默认 leftMargin
     *
     * @param position
     * @return
     */
    public int getLeftMargin(int position) {
        int marginLeft = 0;
        // Sums, for each title after the first up to position, the previous title's width plus
        // this title's left margin. For widths 100 and 120 with a 30px margin, position 2 gives
        // (100+30)+(120+30)=280 and position 0 gives 0.
        for (int i = 0; i <= position; i++) {
            if (i == 0) {
                marginLeft = 0;
            } else {
                LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) textlist[i].getLayoutParams();
                marginLeft = marginLeft + textlist[i - 1].getWidth() + margin.leftMargin;
            }
        }
        return marginLeft;
    }


    /**
     * Receives the index passed to onItemClick each time a title is selected.
     */
    public interface OnTitleSelectListener {
        void onItemSelected(int index);
    }

}
