/*
 * Extends YGFBaseResult with a data block. The block holds the cell side length, the area's
 * address text, a description of the current cell, and the list of cells. Each cell carries a
 * lat/lon pair and a heat level. Every nested type is static and read-only, and Gson leaves any
 * absent object or list null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.lbs;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import java.io.Serializable;
import java.util.List;

/**
 * 蜂窝热力图：以司机位置为中心、半径 radius 米内各蜂窝的热度 level（0-10）。
 */
public class HotMapResult extends YGFBaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A float that is 0 when the key is absent.
         */
        private float honeycomb_side_length;
        private AreaInfoBean area_info;
        private HoneyCombBean honeycomb;
        private List<HoneycombListBean> honeycomb_list;

        public float getHoneycomb_side_length() {
            return honeycomb_side_length;
        }

        public AreaInfoBean getArea_info() {
            return area_info;
        }

        public HoneyCombBean getHoneycomb() {
            return honeycomb;
        }

        public List<HoneycombListBean> getHoneycomb_list() {
            return honeycomb_list;
        }

        public static class AreaInfoBean implements Serializable {
            private String formatted_address;

            public String getFormatted_address() {
                return formatted_address;
            }
        }

        public static class HoneyCombBean implements Serializable {
            private String desc;

            public String getDesc() {
                return desc;
            }
        }

        /**
         * level is a plain int; the 0-10 range is not checked here.
         */
        public static class HoneycombListBean implements Serializable {
            private double lat;
            private double lon;
            private int level;

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
