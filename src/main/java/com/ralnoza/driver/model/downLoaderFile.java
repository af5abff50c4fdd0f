package com.ralnoza.driver.model;

/**
 * 图片上传(CarVendor/PicUpload)的返回，上传后的地址在 Data.PicUrl
 */
public class downLoaderFile extends com.ralnoza.driver.http.BaseModel<downLoaderFileData> {
}
