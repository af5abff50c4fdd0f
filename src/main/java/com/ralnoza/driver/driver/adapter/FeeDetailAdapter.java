/*
 * Feeds an AdapterView with one fee_detail_item row per fee entry, using the convertView pattern:
 * a row is inflated and its views cached in a ViewHolder stored as the view's tag once, then the
 * row is reused for later positions. Each row shows the use time, whose optional bracketed part
 * setTime renders at a larger size, plus price, overtime, extra-distance and other amounts with 元
 * appended.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoza.driver.R;

import java.util.List;

public class FeeDetailAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount and getItem use it directly.
     */
    private List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> listData; //集合的数据
    private LayoutInflater layoutInflater;


    public FeeDetailAdapter(Context context, List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> listData) {
        layoutInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public OrderDeatilModel.OrderDetail.CarOrderListFeeView getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change whenever entries are inserted or removed.
        return i;
    }

    /**
     * A non-null view is a recycled row whose tag was set below, so the cast to ViewHolder holds
     * because this adapter creates every row it gets back.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // With a null root, the root layout params of fee_detail_item are not applied, and the
            // list assigns its own defaults.
            view = layoutInflater.inflate(R.layout.fee_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.fee_detail_item_use_time_str = (TextView) view.findViewById(R.id.fee_detail_item_use_time_str);
            viewHolder.driver_add_car_et_phone = (TextView) view.findViewById(R.id.driver_add_car_et_phone);
            viewHolder.chao_shi_and_time = (TextView) view.findViewById(R.id.chao_shi_and_time);
            viewHolder.driver_add_car_tv_car_brand = (TextView) view.findViewById(R.id.driver_add_car_tv_car_brand);
            viewHolder.chao_gong_li = (TextView) view.findViewById(R.id.chao_gong_li);
            viewHolder.driver_add_car_tv_car_type = (TextView) view.findViewById(R.id.driver_add_car_tv_car_type);
            viewHolder.driver_car_tv_car_brand = (TextView) view.findViewById(R.id.driver_car_tv_car_brand);

            // Storing the holder as the tag lets later calls for a recycled row skip all seven
            // findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderDeatilModel.OrderDetail.CarOrderListFeeView woMoNiInfo = getItem(i);

        String text=woMoNiInfo.UseTimeStr;

        // UseTimeStr must be non-null here, since setTime calls contains on it.
        setTime(text,viewHolder.fee_detail_item_use_time_str);
        viewHolder.driver_add_car_et_phone.setText(woMoNiInfo.Price+"元");
        viewHolder.chao_shi_and_time.setText("超时  "+ woMoNiInfo.ExceedTime+"分钟");
        viewHolder.driver_add_car_tv_car_brand.setText(woMoNiInfo.ExceedTimeAmount+"元");
        viewHolder.chao_gong_li.setText("超公里  "+woMoNiInfo.ExceedKm+"公里");
        viewHolder.driver_add_car_tv_car_type.setText(woMoNiInfo.ExceedKmAmount+"元");
        viewHolder.driver_car_tv_car_brand.setText(woMoNiInfo.OtherAmount+"元");
        return view;
    }

    /**
     * When both brackets are present, they are removed, the text between them is drawn at 80px and
     * the rest at 50px. Example "[ab]cd": start 0, zhong 3, firstText "ab", secondText "cd",
     * newText "abcd", with the 80px span on 0 to 2 and the 50px span on 2 to 4. Text missing
     * either bracket is shown unchanged.
     */
    private void setTime(String text, TextView fee_detail_item_use_time_str) {
        if (text.contains("[") && text.contains("]")) {
            int start = text.indexOf('[');
            int zhong = text.indexOf(']');
            String firstText = text.substring(start + 1, zhong);
            String secondText = text.substring(zhong + 1, text.length());
            String newText = firstText + secondText;
            SpannableString textSpan = new SpannableString(newText);
            textSpan.setSpan(new AbsoluteSizeSpan(80), start, zhong - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textSpan.setSpan(new AbsoluteSizeSpan(50), zhong - 1, newText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            fee_detail_item_use_time_str.setText(textSpan);
        } else {
            fee_detail_item_use_time_str.setText(text);
        }
    }

    /**
     * Plain holder kept as the row's tag; it has no lifecycle of its own.
     */
    public class ViewHolder {
        public TextView fee_detail_item_use_time_str;
        public TextView driver_add_car_et_phone;
        public TextView chao_shi_and_time;
        public TextView driver_add_car_tv_car_brand;
        public TextView chao_gong_li;
        public TextView driver_add_car_tv_car_type;
        public TextView driver_car_tv_car_brand;
    }

}
