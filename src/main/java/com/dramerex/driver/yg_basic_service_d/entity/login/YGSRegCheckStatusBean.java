/*
 * Serializable holder for a registration review outcome as carried by YGSRegCheckStatusResult: a
 * status code, a failure reason, a review time, two titles, button info, a register guide and a
 * list of FAQ entries. Fields are package-private, with plain getters and setters that store and
 * return references unchanged, so a missing key leaves its field at 0 or null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import java.io.Serializable;
import java.util.List;

/**
 * 注册审核结果数据实体
 */
public class YGSRegCheckStatusBean implements Serializable {
    /**
     * Defaults to 0 when absent, so a status of 0 cannot be told apart from no status.
     */
    int check_status;
    String check_reason;//失败原因
    String check_time;//审核时间
    String title;
    /**
     * Separate from title; setting one leaves the other untouched.
     */
    String check_title;
    YGSButtonInfoBean button_info;
    YGSRegisterGuideBean register_guide;
    /**
     * Null, not an empty list, when no FAQ entries were set.
     */
    List<YGSRegisterQuestionBean> faq;
    public YGSRegisterGuideBean getRegister_guide() {
        return register_guide;
    }

    public void setRegister_guide(YGSRegisterGuideBean register_guide) {
        this.register_guide = register_guide;
    }

    public List<YGSRegisterQuestionBean> getFaq() {
        return faq;
    }

    public void setFaq(List<YGSRegisterQuestionBean> faq) {
        this.faq = faq;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public YGSButtonInfoBean getButton_info() {
        return button_info;
    }

    public void setButton_info(YGSButtonInfoBean button_info) {
        this.button_info = button_info;
    }

    public String getCheck_title() {
        return check_title;
    }

    public void setCheck_title(String check_title) {
        this.check_title = check_title;
    }
}
