/*
 * Read-only earnings data in three parts: today's total with its fee items, a list of shares for
 * the pie chart, and a bar series with its largest value. flow_type says which period the bars
 * cover. Money values for today and for the analysis are strings. The bar values and max_fee are
 * floats, so only the chart part holds numbers. Gson leaves any absent part null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import java.io.Serializable;
import java.util.List;

/**
 * “我的流水”数据：今日入账、流水分析（饼图）与按日/周/月的流水明细（柱状图）。
 * flow_type 1 日、2 周、3 月。
 */
public class YGSRecordDetailResult implements Serializable {
    private TodayBean today;
    private List<FlowAnalysisBean> flow_analysis;
    private FlowDetailBean flow_detail;
    /**
     * 0 when the key is absent, which matches none of the three periods.
     */
    private int flow_type;

    public TodayBean getToday() {
        return today;
    }

    public List<FlowAnalysisBean> getFlow_analysis() {
        return flow_analysis;
    }

    public FlowDetailBean getFlow_detail() {
        return flow_detail;
    }

    public int getFlow_type() {
        return flow_type;
    }

    public static class TodayBean implements Serializable {
        /**
         * The total is the server's text and is not summed from fee_list here.
         */
        private String total_fee;
        private List<FeeListBean> fee_list;

        public String getTotal_fee() {
            return total_fee;
        }

        public List<FeeListBean> getFee_list() {
            return fee_list;
        }

        public static class FeeListBean implements Serializable {
            private String title;
            private String fee;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getFee() {
                return fee;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    /**
     * fee_type 1 基础费、2 附加费、3 奖励金；percent 形如 "25%"。
     */
    public static class FlowAnalysisBean implements Serializable {
        /**
         * 0 when absent, which is none of the three fee types.
         */
        private int fee_type;
        private String title;
        private String fee;
        /**
         * Kept as text, so sizing a pie slice needs the percent sign removed and the rest parsed.
         */
        private String percent;

        public int getFee_type() {
            return fee_type;
        }

        public String getTitle() {
            return title;
        }

        public String getFee() {
            return fee;
        }

        public String getPercent() {
            return percent;
        }
    }

    public static class FlowDetailBean implements Serializable {
        /**
         * Largest value of the bar series, a float like each bar's fee; it is 0 when the key is
         * absent.
         */
        private float max_fee;
        private List<ListBean> list;

        public float getMax_fee() {
            return max_fee;
        }

        /**
         * One entry per bar, in the server's order; nothing here sorts or checks the list against
         * max_fee.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一根柱子：fee 为高度，date 为横轴文字（如 "12-01"、"第48周"、"11月"）。
         */
        public static class ListBean implements Serializable {
            private float fee;
            private String date;

            public float getFee() {
                return fee;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
