package com.dramerex.driver.yg_basic_service_d.entity.im;

import java.io.Serializable;

/**
 * IM 账号信息（/v4/im/im-account-import 的 data）。
 */
public class YGSImUserInfoData implements Serializable {
}
