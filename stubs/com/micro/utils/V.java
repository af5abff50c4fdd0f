// Stand-in for the MicroAndroid view-holder helper V (child views cached in the row view's tag).
package com.micro.utils;

import android.util.SparseArray;
import android.view.View;

public class V {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> holder;
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View v = holder.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            holder.put(id, v);
        }
        return (T) v;
    }
}
