/*
 * Holds a QR code sent inline as encoded text in qrcode, as in the sample above, together with an
 * int expire value. It carries no link and, unlike QRCodeModel, is not Serializable.
 */
package com.ralnoza.driver.driver.bean;

/**
 * 二维码接口
 */
public class QRCodeModelNew {
    /**
     * qrcode : iVBORw0KGgoAAAANSUhEUgAAAPoAAAD6AQMAAACoHsRvAAAABlBMVEUAAAD///+l2Z/dAAAACXBIWXMAAA7EAAAOxAGVKw4bAAABgElEQVRIieXWv8smQRzH8VkO9orvaiKI31IR0nmFeNOVImmuEBFSC9et8AeICCmUNiKCvZ0ooRbTaaUIkniWKXwKEcESL3nGYnbf3cBt0NyDqz7FzL6+Mzuz8z/qbNbgRBVfV5K15hwmawQ1MjkbqJEx+TJZIzNk8g8ggRcHg5asFoFPnJ65aItgEIOwb8gX6ibsn0HeD4IPC0QiEW11SWAAAzdRu4d8oT+HwRQG7lZRM4YBDDyqJgtE9mGQxa8sEKmBJOiPoOAIBk6iegR5gBiEfUa+ADVBEPTHUHAMA58VLV1F7IlpadHbwKA0aLftG8QhaRDNY+CjJqoJkAeIAWkQzGMQgQkU/FY1FRhAwXtVUycCA8g5/VbkHGLgZrfr+Q37hkEkr7BvBDmHyR8F1/Mb9g2DRD5jX4WczRD0l/H9VJqyuxnmCr5inxzywrDDaGuuBoKYnPI2Kil6NnEBD55W081PcI4xUkHR32f53YExeJLNk/kNcgYT0EUhl2lrNTCEjMtTg3rb3IIU9Oe3f8S+HxisSspgCY1VSXmUaCYc4suq7o8Nx/AhW6TsWwoZQsZhvIaB96o72bcFQ3C8VrUm+7YXCnhUHQIn2EHLYb/CPg1S0Oc5dJIFb48+yxboJAsWUj/10b/PgevZodtz6SLe+1X7n70Cg52+rLSRV0gAAAAASUVORK5CYII=
     * expire : 270
     */

    public String qrcode;
    /**
     * Zero when never set; nothing here checks or counts it down, so callers must apply any expiry
     * themselves.
     */
    public int expire;
}
