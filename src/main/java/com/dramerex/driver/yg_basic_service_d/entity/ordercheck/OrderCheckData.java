/*
 * Order-check payload made of four lists, account, listen status, listen model and area, each
 * holding the same DataBean item type. Each item carries two strings, a title and a detail, and
 * three ints, err, kind and status. A list absent from the data stays null rather than empty, so
 * callers iterating them must check it first.
 */
package com.dramerex.driver.yg_basic_service_d.entity.ordercheck;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderCheckData implements Serializable {

    private List<DataBean> account;
    /**
     * listen_status and listen_model arrive in snake case and are mapped onto camelCase fields
     * here; account and area need no annotation because their names already match their keys.
     */
    @SerializedName("listen_status")
    private List<DataBean> listenStatus;
    @SerializedName("listen_model")
    private List<DataBean> listenModel;
    private List<DataBean> area;

    public List<DataBean> getAccount() {
        return account;
    }

    public void setAccount(List<DataBean> account) {
        this.account = account;
    }

    public List<DataBean> getListenStatus() {
        return listenStatus;
    }

    public void setListenStatus(List<DataBean> listenStatus) {
        this.listenStatus = listenStatus;
    }

    public List<DataBean> getListenModel() {
        return listenModel;
    }

    public void setListenModel(List<DataBean> listenModel) {
        this.listenModel = listenModel;
    }

    public List<DataBean> getArea() {
        return area;
    }

    public void setArea(List<DataBean> area) {
        this.area = area;
    }

    public static class DataBean implements Serializable {

        /**
         * err, kind and status are primitives, so an item missing any of them reads 0 for it,
         * which can't be told apart from an explicit 0.
         */
        private int err;
        private int kind;
        private int status;
        private String title;
        private String detail;

        public int getErr() {
            return err;
        }

        public void setErr(int err) {
            this.err = err;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
