/*
 * Binds a list of OrderCheckBean to item_order_check rows. Each row shows the bean's name plus
 * either a pending label or a result icon, chosen by the bean's status. Clicking a row passes the
 * item and its position to the listener. The list is held by reference, so callers change the
 * beans and then call notifyDataSetChanged, which is how OrderCheckFragment drives it.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.ralnoza.driver.R;
import com.dramerex.driver.yg_bizapp_usercenter.adapter.OnItemClickListener;

import java.util.List;

public class OrderCheckAdapter extends RecyclerView.Adapter {

	private Activity context;

	private List<OrderCheckBean> items;

	private OnItemClickListener listener;

	public OrderCheckAdapter(Activity context, List<OrderCheckBean> items, OnItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// items must not be null.
		return this.items.size();
	}

	public OrderCheckViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_check, viewGroup, false);
		OrderCheckViewHolder holder = new OrderCheckViewHolder(itemView);
		return holder;
	}

	public void bindViewHolder(final OrderCheckViewHolder holder, final int position) {
		OrderCheckBean bean = items.get(position);

		holder.contentText.setText(bean.getName());
		// Status 0 shows the pending text and hides the icon. Statuses 1, 2 and 3 hide the text
		// and show the success, fail or warn icon. Any other status changes nothing, so a recycled
		// row keeps whatever the previous bind set.
		if (bean.getStatus() == 0) {
			holder.contentText.setTextColor(Color.parseColor("#ff969799"));
			holder.statusText.setText("待检测");
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
		} else if (bean.getStatus() == 1) {
			holder.contentText.setTextColor(Color.parseColor("#ff000000"));
			holder.statusText.setText("");
			holder.statusText.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(R.drawable.icon_order_check_success);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else if (bean.getStatus() == 2) {
			holder.contentText.setTextColor(Color.parseColor("#ff000000"));
			holder.statusText.setText("");
			holder.statusText.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(R.drawable.icon_order_check_fail);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else if (bean.getStatus() == 3) {
			holder.contentText.setTextColor(Color.parseColor("#ff000000"));
			holder.statusText.setText("");
			holder.statusText.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(R.drawable.icon_order_check_warn);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind. It captures the position at bind time and does
		// nothing when the listener is null.
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null){
					listener.onItemClick(holder.rootLayout, items.get(position), position);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return inflateViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because onCreateViewHolder only ever creates OrderCheckViewHolder.
		bindViewHolder((OrderCheckViewHolder) viewHolder, i);
	}

	/**
	 * Looks up the row's four views once when the holder is created, so binds do not search the
	 * view tree.
	 */
	public class OrderCheckViewHolder extends RecyclerView.ViewHolder {
		public TextView contentText;

		public TextView statusText;

		RelativeLayout rootLayout;

		ImageView statusIcon;

		public OrderCheckViewHolder(View itemView) {
			super(itemView);
			contentText = itemView.findViewById(R.id.tv_content);
			statusText = itemView.findViewById(R.id.tv_status);
			rootLayout = itemView.findViewById(R.id.rl_root);
			statusIcon = itemView.findViewById(R.id.iv_status);
		}
	}
}
