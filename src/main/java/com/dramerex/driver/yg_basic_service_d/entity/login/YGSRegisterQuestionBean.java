package com.dramerex.driver.yg_basic_service_d.entity.login;

import java.io.Serializable;

/**
 * 注册审核页的常见问题。
 */
public class YGSRegisterQuestionBean implements Serializable {
}
