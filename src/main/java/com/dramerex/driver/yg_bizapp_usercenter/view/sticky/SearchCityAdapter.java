/*
 * Binds each entry's name into an item_lv_city row and forwards taps on that row's text to the
 * listener. The city passed on a tap is read from the shared list at tap time, so the list must
 * still hold the entry when the user taps.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view.sticky;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCity;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.adapter.OnItemClickListener;

import java.util.List;

/**
 * 城市搜索结果列表（无分组头），行布局与 CityAdapter 相同。
 * 列表对象由调用方持有并就地修改，改完调用 notifyDataSetChanged。
 */
public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.ViewHolder> {
    private final Context mContext;
    private final List<IncidentallyCity.CityDataBean> listData;
    private final OnItemClickListener<IncidentallyCity.CityDataBean> listener;

    public SearchCityAdapter(Context context, List<IncidentallyCity.CityDataBean> listData,
                             OnItemClickListener<IncidentallyCity.CityDataBean> listener) {
        this.mContext = context;
        this.listData = listData;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lv_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_city.setText(listData.get(position).getName());
        holder.tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because the
                // holder may have moved since binding. NO_POSITION, returned while a change is
                // still pending layout, is ignored, as are clicks with no listener.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.tv_city, listData.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of failing.
        return listData == null ? 0 : listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city;

        ViewHolder(View itemView) {
            super(itemView);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
