/*
 * Coordinates per-order call recording: it requests microphone and storage permissions, runs
 * YGARecodingService for one order at a time and shows a floating YGAAudioView while recording.
 * The single process-wide instance holds the current order id and the one floating view; an empty
 * order id means nothing is recording. Starting a different order first stops the current one
 * without uploading. A normal stop clears the order, hides the view and scans the audio folder.
 * Each subfolder's name is sent as the order number for the files uploaded from it, and an
 * uploaded file is deleted locally only after the server accepts its saved link.
 */
package com.ralnoza.driver.activity.audio;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.permission.YGFFloatPermissionManage;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.service.YGARecodingService;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.store.oss.YGSUploadOss;

import java.io.File;

public class YGAAudioManage {

    /**
     * Holds the order currently being recorded; an empty string means no recording, and both
     * startAudioing and show test this.
     */
    private volatile String orderId = "";
    private static YGAAudioManage instance;
    private YGAAudioView mYGAAudioView;
    final static String TAG = "YGAAudioManage";

    /**
     * Creates the instance lazily, with a second null check inside the lock so that two racing
     * callers build only one.
     */
    public static YGAAudioManage getInstance() {
        if (instance == null) {
            synchronized (YGAAudioManage.class) {
                if (instance == null) {
                    instance = new YGAAudioManage();
                }
            }
        }
        return instance;
    }

