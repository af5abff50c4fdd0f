/*
 * Read-only city-picker data. Both the full list and the current city use CityDataBean, so one row
 * type describes either. Gson leaves a field null when its key is absent, so callers must handle a
 * missing list or current city.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import java.io.Serializable;
import java.util.List;

/**
 * 顺路单可选城市：全部城市列表与当前定位城市。
 */
public class IncidentallyCity implements Serializable {
    private List<CityDataBean> city_list;
    private CityDataBean current_city;

    public List<CityDataBean> getCity_list() {
        return city_list;
    }

    public CityDataBean getCurrent_city() {
        return current_city;
    }

    /**
     * Static so it can be created without an IncidentallyCity instance. All four values are kept
     * as strings, including city_id and city_code.
     */
    public static class CityDataBean implements Serializable {
        private String name;
        private String city_id;
        private String city_code;
        private String pinyin_first;

        public String getName() {
            return name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getPinyin_first() {
            return pinyin_first;
        }
    }
}
