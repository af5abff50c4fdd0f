/*
 * Reads the drive strategy from stored app settings and returns 10 when any step of the lookup
 * throws.
 */
package com.dramerex.driver.yg_basic_lbs;

import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;

public class YGSLbsUtils {
    public static int getDriveStrategy() {
        int driveStrategy = 10;

        try{
            driveStrategy  = YGSAppDataManager.getInstance().queryYGSAppSettingData()
                    .getLbs().getDriveStrategy();
        }catch (Exception e){
            e.printStackTrace();
        }

        return  driveStrategy;
    }
}
