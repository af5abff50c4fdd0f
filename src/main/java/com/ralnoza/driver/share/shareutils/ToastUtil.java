/*
 * Shows short toasts centred on screen. Fixed messages cover network error, bad parameters, no
 * more data and no data for the area, and show_center takes any text. Each call builds a new Toast
 * from the given Context.
 */
package com.ralnoza.driver.share.shareutils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    
    /**
     * Fixed texts used by the matching methods; show(Context) uses NETWORK_ERROR.
     */
    private static final String NETWORK_ERROR = "网络异常";
    private static final String PARAMS_ERROR = "参数错误";
    private static final String NO_MORE_DATA = "没有更多的数据了";
    private static final String NO_AREA_DATA = "本地区暂无数据";
    
    public static void show(Context context) {
        Toast toast = Toast.makeText(context, NETWORK_ERROR, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero x and y offsets puts the toast in the middle of the screen
        // instead of its default place; every method here repeats this setup.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    public static void showParamsError(Context context) {
        Toast toast = Toast.makeText(context, PARAMS_ERROR, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    public static void showNoMoreData(Context context) {
        Toast toast = Toast.makeText(context, NO_MORE_DATA, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    public static void showNoData(Context context) {
        
    }
    
    public static void showNoAreaData(Context context) {
        Toast toast = Toast.makeText(context, NO_AREA_DATA, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    /**
     * Same centred short toast as the fixed-message methods, but the caller supplies the text.
     */
    public static void show_center(Context context, String textString) {
        Toast toast = Toast.makeText(context, textString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
