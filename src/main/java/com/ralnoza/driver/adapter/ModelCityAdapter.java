/*
 * Shows city names in a grid, giving the city at index clickTemp a highlighted background and
 * every other city the normal one. setSeclection only stores the index, so the caller must refresh
 * the views for the change to appear.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.model.CityListModel;

import java.util.ArrayList;
import java.util.List;

public class ModelCityAdapter extends BaseAdapter {
	public Context ct;
	/**
	 * Starts at 0, so the first city is highlighted until another index is chosen. An index
	 * outside the list highlights no city.
	 */
	private int clickTemp = 0;
	/**
	 * Replaced in the constructor by the caller's list.
	 */
	private List<CityListModel> Citylist = new ArrayList<CityListModel>();

	public void setSeclection(int position) {
		clickTemp = position;
	}

	public ModelCityAdapter(Context ct, List<CityListModel> Citylist) {
		this.ct = ct;
		this.Citylist = Citylist;
	}

	@Override
	public int getCount() {
		return Citylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the city entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView text;
		View mView;
		if (convertView == null) {
			mView = View.inflate(ct, R.layout.item_grid_reviews, null);

		} else {
			mView = convertView;
		}

		text = (TextView) mView.findViewById(R.id.tv_item_reviews);

		if (clickTemp == position) {
			text.setBackgroundResource(R.drawable.wangguangbg_pic);
		} else {
			text.setBackgroundResource(R.drawable.btn_normal);
		}
		text.setText(Citylist.get(position).CityName);

		return mView;
	}

}
