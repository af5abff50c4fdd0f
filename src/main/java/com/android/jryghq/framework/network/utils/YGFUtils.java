/*
 * Builds and caches the shared networking objects: one OkHttpClient for normal calls, a
 * Retrofit.Builder on top of it, and a separate Retrofit.Builder with its own long-timeout client
 * for file transfers. Each is created on first request and reused until clearClient drops all
 * three. The remaining methods clean query parameter maps. checkedParams keeps non-string values
 * that are not null, and keeps strings only when hasValue accepts them.
 */
package com.android.jryghq.framework.network.utils;

import android.text.TextUtils;

import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.adapter.YGFDoubleTypeAdapter;
import com.android.jryghq.framework.network.adapter.YGFFloatTypeAdapter;
import com.android.jryghq.framework.network.adapter.YGFIntegerTypeAdapter;
import com.android.jryghq.framework.network.adapter.YGFLongTypeAdapter;
import com.android.jryghq.framework.network.interceptor.YGFDownloadLoggerInterceptor;
import com.android.jryghq.framework.network.interceptor.YGFEncryptInterceptor;
import com.android.jryghq.framework.network.interceptor.YGFHeaderInterceptor;
import com.android.jryghq.framework.network.interceptor.YGFLoggerInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;

import io.realm.RealmObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class YGFUtils {

    /**
     * Shared client used by getRetrofitBuilder; it is null until the first getOkHttpClient call
     * and again after clearClient.
     */
    private static OkHttpClient mOkHttpClient;
    private static Retrofit.Builder builder;
    private static Retrofit.Builder downloadBuilder;

    /**
     * Only nulls the fields, so Retrofit instances already built from the old builders keep their
     * old client and base URL. The next getter call rebuilds from the current config, for example
     * a changed base URL.
     */
    public static void clearClient() {
        mOkHttpClient = null;
        builder = null;
        downloadBuilder = null;
    }

    public static OkHttpClient getOkHttpClient() {
        // The lock is taken only while the field is null. This getter locks
        // YGFNetworkLibraryUtils.class, while the builder getters lock YGFUtils.class.
        if (mOkHttpClient == null) {
            synchronized (YGFNetworkLibraryUtils.class) {
                if (mOkHttpClient == null) {
                    // Timeouts are in seconds: 15 to connect, 10 to read, 10 to write. The
                    // connection specs allow modern TLS, compatible TLS and plain HTTP.
                    // Application interceptors run in the order added, so the logger sees each
                    // request after the header and encryption interceptors have changed it. The
                    // Stetho network interceptor sees the request as it goes out on the
                    // connection.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(YGFNetworkConstants.TIMEOUT_CONNECT, TimeUnit.SECONDS)
                            .readTimeout(YGFNetworkConstants.TIMEOUT_READ, TimeUnit.SECONDS)
                            .writeTimeout(YGFNetworkConstants.TIMEOUT_WRITE, TimeUnit.SECONDS)
                            .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                            .addInterceptor(new YGFHeaderInterceptor())
                            .addInterceptor(new YGFEncryptInterceptor())
                            .addInterceptor(new YGFLoggerInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        if (builder == null) {
            synchronized (YGFUtils.class) {
                if (builder == null) {

                    // Skips only fields declared in RealmObject itself; fields of its subclasses
                    // are still serialized. The four adapter factories replace Gson's handling of
                    // int, long, float and double, both primitive and boxed.
                    Gson gson = new GsonBuilder()
                            .setExclusionStrategies(new ExclusionStrategy() {
                                @Override
                                public boolean shouldSkipField(FieldAttributes f) {
                                    return f.getDeclaringClass().equals(RealmObject.class);
                                }

                                @Override
                                public boolean shouldSkipClass(Class<?> clazz) {
                                    return false;
                                }
                            })
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new YGFIntegerTypeAdapter()))
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new YGFLongTypeAdapter()))
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new YGFFloatTypeAdapter()))
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new YGFDoubleTypeAdapter()))
                            .create();
                    // Uses the shared client, and reads the base URL once here, so a later config
                    // change takes effect only after clearClient. Retrofit consults converter
                    // factories in the order they were added, so YGFNullOnEmptyConverterFactory
                    // gets each body before Gson.
                    builder = new Retrofit.Builder()
                            .client(YGFUtils.getOkHttpClient())
                            .baseUrl(YGFNetworkLibraryUtils.getInstance().getNetworkLibConfigs().getBase_url())
                            .addConverterFactory(new YGFNullOnEmptyConverterFactory())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson)); // 添加 Gson 转换器;

                }
            }
        }
        // Every caller gets the same mutable builder until clearClient.
        return builder;
    }


    public static Retrofit.Builder getFileRetrofitBuilder() {
        if (downloadBuilder == null) {
            synchronized (YGFUtils.class) {
                if (downloadBuilder == null) {

                    // This client uses 120-second timeouts and has the header and download-logger
                    // interceptors but no encryption interceptor. No connection specs are set, so
                    // OkHttp's defaults apply. The client is created only together with
                    // downloadBuilder and is dropped along with it.
                    OkHttpClient clientDown = new OkHttpClient.Builder()
                            .connectTimeout(120L, TimeUnit.SECONDS)
                            .readTimeout(120L, TimeUnit.SECONDS)
                            .writeTimeout(120L, TimeUnit.SECONDS)
                            .addInterceptor(new YGFHeaderInterceptor())
                            .addInterceptor(new YGFDownloadLoggerInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .build();
                    // Same Gson configuration as in getRetrofitBuilder, built as a separate
                    // instance.
                    Gson gson = new GsonBuilder()
                            .setExclusionStrategies(new ExclusionStrategy() {
                                @Override
                                public boolean shouldSkipField(FieldAttributes f) {
                                    return f.getDeclaringClass().equals(RealmObject.class);
                                }

                                @Override
                                public boolean shouldSkipClass(Class<?> clazz) {
                                    return false;
                                }
                            })
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new YGFIntegerTypeAdapter()))
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new YGFLongTypeAdapter()))
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new YGFFloatTypeAdapter()))
                            .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new YGFDoubleTypeAdapter()))
                            .create();
                    // No YGFNullOnEmptyConverterFactory is added here, so response bodies go
                    // straight to Gson.
                    downloadBuilder = new Retrofit.Builder()
                            .client(clientDown)
                            .baseUrl(YGFNetworkLibraryUtils.getInstance().getNetworkLibConfigs().getBase_url())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson)); // 添加 Gson 转换器;

                }
            }
        }
        return downloadBuilder;
    }

    /**
     * 判断是否有值
     *
     * @param object
     * @return
     */
    public static boolean hasValue(Object object) {
        // Only strings can pass. Examples: "  " trims to empty and gives false; "null" gives
        // false; " null " gives true, because the "null" check uses the untrimmed value; Integer 5
        // gives false.
        if (object instanceof String) {
            return !TextUtils.isEmpty(((String) object).trim()) && !object.equals("null");
        }
        return false;
    }

    /**
     * 查询接口得到要请求的最完全的参数,筛选掉一些不合格的参数
     *
     * @param params
     * @return
     */
    public static HashMap<String, Object> checkedParams(HashMap<String, Object> params) {
        // Builds a new map and leaves the input unchanged. Example: {token="", page=1, id=null}
        // becomes {page=1}. Non-string values skip hasValue, which would reject every one of them.
        HashMap<String, Object> newParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                if (hasValue(entry.getValue())) {
                    newParams.put(entry.getKey(), entry.getValue());
                }
            } else {
                if (null != entry.getValue()) {
                    newParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return newParams;
    }

}
