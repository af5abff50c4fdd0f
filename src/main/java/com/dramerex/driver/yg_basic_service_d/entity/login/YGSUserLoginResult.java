/*
 * Response wrapper holding a data payload of YGSUserLoginBean type.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSUserLoginResult extends YGFBaseResult{
    YGSUserLoginBean data;
}
