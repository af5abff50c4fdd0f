// Stand-in for the Baidu OCR SDK's access token (OCR service, not rebuilt here).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
