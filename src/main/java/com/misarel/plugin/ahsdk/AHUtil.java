/*
 * Keeps one lazily built instance holding a weak Context, which the private static helpers read
 * through the static instance field. getInstance() must have run and contextRef must be set before
 * any helper that needs a context is called. The helpers hash a package's signing certificates
 * with MD5, load a whole asset into memory and show a system-alert dialog. showWarning hands a
 * CallbackResult to a fresh a(), and stop() ends native risk checking.
 */
package com.misarel.plugin.ahsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;

public class AHUtil {
    private static AHUtil instance = null;

    private UiHiJackCallback callback;
    /**
     * Held weakly so the helpers never keep a Context alive; once it is collected, getSignature
     * and readLocalAssetsFile return null.
     */
    private WeakReference contextRef;

    private AHUtil() {
    }

    public static AHUtil getInstance() {

        if (instance == null) {
            synchronized (AHUtil.class) {
                instance = new AHUtil();
            }
        }
        return instance;
    }

    private static String getMd5Code(String content) {
        char HEX_DIGITS[] = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = content.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            // j为摘要的字节数
            int j = md.length;
            // Each digest byte becomes two hex characters, so the 16-byte MD5 digest turns into 32
            // uppercase characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                // The byte is sign-extended before the shift, so the mask matters: for 0xA7 (-89),
                // -89 >>> 4 & 0xf is 10, giving 'A', and -89 & 0xf is 7, so the pair is "A7".
                byte byte0 = md[i];
                // 取字节中高 4个二进制
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                // 取字节中低 4个二进制
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSignature(String Pakname) {
        String signature = "";
        try {
            Context context = (Context) instance.contextRef.get();
            if (context == null) return null;

            PackageManager pm = context.getPackageManager();
            // 包名，签名是根据包名来获取的
            PackageInfo packageInfo = pm.getPackageInfo(Pakname,
                    PackageManager.GET_SIGNATURES);
            Signature signatures[] = packageInfo.signatures;
            StringBuffer sbu = new StringBuffer();
            // Every certificate's hex text is concatenated in array order before hashing, so a
            // package with several signers gets one combined hash.
            for (Signature s : signatures) {
                sbu.append(s.toCharsString());
            }
            signature = getMd5Code(sbu.toString());
        } catch (Exception e) {
            // Any failure, such as an unknown package name or an unset context reference, leaves
            // the empty string as the result.
            e.printStackTrace();
        }

        return signature;
    }

    private static byte[] readLocalAssetsFile(String localPath) {

        byte[] buffer = null;
        Context context = (Context) instance.contextRef.get();
        if (context == null) return null;

        AssetManager assetMgr = context.getAssets();
        try {
            InputStream assetStream = assetMgr.open(localPath,
                    AssetManager.ACCESS_BUFFER);
            if (assetStream == null) return null;

            // The buffer is sized from available() and filled with a single read; a missing or
            // unreadable asset lands in the IOException branch and returns null.
            buffer = new byte[assetStream.available()];
            assetStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            buffer = null;
        }

        return buffer;
    }

    private static void showSafeDialog(Context context, String pmsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context.getApplicationContext());
        builder.setMessage(pmsg);
        final AlertDialog dialog = builder.create();
        // TYPE_SYSTEM_ALERT lets the dialog appear from an application context with no activity
        // window, which Android allows only when overlay permission is granted.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    private static void showWarning() {
        // Each call replaces the stored callback with a new a() and passes a CallbackResult whose
        // type defaults to 0, ACTIVITY_HIJACK, and whose msg is null.
        getInstance().callback = new a();
        getInstance().callback.onResult(new CallbackResult());
    }

    public final void stop() {
        stopCheckRisk();
    }

    /**
     * AHUtil loads no library itself, so one that provides this method must already be loaded, or
     * the call throws UnsatisfiedLinkError.
     */
    private native void stopCheckRisk();
}
