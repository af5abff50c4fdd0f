package com.dramerex.driver.yg_basic_service_d.preferences;

import com.android.jryghq.framework.utils.YGFShareDataUtils;

/**
 * 同 YGFShareDataUtils（同一个 SharedPreferences 文件），供按此名调用的代码使用。
 */
public class PreferencesUtils extends YGFShareDataUtils {
}
