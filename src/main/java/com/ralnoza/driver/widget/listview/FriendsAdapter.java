/*
 * City list built on the shared section adapter. Each row shows the item's CityName, and a tap
 * passes the AreaListData to the static ICityListItemSelect callback; the tap is ignored while
 * that callback is null.
 */
package com.ralnoza.driver.widget.listview;

import android.content.Context;

import com.ralnoza.driver.interfaces.ICityListItemSelect;
import com.ralnoza.driver.model.AreaListData;

import java.util.List;

/**
 * 城市选择列表，按拼音首字母分组
 */
public class FriendsAdapter extends SectionAdapter<AreaListData> {

    /** 点击城市的回调，由打开列表的页面设置 */
    public static ICityListItemSelect ICityListItemSelect;

    public FriendsAdapter(Context context, List<AreaListData> list, List<String> sections, List<Integer> positions) {
        super(context, list, sections, positions);
    }

    @Override
    String getText(AreaListData item) {
        return item.CityName;
    }

    @Override
    void onItemSelected(AreaListData item) {
        if (ICityListItemSelect != null) {
            ICityListItemSelect.OnSuccess(item);
        }
    }
}
