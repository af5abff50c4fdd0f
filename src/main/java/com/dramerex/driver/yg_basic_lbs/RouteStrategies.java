package com.dramerex.driver.yg_basic_lbs;

/**
 * 驾车路线策略，同 YGSLbsUtils（getDriveStrategy 读配置 lbs.driveStrategy，默认 10）。
 */
public class RouteStrategies extends YGSLbsUtils {
}