    /**
     * Recording starts only from onContinue; onInterrupt does nothing, so an interrupted request
     * leaves recording off.
     */
    public void startAudioingByOrderNo(final String orderNo) {
        YGFPermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new YGFPermissionManager.CallBack() {
            @Override
            public void onContinue() {
                Log.e(TAG, "---fragment-startRecode---");
                startAudioing(orderNo);
            }

            @Override
            public void onInterrupt(String message) {

            }
        }, true, "request_audio");
    }

    public synchronized void startAudioing(final String orderId) {
        Log.e(TAG, "----startAudioing---");
        if (TextUtils.isEmpty(orderId)) return;
        // When a different order is already recording, it is stopped without upload and replaced.
        // Otherwise the mic probe blocks the start only when no order is held, so restarting the
        // same order skips the probe.
        if (!TextUtils.isEmpty(this.orderId) && !this.orderId.equals(orderId)) {
            stopAudio(false);//假如存在录音，先停止
        } else {
            if (!validateMicAvailability() && TextUtils.isEmpty(this.orderId)) {
                YGFLogger.e(TAG, "录音通道被占用");
                return;
            }
        }
        // The order is stored before the overlay permission check, so without that permission the
        // order is still kept and a later show() call retries the start.
        this.orderId = orderId;
        //检测悬浮窗权限
        if (!YGFFloatPermissionManage.getInstance().checkPermission(YGAApplication.getAppInstance())) {
            return;
        }
        showYGAAudioView();
        YGARecodingService.startRecode(orderId);
    }

    /**
     * Removes the floating view from the window and drops the reference so that the next
     * showYGAAudioView builds a new one, then stops the recording service.
     */
    public void destoryRecodingService() {
        if (mYGAAudioView != null) {
            mYGAAudioView.destory();
            mYGAAudioView = null;
        }
        YGARecodingService.stopRecodeService();
    }

    /**
     * Builds the view on first use and wires a tap on it to open the safety center screen; later
     * calls reuse that view.
     */
    private void showYGAAudioView() {
        if (mYGAAudioView == null) {
            mYGAAudioView = new YGAAudioView(YGAApplication.getAppInstance());
            mYGAAudioView.setClickCallBack(new YGAAudioView.ClickCallBack() {
                @Override
                public void goPage() {
                    YGFLogger.e(TAG, "安全中心被点击");
                    YGASafetyCenterActivity.startYGASafetyCenterActivity(YGAApplication.getAppInstance());
                }
            });
        }
        if (mYGAAudioView != null) {
            mYGAAudioView.show();
        }
    }

    public void stopAudio() {
        YGFLogger.e(TAG, "----stopAudio---->>");
        stopAudio(true);
    }

    /**
     * Passing false leaves the recorded files on disk, and a later checkAudioFile call picks them
     * up.
     */
    public void stopAudio(boolean needUpFile) {
        YGARecodingService.stopRecode();
        orderId = "";
        if (mYGAAudioView != null) mYGAAudioView.hide();
        YGFLogger.e(TAG, "-stopAudio---needUpFile----=" + needUpFile);
        if (needUpFile) {
            checkAudioFile();
        }
    }

    public void stopAudioByOrderNo(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) return;
        // Does nothing unless the order matches the one being recorded, so a stop for an older
        // order cannot end a newer recording.
        if (orderNo.equals(orderId)) {
            stopAudio();
        }
    }


    /**
     * Re-runs startAudioing for the held order, which shows the view and calls startRecode again;
     * with no order held it does nothing.
     */
    public void show() {
        if (!TextUtils.isEmpty(orderId)) {
            Log.e(TAG, "----show---startAudioing");
            startAudioing(orderId);
        }
    }

    /**
     * Only hides the view; the held order and the recording service are left as they are.
     */
    public void hide() {
        if (mYGAAudioView != null) {
            mYGAAudioView.hide();
        }
    }

    /**
     * 检查文件，最大60M
     */
    public synchronized void checkAudioFile() {
        Log.e(TAG, "---checkAudioFile----");
        try {
            // Recordings live under <external storage>/<package name>/audio/, and each subfolder
            // name is used as the order number for its files.
            String mAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + YGAApplication.getAppInstance().getPackageName() + "/audio/";
            File mRecodeDir = new File(mAudioPath);
            if (!mRecodeDir.exists()) return;
            YGFLogger.e(TAG, "----checkAudioFile--0-0-");
            File[] files = mRecodeDir.listFiles();
            if (files == null || files.length == 0) return;
            for (File file : files) {
                if (file.isDirectory()) {
                    File[] files1 = file.listFiles();
                    // An empty subfolder is deleted and the whole scan ends here, so any entries
                    // after it wait for a later call.
                    if (files1 == null || files1.length == 0) {
                        file.delete();
                        return;
                    }
                    YGFLogger.e(TAG, "----checkAudioFile--1-2-");
                    for (File file1 : files1) {
                        // A nested folder ends the loop over this subfolder's files.
                        if (file1.isDirectory()) {
                            break;
                        }
                        YGFLogger.e(TAG, "----checkAudioFile--1-3-");
                        // 50 * 1024 * 1024 * 1.2 is 62,914,560 bytes, the 60 MB cap; a larger file
                        // is deleted without upload and the rest of its subfolder is skipped on
                        // this pass.
                        if (file1.length() > 50 * 1024 * 1024 * 1.2) {
                            file1.delete();
                            break;
                        }
                        YGFLogger.e(TAG, "----checkAudioFile--2--");
                        uploadAudioFile(file1, "pre-sc-record/", file.getName());
                    }
                } else {
                    delete(file);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file to OSS under the pre-sc-record/ prefix with its own name, then saves the
     * returned URL against order_No. The local file is deleted only when that save returns code
     * 10000, so after any failure it stays on disk for the next checkAudioFile.
     */
    private void uploadAudioFile(final File file, String path, final String order_No) {
        YGSUploadOss.getInstance().uploadToOss(new YGSUploadOss.UploadListener() {
            @Override
            public void onSuccess(final String url) {
                YGSOrderServiceImp.getInstance().saveSoundRecording(order_No, url, new YGFRequestCallBack(url) {
                    @Override
                    public void onSuccess(YGFBaseResult obj) {
                        if (obj != null && 10000 == obj.getCode()) {
                            YGFLogger.e(TAG, "----saveSoundRecording------success");
                            YGAAudioManage.delete(file);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
            }
        }, file, file.getName(), path, 604800);
    }

    /**
     * Deletes depth first because a directory must be empty before it can be removed; a path whose
     * list() is null is deleted as a single entry.
     */
    private static void delete(File file) {
        if (!file.exists()) return;
        if (file.isFile() || file.list() == null) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            for (File c : files) {
                delete(c);
            }
            file.delete();
        }
    }

    /**
     * Probes the mic by opening a 44100 Hz mono AudioRecord and starting it. The mic counts as
     * busy if the recorder is not stopped beforehand, does not reach the recording state after the
     * start, or throws IllegalStateException. The recorder is released in finally in every case.
     */
    private boolean validateMicAvailability() {
        Boolean available = true;
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;

            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;

            }
            recorder.stop();
        } catch (IllegalStateException e) {
            available = false;
        } finally {
            recorder.release();
        }
        return available;

    }
}
