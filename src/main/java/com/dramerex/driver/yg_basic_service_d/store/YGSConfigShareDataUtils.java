package com.dramerex.driver.yg_basic_service_d.store;

import com.android.jryghq.framework.utils.YGFShareDataUtils;

/**
 * 配置开关的本地存储，同 YGFShareDataUtils（同一个 SharedPreferences 文件）。
 */
public class YGSConfigShareDataUtils extends YGFShareDataUtils {
}
