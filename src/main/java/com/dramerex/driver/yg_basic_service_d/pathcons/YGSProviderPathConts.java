package com.dramerex.driver.yg_basic_service_d.pathcons;

/**
 * Provider 路径
 */

public interface YGSProviderPathConts {
    /**
     * 项目的基础Provider
     */
    String PATH_APP_BASE_PROVIDE_PATH = "/app/baseproveider";

    /**
     * IM的 biz_core模块
     */
    String PATH_APP_BIZ_CORE_PROVIDE = "/im/improvider";
}
