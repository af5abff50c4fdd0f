/*
 * Callback that receives the PromptButton that was clicked, after its dialog has closed.
 */
package com.ralnoza.driver.driver.view.promptlibrary;

/**
 * 提示框按钮点击
 */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
