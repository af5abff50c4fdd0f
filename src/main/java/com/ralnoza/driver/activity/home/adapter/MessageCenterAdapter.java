/*
 * Binds message-center entries to cards in a RecyclerView and reports a tap on a card, with the
 * item and its position, to the supplied OnItemClickListener. The adapter keeps the list it was
 * given rather than a copy. setData and clearData therefore change that same list before redrawing
 * every row.
 */
package com.ralnoza.driver.activity.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSMessageCenterInfo;

import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> {

    Context mContext;

    List<YGSMessageCenterInfo> ygsMessageCenterInfoList;

    OnItemClickListener clickListener;

    public MessageCenterAdapter(Context mContext, List<YGSMessageCenterInfo> ygsMessageCenterInfoList, OnItemClickListener clickListener) {
        this.mContext = mContext;
        this.ygsMessageCenterInfoList = ygsMessageCenterInfoList;
        this.clickListener = clickListener;
    }

    public void setData(List<YGSMessageCenterInfo> arrays) {
        // Appends a later page to the current rows. arrays must not be null, because addAll throws
        // NullPointerException for a null collection.
        this.ygsMessageCenterInfoList.addAll(arrays);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the shared list in place, so the caller's list reference ends up empty too.
        this.ygsMessageCenterInfoList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_center, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // A null entry at this position binds nothing and sets no click listener.
        final YGSMessageCenterInfo ygsMessageCenterInfo = ygsMessageCenterInfoList.get(position);
        if (ygsMessageCenterInfo != null) {
            viewHolder.shadow_layout.setShadowColor(Color.parseColor("#1A949494"));
            viewHolder.tv_title.setText(ygsMessageCenterInfo.getTitle());
            viewHolder.tv_content.setText(ygsMessageCenterInfo.getContent());
            viewHolder.tv_date.setText(ygsMessageCenterInfo.getDate());
            // The listener is replaced on each bind, so a recycled holder reports the item and
            // position it shows now.
            viewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(viewHolder.rl_root, ygsMessageCenterInfo, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ygsMessageCenterInfoList.size();
    }


    /**
     * Static holder, so it keeps no reference to the adapter. The ids are looked up once for each
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_date;
        TextView tv_content;
        RelativeLayout rl_root;
        YGFShadowLayout shadow_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);
            rl_root = itemView.findViewById(R.id.rl_root);
            shadow_layout = itemView.findViewById(R.id.shadow_layout);
        }
    }

    /**
     * The listener is generic only in its data type, and the activity uses it with message-center
     * entries.
     */
    public interface OnItemClickListener<T> {

        public void onItemClick(View view, T data, int position);

    }


}
