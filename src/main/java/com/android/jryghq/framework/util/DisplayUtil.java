package com.android.jryghq.framework.util;

import com.android.jryghq.framework.utils.YGFScreenUtil;

/**
 * Name under which some screens use YGFScreenUtil's dp/px conversion.
 */
public class DisplayUtil extends YGFScreenUtil {
}
