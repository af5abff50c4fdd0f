package com.dramerex.driver.yg_basic_service_d.entity.system;

import java.io.Serializable;

/**
 * 公告列表。
 */
public class YGSNoteListInfo implements Serializable {
}
