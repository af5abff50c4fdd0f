/*
 * Callback registered with the message center. Returning true stops further dispatch.
 */
package com.ralnoza.driver.message;

import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

public interface YGAMessageListening {

    boolean dispatchMessage(YGSMessageEntity messageEntity);

}
