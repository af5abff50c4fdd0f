/*
 * Creates Retrofit service proxies from the builders supplied by YGFUtils, using the file builder
 * for createFileService.
 */
package com.android.jryghq.framework.network.service;

import com.android.jryghq.framework.network.utils.YGFUtils;

public class YGFServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return YGFUtils.getRetrofitBuilder().build().create(serviceClass);
    }

    public static <S> S createFileService(Class<S> serviceClass) {
        return YGFUtils.getFileRetrofitBuilder().build().create(serviceClass);
    }

    /**
     * Sets the given base URL on the builder before building, for services hosted at another
     * address.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        return YGFUtils.getRetrofitBuilder().baseUrl(baseUrl).build().create(serviceClass);
    }
}
