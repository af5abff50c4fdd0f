/*
 * Binds a list of BillDetailsInfo records to rows of new_account_list_item, one record per
 * position. getView inflates a row only when no recycled view is offered, and keeps the row's four
 * TextViews and their original text colors in a ViewHolder stored as the view's tag. Each bind
 * then writes the type label, date, signed amount and status into those views. The list is held by
 * reference, as the constructor received it.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.bean.BillDetailsInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 收支明细列表适配器
 */
public class NewAccountListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<BillDetailsInfo> listData;
	public Context context;

	public NewAccountListAdapter(Context context,
			List<BillDetailsInfo> listData) {
		layoutInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public BillDetailsInfo getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids do not stay with their records when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.new_account_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.expenditureOrIncome = (TextView) convertView
					.findViewById(R.id.account_list_item_expenditure_or_income);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.account_list_item_money);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.account_list_item_time);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.account_list_item_state);
			// The colors are read right after inflation, before any setTextColor call, so they
			// hold the layout's own colors. A recycled row restores from them instead of keeping
			// the previous row's color.
			viewHolder.timeColors = viewHolder.time.getTextColors();
			viewHolder.stateColors = viewHolder.state.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BillDetailsInfo info = getItem(position);
		viewHolder.expenditureOrIncome.setText(getTypeName(info.Type));
		// The view with the money id receives OperateDate, while the time view receives the amount
		// below.
		viewHolder.money.setText(info.OperateDate);
		if (info.Type == 1) {
			// The "#,###.##" pattern groups thousands and keeps at most two decimals: 1234.5
			// becomes 1,234.5 and 1000 becomes 1,000. Non-income types get a leading minus, so
			// 1000 shows as -1,000.
			viewHolder.time.setText(new DecimalFormat("#,###.##")
					.format(info.Money));
			// The green color is set only for type 1; other types get the layout's color back.
			viewHolder.time.setTextColor(0xFF00FF00);
		} else {
			viewHolder.time.setText("-"
					+ new DecimalFormat("#,###.##").format(info.Money));
			viewHolder.time.setTextColor(viewHolder.timeColors);
		}
		viewHolder.state.setText(info.StatusName);

		// Rows whose status is not "交易中" get the layout's color back.
		if ("交易中".equals(info.StatusName)) {
			viewHolder.state.setTextColor(context.getResources().getColor(
					R.color.orange_my));
		} else {
			viewHolder.state.setTextColor(viewHolder.stateColors);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView expenditureOrIncome;
		public TextView money;
		public TextView time;
		public TextView state;
		public ColorStateList timeColors;
		public ColorStateList stateColors;

	}

	/**
	 * Maps types 1, 2 and 3 to fixed labels and returns null for any other type, which setText
	 * shows as empty text.
	 */
	private String getTypeName(int type) {
		String typeName = null;
		switch (type) {
		case 1:
			typeName = "收入";
			break;
		case 2:
			typeName = "提现";
			break;
		case 3:
			typeName = "取现";
			break;
		default:
			break;
		}
		return typeName;
	}
}
