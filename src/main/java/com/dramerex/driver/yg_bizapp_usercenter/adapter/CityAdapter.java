/*
 * Lists cities by name in a RecyclerView and also supplies sticky section headers. The header id
 * for a row is the uppercased first character of its pinyin_first, so consecutive cities sharing a
 * letter share one header. getPositionForSection finds the first row for an index letter, so a
 * caller can jump to it. Row taps are forwarded to the listener with the city and its position.
 * The list is held by reference.
 */
package com.dramerex.driver.yg_bizapp_usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCity;
import com.dramerex.driver.yg_bizapp_usercenter.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private List<IncidentallyCity.CityDataBean> listData;
    private Context mContext;
    private OnItemClickListener recyclerViewOnItemClickListener;

    /**
     * Only swaps the reference and does not notify, so the caller must refresh the adapter.
     */
    public void setListData(List<IncidentallyCity.CityDataBean> listData) {
        this.listData = listData;
    }

    public CityAdapter(Context mContext, List<IncidentallyCity.CityDataBean> listData, OnItemClickListener listener) {
        this.listData = listData;
        this.mContext = mContext;
        this.recyclerViewOnItemClickListener = listener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_lv_city, parent, false);
        CityViewHolder holder = new CityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, final int position) {
        holder.tv_city.setText(listData.get(position).getName());
        holder.tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != recyclerViewOnItemClickListener) {
                    // The position is the one captured when this row was bound.
                    recyclerViewOnItemClickListener.onItemClick(holder.tv_city, listData.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getHeaderId(int i) {
        // Positions past the end get -1; otherwise, for example, pinyin_first "beijing" gives 'B',
        // whose char value 66 is the id. An empty pinyin_first would throw at charAt(0).
        if (i < listData.size()) {
            return listData.get(i).getPinyin_first().toUpperCase().charAt(0);
        }
        return -1;
    }

    @Override
    public CityViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indexrecyclerview_contact_header, parent, false);
        return new CityViewHolder(view){

        };
    }

    /**
     * The header layout's root view must be a TextView because of this cast; it shows the same
     * uppercased letter used as the header id.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(listData.get(position).getPinyin_first().toUpperCase().charAt(0)));
    }

    /**
     * A linear scan that returns the first matching row, or -1 if there is none. Because rows are
     * compared by their uppercased letter, a lowercase section never matches.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (listData.get(i).getPinyin_first().toUpperCase().charAt(0)==section) {
                return i;
            }
        }
        return -1;
    }


    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_city;

        public CityViewHolder(View itemView) {
            super(itemView);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
