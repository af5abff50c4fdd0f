/*
 * Downloads a URL into a file asynchronously with one shared OkHttp client, reporting through a
 * listener. The call is enqueued, so every listener method runs on OkHttp's background thread, not
 * the caller's. When a response arrives, the target directory is created and the body is streamed
 * into the file in 2048-byte chunks. A percentage is reported after each chunk. The file is passed
 * to onDownloadSuccess at the end; transport errors, non-success codes and I/O errors all go to
 * onDownloadFailed.
 */
package com.ralnoza.driver.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * The instance is created on the first call and reused afterwards; the null check is not
     * synchronized.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param destFileDir 下载到指定文件夹下
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目标文件夹
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    // The mkdirs result is not checked; if the directory is still missing, opening
                    // the FileOutputStream throws and the catch reports the failure.
                    dir.mkdirs();
                }
                // 下载文件
                File file = new File(dir, destFileName);
                try {
                    // A non-success HTTP code closes the body and throws, so the catch below
                    // reports it through onDownloadFailed with the code in the message.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percentage of the Content-Length, recomputed per
                        // chunk: after 1024 of 4096 bytes, 1024 / 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        listener.onDownloading(progress);
                    }
                    // Flushed before onDownloadSuccess so the data is written out when the
                    // listener gets the file; the stream itself is closed only afterwards in
                    // finally.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception lands here, including the one thrown for a bad code; a partly
                    // written file is left on disk.
                    listener.onDownloadFailed(e);
                } finally {
                    // Each stream is closed in its own try so that a failure closing one still
                    // lets the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * All three callbacks arrive on OkHttp's worker thread, so implementations that touch views
     * must switch to the main thread themselves.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载的进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
