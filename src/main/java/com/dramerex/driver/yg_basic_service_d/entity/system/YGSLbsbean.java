/*
 * Realm-stored, Serializable routing and service settings: two int service states, an int strategy
 * code, two booleans and two float coefficients, each read by Gson from a snake_case key except
 * serving.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class YGSLbsbean extends RealmObject implements Serializable {

    // 0停运, 1 接单
    int serving;

    /**
     * Gson fills this from not_in_service; like serving, an absent key leaves 0, which per the
     * comments means stopped.
     */
    @SerializedName("not_in_service")
    //未收车0停运, 1 接单
    int notInService;

    /**
     * Read from driving_strategy; a missing key gives 0, which lies outside the listed codes 1 to
     * 3.
     */
    @SerializedName("driving_strategy")
    //司机策略 (除非法规要求,不鼓励采用此策略)1.避免缴费2.最短时间3.最短距离
    int driveStrategy;


    /**
     * Missing boolean keys such as show_multiple_path and open_optimization leave false.
     */
    @SerializedName("show_multiple_path")
    //多路径规划 true/false 司机选择 (后台以阿里规划为主)
    private boolean showMultiplePath;

    @SerializedName("open_optimization")
    private boolean openOptimization;

    /**
     * Missing coefficient keys leave 0.0f; the code here only stores these values and does no
     * arithmetic with them.
     */
    @SerializedName("fee_coefficient")
    //缴费系数(后台以阿里规划为主)
    private float feeCoefficient;

    @SerializedName("time_coefficient")
    //时间系数(后台以阿里规划为主)
    private float timeCoefficient;

    public int getServing() {
        return serving;
    }

    public void setServing(int serving) {
        this.serving = serving;
    }

    public int getNotInService() {
        return notInService;
    }

    public void setNotInService(int notInService) {
        this.notInService = notInService;
    }


    public int getDriveStrategy() {
        return driveStrategy;
    }

    public void setDriveStrategy(int driveStrategy) {
        this.driveStrategy = driveStrategy;
    }

    public boolean isShowMultiplePath() {
        return showMultiplePath;
    }

    public void setShowMultiplePath(boolean showMultiplePath) {
        this.showMultiplePath = showMultiplePath;
    }

    public boolean isOpenOptimization() {
        return openOptimization;
    }

    public void setOpenOptimization(boolean openOptimization) {
        this.openOptimization = openOptimization;
    }

    public float getFeeCoefficient() {
        return feeCoefficient;
    }

    public void setFeeCoefficient(float feeCoefficient) {
        this.feeCoefficient = feeCoefficient;
    }

    public float getTimeCoefficient() {
        return timeCoefficient;
    }

    public void setTimeCoefficient(float timeCoefficient) {
        this.timeCoefficient = timeCoefficient;
    }
}
