/*
 * Holds one button's label, optional click listener and text color, which PromptDialog reads when
 * it builds the dialog.
 */
package com.ralnoza.driver.driver.view.promptlibrary;

/**
 * 提示框的一个按钮: 文字、颜色和点击监听(可为空, 只关闭提示框)
 */
public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;
    /**
     * Default text color. PromptDialog reads it during show, so any change has to come before that
     * call.
     */
    private int textColor = 0xFF333333;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
