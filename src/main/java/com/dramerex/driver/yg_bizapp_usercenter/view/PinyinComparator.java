package com.dramerex.driver.yg_bizapp_usercenter.view;

import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCity;

import java.util.Comparator;

/**
 *  按拼音首字母排序，"@" 排最前，"#" 排最后
 */
public class PinyinComparator implements Comparator<IncidentallyCity.CityDataBean> {
    @Override
    public int compare(IncidentallyCity.CityDataBean o1, IncidentallyCity.CityDataBean o2) {
        // "@" always sorts before "#", and "#" always sorts after everything else. Equal keys
        // compare as 0. A null
        // pinyin_first throws.
        if (o1.getPinyin_first().equals(o2.getPinyin_first())) {
            return 0;
        }
        if (o1.getPinyin_first().equals("@")
                || o2.getPinyin_first().equals("#")) {
            return -1;
        } else if (o1.getPinyin_first().equals("#")
                || o2.getPinyin_first().equals("@")) {
            return 1;
        } else {
            // All other keys use plain String order, which is case-sensitive.
            return o1.getPinyin_first().compareTo(o2.getPinyin_first());
        }
    }
}
