package com.android.jryghq.framework.utils;

/**
 * Name under which some screens use YGFScreenUtil's dp/px conversion.
 */
public class DensityUtil extends YGFScreenUtil {
}
