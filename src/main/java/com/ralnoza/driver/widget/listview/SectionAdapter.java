/*
 * Base adapter for letter-grouped pick lists. Rows come from list; sections holds the title
 * strings and positions holds the index of each section's first row, both ascending. getView
 * builds a row of two TextViews in code, shows the title only on a section's first row, and sends
 * taps to onItemSelected. As a PinnedHeaderListView's header adapter and scroll listener, it
 * reports the header state for the first visible row and writes that section's title into the
 * header. onScroll only takes effect if the list registers this adapter as its scroll listener.
 */
package com.ralnoza.driver.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的选择列表(城市、车型)：每组第一行带字母标题，点击一行回调 onItemSelected。
 * positions holds the first row of each section, in the order of sections.
 */
abstract class SectionAdapter<T> extends BaseAdapter
        implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private final Context context;
    private final List<T> list;
    private final List<String> sections;
    private final List<Integer> positions;

    SectionAdapter(Context context, List<T> list, List<String> sections, List<Integer> positions) {
        this.context = context;
        this.list = list;
        this.sections = sections;
        this.positions = positions;
    }

    /** 行上显示的文字 */
    abstract String getText(T item);

    abstract void onItemSelected(T item);

    @Override
    public int getCount() {
        // The count covers rows only. Section titles live inside rows and are not extra items.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** position 所在分组的下标，没有分组时为 -1 */
    private int getSectionForPosition(int position) {
        int section = -1;
        // A linear scan keeps the last section whose first row is at or before position, so it
        // relies on positions being ascending. For example, positions [0, 3, 7] with position 5
        // give 1, and any position before positions[0] gives -1.
        for (int i = 0; i < positions.size() && positions.get(i) <= position; i++) {
            section = i;
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row this method built earlier, so the cast holds, with child 0 as the
        // title and child 1 as the name.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Paddings are in dp converted with the density factor. For example, 15 dp becomes 45
            // px at density 3.
            float density = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView sectionView = new TextView(context);
            sectionView.setBackgroundColor(Color.parseColor("#eeeeee"));
            sectionView.setTextColor(Color.parseColor("#666666"));
            sectionView.setPadding((int) (15 * density), (int) (4 * density), 0, (int) (4 * density));
            row.addView(sectionView);
            TextView nameView = new TextView(context);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameView.setPadding((int) (15 * density), (int) (12 * density), 0, (int) (12 * density));
            row.addView(nameView);
        }
        final T item = list.get(position);
        TextView sectionView = (TextView) row.getChildAt(0);
        int section = getSectionForPosition(position);
        // The title shows only on the first row of a section. Other rows hide it with GONE, so it
        // takes no space.
        if (section >= 0 && positions.get(section) == position) {
            sectionView.setVisibility(View.VISIBLE);
            sectionView.setText(sections.get(section));
        } else {
            sectionView.setVisibility(View.GONE);
        }
        ((TextView) row.getChildAt(1)).setText(getText(item));
        // The click listener is set again on every bind, so a recycled row selects its current
        // item and not the one it showed before.
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(item);
            }
        });
        return row;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        int section = getSectionForPosition(position);
        // A row outside 0..count-1 or before the first section hides the header.
        if (position < 0 || section < 0 || position >= getCount()) {
            return PINNED_HEADER_GONE;
        }
        // The state is PUSHED_UP when the next row starts a new section, that is, when position is
        // the last row of its own section. Example: positions [0, 3] give PUSHED_UP for position 2
        // and VISIBLE for position 1.
        if (section + 1 < positions.size() && positions.get(section + 1) == position + 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        int section = getSectionForPosition(position);
        // The header may be any view tree. The first TextView found depth-first receives the
        // section title, and a header with no TextView is left unchanged.
        TextView title = findTextView(header);
        if (title != null && section >= 0) {
            title.setText(sections.get(section));
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a header to refresh; the callback does nothing for other
        // lists.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
