package com.dramerex.driver.yg_basic_service_d.entity.login;

import java.io.Serializable;

/**
 * /v4/driver/save-jpush 的 data。
 */
public class YGSUserLoginBean implements Serializable {
}
