/*
 * EditText that shows a clear icon in the right compound-drawable slot only while it has focus and
 * holds text, and empties the text when a touch is released over that icon. Focus changes and text
 * changes both recompute the icon's visibility through setClearIconVisible, using the hasFocus
 * field that the focus listener keeps.
 */
package com.ralnoza.driver.widget.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. One set in the layout is reused as the clear icon;
        // otherwise a system close icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds must be set here because setCompoundDrawables does not size drawables. A drawable
        // with no intrinsic width falls back to a square the size of the text.
        int size = clearDrawable.getIntrinsicWidth() > 0 ? clearDrawable.getIntrinsicWidth() : (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // The view registers itself as its own focus listener, so a caller's later
        // setOnFocusChangeListener replaces it and hasFocus stops updating.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's horizontal span lies between the plain right padding and the total right
            // padding, which includes the drawable. Only x is tested, and super.onTouchEvent still
            // runs afterwards.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (clearDrawable != null) {
            // hasFocus is the value last stored by onFocusChange, so text set before the field
            // ever gains focus leaves the icon hidden.
            setClearIconVisible(hasFocus && s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
