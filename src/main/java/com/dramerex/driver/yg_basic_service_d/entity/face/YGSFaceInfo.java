package com.dramerex.driver.yg_basic_service_d.entity.face;

import java.io.Serializable;

/**
 * 人脸识别信息（YGSFaceInfoResult 的 data）。
 */
public class YGSFaceInfo implements Serializable {
}
