/*
 * Shows a list of POIs, each row holding a name and an address, and reports row taps to a listener
 * with the POI and its position. setData and clearData change the list passed to the constructor
 * in place and then call notifyDataSetChanged, so the caller's list and the adapter share
 * contents.
 */
package com.dramerex.driver.yg_bizapp_usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.entity.incidentally.PoiBean;
import com.dramerex.driver.yg_bizapp_usercenter.R;

import java.util.List;

public class IncidentallyAddressAdpater  extends RecyclerView.Adapter<IncidentallyAddressAdpater.ViewHolder> {
    Context mContext;
    List<PoiBean> poiList;

    OnItemClickListener clickListener;

    /**
     * The list is kept by reference and must be non-null and mutable, because setData and
     * clearData call clear on it.
     */
    public IncidentallyAddressAdpater(Context mContext, List<PoiBean> poiList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.poiList = poiList;
        this.clickListener = onItemClickListener;
    }

    /**
     * Copies the argument's elements into the held list; the argument itself is not kept.
     */
    public void setData(List<PoiBean> poiList) {
        this.poiList.clear();
        this.poiList.addAll(poiList);
        notifyDataSetChanged();
    }

    public void clearData(){
        poiList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IncidentallyAddressAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_layout,parent,false);
        return new IncidentallyAddressAdpater.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final PoiBean poiBean = poiList.get(position);
            // A null entry skips binding, so the holder keeps whatever text and listener it had
            // before.
            if (poiBean != null) {
                holder.tv_address.setText(poiBean.getName());
                holder.tv_address_content.setText(poiBean.getAddress());
                holder.ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onItemClick(holder.ll_root, poiBean, position);
                        }
                    }
                });
            }
    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }

    /**
     * The root row is looked up as a RelativeLayout with the id ll_root, and tapping it triggers
     * the click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_address;
        TextView tv_address_content;
        RelativeLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_address_content = (TextView) itemView.findViewById(R.id.tv_address_content);
            ll_root = (RelativeLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
