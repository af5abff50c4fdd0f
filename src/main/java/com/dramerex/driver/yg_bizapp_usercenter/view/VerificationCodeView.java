/*
 * Builds a row of single-character EditText boxes in the constructor and links them through
 * per-box listeners. A text watcher moves focus forward after each entry, and a key listener moves
 * back on delete in an empty box. Every non-empty change runs checkFinish, which joins the boxes
 * and reports the code only when none is empty. All listeners share the boxes array and capture
 * their own index. clearText and focus move the cursor from outside.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：一排单字符输入格，输满后回调 OnCodeFinishListener。
 * 格数取布局的 android:maxLength（默认 6），输入类型取 android:inputType（默认数字）。
 * 输入一个字符后焦点移到下一格，空格里按删除键回到上一格。
 */
public class VerificationCodeView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    private EditText[] boxes;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Both attributes fall back to their defaults when no AttributeSet is passed, as with the
        // one-argument constructor.
        int count = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        int inputType = attrs == null ? InputType.TYPE_CLASS_NUMBER
                : attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_NUMBER);
        float density = getResources().getDisplayMetrics().density;
        // A non-positive maxLength is replaced by 6, so there is always at least one box; for
        // example maxLength 0 still gives six boxes.
        boxes = new EditText[count > 0 ? count : 6];
        for (int i = 0; i < boxes.length; i++) {
            // Each listener captures its own index, which is how one shared callback body finds
            // its neighbouring boxes in the array.
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(inputType);
            // The one-character filter keeps each box at length 0 or 1, which the empty checks in
            // the listeners and checkFinish rely on.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#FF333333"));
            box.setCursorVisible(false);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(4 * density);
            // The stroke is as many pixels as the density, but at least 1: 3px at density 3 and
            // 1px at density 0.75.
            border.setStroke((int) Math.max(1, density), Color.parseColor("#FFCCCCCC"));
            box.setBackgroundDrawable(border);
            // Zero width with weight 1 splits the row equally among the boxes, and 5dp side
            // margins (10px at density 2) separate them.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = params.rightMargin = (int) (5 * density);
            addView(box, params);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, whether from clearText or the delete handler, lands here
                    // with empty text and returns without moving focus or checking completion.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box keeps focus after input, while earlier boxes hand it to the
                    // next one.
                    if (index < boxes.length - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    // Runs after every non-empty change, so editing any box while all are filled
                    // reports the code again.
                    checkFinish();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of delete in an already empty box other than the first is
                    // handled: the previous box is cleared and focused and the event is consumed.
                    // Delete in a non-empty box falls through to the EditText's own deletion.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /**
     * 清空所有格并把焦点放回第一格
     */
    public void clearText() {
        // Each setText("") fires the watcher with empty text, which returns early, so clearing
        // moves no focus by itself.
        for (int i = boxes.length - 1; i >= 0; i--) {
            boxes[i].setText("");
        }
        boxes[0].requestFocus();
    }

    /**
     * 焦点放到第一个空格（都已输入时放到最后一格）
     */
    public void focus() {
        for (EditText box : boxes) {
            if (box.length() == 0) {
                box.requestFocus();
                return;
            }
        }
        boxes[boxes.length - 1].requestFocus();
    }

    private void checkFinish() {
        // Stops at the first empty box, so a partial code is never reported; six boxes holding 1
        // to 6 give "123456". Nothing is reported when no listener is set.
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(code.toString());
        }
    }
}
