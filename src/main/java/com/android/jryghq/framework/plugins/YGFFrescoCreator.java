/*
 * Sets up the Fresco image pipeline, and initConfig starts Fresco with the OkHttp-backed config.
 * There are two configs, each built lazily and cached statically. The plain one adds progressive
 * JPEG, ARGB_4444 bitmaps and downsampling. The OkHttp one shares only the cache and logging
 * setup. Both cap the bitmap memory cache at a quarter of the maximum heap and the disk cache at
 * 40 MB in the app cache directory. destory clears the memory caches only, while clear clears both
 * memory and disk caches.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public class YGFFrescoCreator implements YGFIPluginCreator {

    /**
     * Example: a 256 MB maximum heap gives 268435456 here and 67108864 (64 MB) for
     * MAX_MEMORY_CACHE_SIZE.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    /**
     * ByteConstants.MB is 1048576, so the limit is 41943040 bytes.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * ByteConstants.MB;
    private static final String IMAGE_PIPELINE_CACHE_DIR = "ygf_imagepipeline_cache";

    /**
     * Each config is built once per process; on later calls the context argument is ignored.
     */
    private static ImagePipelineConfig sImagePipelineConfig;
    private static ImagePipelineConfig sOkHttpImagePipelineConfig;

    static ProgressiveJpegConfig mProgressiveJpegConfig = new ProgressiveJpegConfig() {
        @Override
        public QualityInfo getQualityInfo(final int i) {
            // Scan numbers count up from the first scan, and scan 5 onward counts as good enough
            // but never full quality.
            final boolean isGoodEnough = (i >= 5);
            return ImmutableQualityInfo.of(i, isGoodEnough, false);
        }

        @Override
        public int getNextScanNumberToDecode(int i) {
            // Skips one scan each time: after scan 3 the next one decoded is 5.
            return i + 2;
        }
    };

    @Override
    public void initConfig(Application application) {
        // Network loads go through a new OkHttpClient with default settings.
        Fresco.initialize(application, getOkHttpImagePipelineConfig(application));
    }

    @Override
    public void destory() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void clear() {
        Fresco.getImagePipeline().clearCaches();
    }


    public static ImagePipelineConfig getImagePipelineConfig(final Context context) {
        if (null == sImagePipelineConfig) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            builder.setProgressiveJpegConfig(mProgressiveJpegConfig);
            // ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888.
            builder.setBitmapsConfig(Bitmap.Config.ARGB_4444);
            configureCaches(builder, context);

            configureLoggingListeners(builder);

            configureOptions(builder);

            sImagePipelineConfig = builder.build();
        }
        return sImagePipelineConfig;
    }

    public static ImagePipelineConfig getOkHttpImagePipelineConfig(final Context context) {
        if (null == sOkHttpImagePipelineConfig) {
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient());
            configureCaches(builder, context);
            configureLoggingListeners(builder);
            sOkHttpImagePipelineConfig = builder.build();
        }
        return sOkHttpImagePipelineConfig;
    }


    private static void configureCaches(
            ImagePipelineConfig.Builder imagePipelineConfigBuilder,
            final Context context) {

        // In order, the arguments are total cache bytes, entry count, eviction-queue bytes,
        // eviction-queue entries and largest entry size, so only the byte totals are bounded.
        final MemoryCacheParams bitmapCacheParams =
                new MemoryCacheParams(
                        MAX_MEMORY_CACHE_SIZE,
                        Integer.MAX_VALUE,
                        MAX_MEMORY_CACHE_SIZE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
        imagePipelineConfigBuilder
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    public MemoryCacheParams get() {
                        // The same params object is returned every time, so the limits never
                        // change while the app runs.
                        return bitmapCacheParams;
                    }
                })
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                        .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                        .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                        .build());
    }

    private static void configureLoggingListeners(
            ImagePipelineConfig.Builder imagePipelineConfigBuilder) {

        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        imagePipelineConfigBuilder.setRequestListeners(requestListeners);
    }

    private static void configureOptions(ImagePipelineConfig.Builder imagePipelineConfigBuilder) {
        // Lets the decoder shrink images that carry resize options while decoding them.
        imagePipelineConfigBuilder.setDownsampleEnabled(true);
    }
}
