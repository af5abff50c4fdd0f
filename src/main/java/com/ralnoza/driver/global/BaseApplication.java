package com.ralnoza.driver.global;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.micro.utils.H;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnoza.driver.YGAApplication;

import java.io.File;

/**
 * 旧版车主模块的全局对象：Volley 请求队列、Micro http 工具、拍照目录。
 * The process has a single Application (YGAApplication); this wraps it, so getInstance() serves as
 * the application Context everywhere the old screens need one. Null until the application exists.
 */
public class BaseApplication extends ContextWrapper {

    private static BaseApplication instance;

    /** 相机拍照保存目录 */
    public static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    /** Volley 请求队列，VolleyManager 的请求都加在这里 */
    public RequestQueue requestQueue;

    /** FinalFetch 用的 http 工具 */
    public H mAbHttpUtil = new H();

    private BaseApplication(Context application) {
        super(application);
        requestQueue = Volley.newRequestQueue(application);
        // 旧页面用 universal-image-loader 显示网络图片, 用前须先配置
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
    }

    public static synchronized BaseApplication getInstance() {
        if (instance == null && YGAApplication.getAppInstance() != null) {
            instance = new BaseApplication(YGAApplication.getAppInstance());
        }
        return instance;
    }
}
