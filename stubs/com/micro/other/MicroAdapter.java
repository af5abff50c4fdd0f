// Stand-in for the MicroAndroid list adapter base: a BaseAdapter over a List; subclasses supply getView.
package com.micro.other;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MicroAdapter<T> extends BaseAdapter {
    protected List<T> list;

    public MicroAdapter(Context context, List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
