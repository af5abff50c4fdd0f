package com.ralnoza.driver.view;

import android.widget.PopupWindow;

/**
 * 摇一摇切换环境的弹窗
 */
public class YGAChangeConfigWindow extends PopupWindow {
}
