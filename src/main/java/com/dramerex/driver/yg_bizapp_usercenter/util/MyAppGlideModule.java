/*
 * Marks the app-wide Glide module; its empty body keeps Glide's default configuration.
 */
package com.dramerex.driver.yg_bizapp_usercenter.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

}
