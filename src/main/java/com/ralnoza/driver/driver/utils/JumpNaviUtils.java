/*
 * Opens navigation to a destination in whichever map app Utils reports as installed. With no map
 * app it shows a toast. With one it launches that app directly. With both it shows an action sheet
 * on the given PromptDialog so the user can pick. Coordinates are turned into strings by
 * concatenation, so 31.2 is passed as "31.2".
 */
package com.ralnoza.driver.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.view.promptlibrary.PromptButton;
import com.ralnoza.driver.driver.view.promptlibrary.PromptButtonListener;
import com.ralnoza.driver.driver.view.promptlibrary.PromptDialog;

import java.util.ArrayList;

/**
 * 跳转到高德或者百度地图
 */
public class JumpNaviUtils {

    /**
     * 跳转导航
     *
     * @param context         上下文
     * @param activity        当前Activity
     * @param endEdress       目的地名字
     * @param endLat          纬度
     * @param endLng          经度
     * @param prompDialogView 提示框
     */
    public static void openNaviApp(final Context context, final Activity activity, final String endEdress, final double endLat, final double endLng, PromptDialog prompDialogView) {
        boolean haveBaidu = Utils.haveBaiduMap();
        boolean haveGaode = Utils.haveGaodeMap();
        // The four branches cover every combination of the two flags, so the final else-if is
        // reached only when both apps are present.
        if (!haveBaidu && !haveGaode) {
            // Nothing is launched here, and prompDialogView is not touched.
            PromptManager.showToast(context, "请安装高德地图或者百度地图");
        } else if (!haveBaidu && haveGaode) {
            // The null third argument and the fixed "0" and "4" are passed the same way as in the
            // Gaode sheet option below.
            Utils.goToGaoDeNaviActivity(context, "示例出行应用", null, endLat + "", endLng + "", "0", "4");
        } else if (haveBaidu && !haveGaode) {
            Utils.goToBaiDuNavi(context, endLat + "", endLng + "", endEdress);
        } else if (haveBaidu && haveGaode) {
            ArrayList<PromptButton> promptButtons = new ArrayList<>();

            // Cancel gets no listener, so choosing it launches nothing.
            PromptButton promptButton1 = new PromptButton("取消", null);
            promptButton1.setTextColor(Color.parseColor("#0076ff"));
            promptButtons.add(promptButton1);

            PromptButton promptButton2 = new PromptButton("使用百度地图导航", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    Utils.goToBaiDuNavi(context, endLat + "", endLng + "", endEdress);
                }
            });
            promptButtons.add(promptButton2);

            PromptButton promptButton3 = new PromptButton("使用高德地图导航", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    Utils.goToGaoDeNaviActivity(context, "示例出行应用", null, endLat + "", endLng + "", "0", "4");
                }
            });
            promptButtons.add(promptButton3);

            // Buttons keep their list order in the sheet: cancel, Baidu, then Gaode.
            PromptButton[] buttons = promptButtons.toArray(new PromptButton[promptButtons.size()]);
            prompDialogView.showAlertSheet("请选择地图", true, buttons);
        }
    }
}
