/*
 * Holds one list row and memoises findViewById by id in a SparseArray, so repeated binds of the
 * same holder look up each child only once.
 */
package com.ralnoza.driver.view.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 吸顶列表的通用ViewHolder，按id缓存子View
 */
public class YGAStickBaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public YGAStickBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A miss stores the lookup result; if the id is absent, the stored null means the search
        // runs again next time.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: the caller's declared type decides V, and a wrong type fails with
        // ClassCastException at the caller.
        return (V) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public void setText(int id, String text) {
        TextView textView = getTextView(id);
        // Ids that are not in this row are ignored.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
