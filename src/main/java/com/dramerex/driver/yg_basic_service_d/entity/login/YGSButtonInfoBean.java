package com.dramerex.driver.yg_basic_service_d.entity.login;

import java.io.Serializable;

/**
 * 注册审核页的按钮信息。
 */
public class YGSButtonInfoBean implements Serializable {
}
