/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager registers a page listener
 * and builds one TextView tab per adapter page. Scroll callbacks store the page position and
 * offset and redraw, and onDraw then paints the sliding indicator, full-width underline, dividers
 * and an unread dot on the third tab. notifyDataSetChanged rebuilds the tabs and re-reads the
 * unread count, so it must be called again to refresh the dot. Setters that change layout rebuild
 * the tabs, text setters restyle them, and drawing setters only redraw.
 */
package com.ralnoza.driver.driver.view.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoza.driver.global.LocalUserModel;

/**
 * ViewPager 的标签栏: 选中标签下画指示条, 随滑动移动; 消息标签(第 3 个)有未读消息时画小红点
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Zero-based index of the tab that can show the unread dot, i.e. the third tab.
     */
    private static final int MESSAGE_TAB = 2;

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * The page at the left of the current scroll, set from onPageScrolled; onDraw reads it with
     * currentPositionOffset, which runs from 0 to 1 toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * When true, tabs share the width equally through weight 1; when false, each tab wraps its
     * text.
     */
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int tabBackground;
    /** 有未读消息(notifyDataSetChanged 时读取) */
    private boolean hasUnread;
    private final int tabPadding;
    private final int dotRadius;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Makes sure onDraw runs for this container, since all the tab strip's own painting is
        // done there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // Sizes are given in dp and converted to pixels. At density 2 the indicator is 6 px, the
        // underline 4 px, the tab padding 48 px and the dot radius 8 px.
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        tabPadding = (int) (24 * density);
        dotRadius = (int) (4 * density);
        // Uses scaledDensity, so the text size follows the user's font scale, unlike the other
        // sizes.
        textSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dividerPaint.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager pager) {
        // The pager is stored before the adapter check, so it stays assigned even when the
        // exception is thrown.
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Saving the position and fraction lets onDraw place the indicator between two
                // tabs while dragging.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Only text colors change here; the indicator follows scrolling.
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs now; until setViewPager runs, notifyDataSetChanged returns without doing
        // anything.
        notifyDataSetChanged();
    }

    /**
     * 按 ViewPager 的页重建标签(也用于刷新小红点)
     */
    public void notifyDataSetChanged() {
        if (pager == null) return;
        // All tabs are recreated from scratch, so tabs added from outside this class are
        // discarded.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Captured per tab so its click selects its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // 0 means no background resource has been set.
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Syncs the indicator to the selected page with a zero offset until the next scroll
        // callback.
        currentPosition = pager.getCurrentItem();
        // The dot state is read only here; later changes to the message count don't show until
        // this runs again.
        hasUnread = new LocalUserModel().getMessageNum() > 0;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Without a pager the selected index is -1, so every tab gets the normal text color.
        int selected = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) return;
        int height = getHeight();

        // Clamped so a stale position beyond the rebuilt tabs still finds a tab to draw under.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend toward the next tab. With the current tab at 0–100, the next at 100–260
            // and an offset of 0.25, left = 25 and right = 0.25·260 + 0.75·100 = 140.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, including any part scrolled off screen.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // Each divider sits at the right edge of a tab, skipping the last, and runs from a quarter
        // to three quarters of the height.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, dividerPaint);
        }

        // 未读消息小红点
        if (count > MESSAGE_TAB && hasUnread
                && (pager == null || pager.getCurrentItem() != MESSAGE_TAB)) {
            // The dot needs at least three tabs and an unread flag, and it is hidden while the
            // message page is selected.
            TextView tab = (TextView) tabsContainer.getChildAt(MESSAGE_TAB);
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            // Placed one radius past the right end of the centered text. With the tab at 300–500,
            // a text width of 56 and a radius of 8, cx = 400 + 28 + 8 = 436.
            float cx = (tab.getLeft() + tab.getRight()) / 2f + textWidth / 2f + dotRadius;
            // Raised by half the text size from the vertical center, roughly level with the top of
            // the text.
            float cy = height / 2f - tab.getTextSize() / 2f;
            rectPaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, dotRadius, rectPaint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilding is needed because the weight or wrap layout params are set only when tabs are
        // created.
        notifyDataSetChanged();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * The value is taken in pixels and applied with COMPLEX_UNIT_PX, unlike the dp-based defaults.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        // Rebuilds because the background is applied only when tabs are created.
        notifyDataSetChanged();
    }
}
