/*
 * Checks the server for a newer driver app version, offers it in a dialog, downloads the APK with
 * progress and launches the package installer. init starts the flow: execute sends the installed
 * version, versionJudgment compares it with the reply, and the dialog's confirm or cancel
 * callbacks lead either to UpdateAsyncTask or to notUpdate. The shared updateFlag decides at the
 * end whether the downloaded file is installed. Every path that ends without an install calls
 * AutoUpdateListener.notUpdate so the caller can proceed.
 */
package com.ralnoza.driver.driver.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.AutoUpdateInfo;
import com.ralnoza.driver.driver.bean.AutoUpdateInfoBean;
import com.ralnoza.driver.driver.inter.AutoUpdateListener;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.dialog.UpdateAlertDialog;
import com.ralnoza.driver.driver.view.numberprogressbar.NumberProgressBar;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AutoUpdateManager implements UpdateAlertDialog.OnUpdateListener {

    private AutoUpdateListener autoUpdateListener;
    private AutoUpdateInfo autoUpdateInfo;
    private UpdateAlertDialog updateAlertDialog;
    private String fileName;
    private Activity activity;
    private RequestQueue requestQueue;
    private CustomDialog dialog;
    /**
     * Cleared on cancel, when no newer version exists, or on download failure. The download loop
     * reads it to stop early, and onPostExecute uses it to choose between installing and calling
     * notUpdate.
     */
    private boolean updateFlag = true;

    public AutoUpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before anything else: it stores the listener and creates the loading dialog
     * that execute shows, then starts the version check.
     */
    public void init(AutoUpdateListener autoUpdateListener) {
        this.autoUpdateListener = autoUpdateListener;
        dialog = new CustomDialog(activity);
        execute();
    }

    private void execute() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceType", 2);
        params.put("Version", Utils.getVersion(activity));
        String url = Constant.WEBBASEAPI + "System/DriverVersionUpdate";
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                AutoUpdateInfoBean.class,
                url, params, new ResultListener<AutoUpdateInfoBean>() {
                    @Override
                    public void success(AutoUpdateInfoBean response) {
                        dialog.dismiss();
                        // A reply with no Data is handled like a failure, so the caller still
                        // receives notUpdate.
                        if (response == null || response.Data == null) {
                            autoUpdateListener.notUpdate();
                        } else {
                            autoUpdateInfo = response.Data;
                            versionJudgment();
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                        autoUpdateListener.notUpdate();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                        autoUpdateListener.notUpdate();
                    }
                });
    }

    private void versionJudgment() {
         /*
            判断是否需要升级
         */
        if (Utils.compareVersion(autoUpdateInfo.Version, Utils.getVersion(activity)) > 0) {
            showUpdateDialog();
        } else {
            updateFlag = false;
            autoUpdateListener.notUpdate();
        }
    }

    /**
     * 弹出更新对话框
     */
    private void showUpdateDialog() {
        updateAlertDialog = new UpdateAlertDialog(activity, R.style.dialog);
        // The dialog is made non-cancelable, so the flow continues only through its onConfirm or
        // onCancel callbacks.
        updateAlertDialog.setIsMust(autoUpdateInfo.IsMust);
        updateAlertDialog.setMessage(autoUpdateInfo.Note);
        updateAlertDialog.setOnUpdateListener(this);
        updateAlertDialog.setCancelable(false);
        updateAlertDialog.show(false);
    }

    @Override
    public void onCancel() {
        updateFlag = false;
        autoUpdateListener.notUpdate();
    }

    @Override
    public void onConfirm() {
        // The dialog's own progress bar is handed to the task, so download progress appears inside
        // the same dialog. The dialog is dismissed when the task finishes.
        UpdateAsyncTask updateAsyncTask = new UpdateAsyncTask(autoUpdateInfo.Url, updateAlertDialog.getNumberProgressBar());
        updateAsyncTask.execute();
    }

    /**
     * 更新完成之后
     */
    private void updateCompleted() {
        File apkfile = new File(Environment.getExternalStorageDirectory(), fileName);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        }
    }

    public class UpdateAsyncTask extends AsyncTask<String, Integer, String> {

        private String apkUrl;

        private NumberProgressBar numberProgressBar;

        public UpdateAsyncTask(String apkUrl, NumberProgressBar numberProgressBar) {
            this.apkUrl = apkUrl;
            this.numberProgressBar = numberProgressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(apkUrl);
                HttpResponse response = client.execute(httpget);
                HttpEntity entity = response.getEntity();
                long lenghtOfFile = entity.getContentLength();
                InputStream is = entity.getContent();
                // A millisecond timestamp gives each download a fresh name, so earlier APKs are
                // not overwritten. The name is stored in the outer field for updateCompleted.
                fileName = "/JRYG_DRIVER/apk/" + System.currentTimeMillis() + ".apk";
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                file.getParentFile().mkdirs();
                FileOutputStream fileout = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                long total = 0;
                // Copies 1 KB at a time and stops as soon as updateFlag turns false. Progress is a
                // whole percent of the Content-Length: for example, 512000 of 2048000 bytes gives
                // 25.
                while (((len = is.read(buffer)) != -1) && updateFlag) {
                    total += len;
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    fileout.write(buffer, 0, len);
                }
                is.close();
                fileout.flush();
                fileout.close();
            } catch (Exception e) {
                // Any network or file error clears updateFlag, so onPostExecute reports notUpdate
                // instead of installing.
                updateFlag = false;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, so the bar can be set directly with the percent published
            // from the background loop.
            numberProgressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the dialog before either outcome; updateFlag then selects installing the APK
            // or notifying the listener.
            if (updateAlertDialog.isShowing()) {
                updateAlertDialog.dismiss();
            }
            if (updateFlag) {
                updateCompleted();
            } else {

                autoUpdateListener.notUpdate();
            }
        }
    }

}
