/*
 * Car-type list built on the shared section adapter. Each row shows CarName and CarModelName, and
 * a tap passes the CarTypeListData to the static ICarListItemSelect callback when one is set.
 */
package com.ralnoza.driver.widget.listview;

import android.content.Context;

import com.ralnoza.driver.interfaces.ICarListItemSelect;
import com.ralnoza.driver.model.CarTypeListData;

import java.util.List;

/**
 * 车型选择列表，按拼音首字母分组
 */
public class FriendsCarAdapter extends SectionAdapter<CarTypeListData> {

    /** 点击车型的回调，由打开列表的页面设置 */
    public static ICarListItemSelect ICarListItemSelect;

    public FriendsCarAdapter(Context context, List<CarTypeListData> list, List<String> sections, List<Integer> positions) {
        super(context, list, sections, positions);
    }

    @Override
    String getText(CarTypeListData item) {
        // trim drops the joining space when either part is empty. For example, a CarName of "Audi"
        // with an empty model name gives "Audi".
        return (item.CarName + " " + item.CarModelName).trim();
    }

    @Override
    void onItemSelected(CarTypeListData item) {
        if (ICarListItemSelect != null) {
            ICarListItemSelect.OnSuccess(item);
        }
    }
}
