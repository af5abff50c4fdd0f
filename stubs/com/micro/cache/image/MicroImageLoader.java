// Stand-in for the MicroAndroid image cache: downloads (or reads a local file) on a pool, memory LRU cache, sets the ImageView on the main looper.
package com.micro.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MicroImageLoader {
    private static MicroImageLoader instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap b) {
            return b.getByteCount();
        }
    };
    private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "micro-image");
            t.setDaemon(true);
            return t;
        }
    });
    /** Latest request per view (main thread only), so a recycled row shows only its last url. */
    private final Map<ImageView, Object> pending = new WeakHashMap<ImageView, Object>();
    private int loadingImage, errorImage, emptyImage;

    public static synchronized MicroImageLoader getInstance(Context context) {
        if (instance == null) instance = new MicroImageLoader();
        return instance;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void setEmptyImage(int resId) {
        emptyImage = resId;
    }

    /** Shows the image at url (http(s) or a local path); empty/"null" url shows the empty image. */
    public void display(final ImageView view, final String url) {
        if (view == null) return;
        final Object key = new Object();
        pending.put(view, key);
        if (url == null || url.trim().length() == 0 || "null".equals(url.trim())) {
            setRes(view, emptyImage);
            return;
        }
        Bitmap hit = cache.get(url);
        if (hit != null) {
            view.setImageBitmap(hit);
            return;
        }
        setRes(view, loadingImage);
        final int err = errorImage;
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = load(url);
                if (b != null) cache.put(url, b);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pending.get(view) != key) return; // view was reused for another url
                        pending.remove(view);
                        if (b != null) view.setImageBitmap(b);
                        else setRes(view, err);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(20000);
            try {
                if (c.getResponseCode() / 100 != 2) return null;
                InputStream in = c.getInputStream();
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                return b;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void setRes(ImageView v, int resId) {
        if (resId != 0) v.setImageResource(resId);
    }
}
