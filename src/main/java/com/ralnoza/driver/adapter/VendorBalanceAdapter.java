/*
 * Binds RVendorMoneyList entries to item_shouziming_xi rows. The string Type becomes a label and a
 * signed amount, and the string Status becomes a done or processing label. Amounts pass through
 * subZeroAndDot, so trailing decimal zeros are dropped before display.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.model.RVendorMoneyList;
import com.micro.other.MicroAdapter;
import com.micro.utils.V;

import java.util.List;

public class VendorBalanceAdapter extends MicroAdapter<RVendorMoneyList> {

    private Context context;
    private List<RVendorMoneyList> list;

    public VendorBalanceAdapter(Context context, List<RVendorMoneyList> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RVendorMoneyList rvendormoneylist = list.get(position);
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(
                    R.layout.item_shouziming_xi, null);
        }
        TextView tv_item = V.get(convertView, R.id.tv_item);
        TextView tv_date = V.get(convertView, R.id.tv_date);
        TextView tv_money = V.get(convertView, R.id.tv_money);
        TextView tv_state = V.get(convertView, R.id.tv_state);
        if (list.size() > 0) {
            // Type "1" prefixes the amount with +, while "2" and "3" prefix it with -. Any other
            // Type sets neither the label nor the amount.
            if (rvendormoneylist.Type.equals("1")) {
                tv_item.setText("收入");
                tv_money.setText("+" + subZeroAndDot(rvendormoneylist.Money));
                tv_money.setTextColor(Color.parseColor("#2b2b2b"));
                tv_item.setTextColor(Color.parseColor("#2b2b2b"));
            } else if (rvendormoneylist.Type.equals("2")) {
                tv_item.setText("支出");
                tv_money.setText("-" + subZeroAndDot(rvendormoneylist.Money));
                tv_item.setTextColor(Color.parseColor("#2b2b2b"));
            } else if (rvendormoneylist.Type.equals("3")) {
                tv_item.setText("提现");
                tv_money.setText("-" + subZeroAndDot(rvendormoneylist.Money));
                tv_money.setTextColor(Color.parseColor("#ff4800"));
            }
            tv_date.setText("" + rvendormoneylist.OperateDate);
            // Status "5" or "6" counts as a finished withdrawal; every other value shows as
            // processing.
            if (rvendormoneylist.Status.equals("5") || rvendormoneylist.Status.equals("6")) {
                tv_state.setText("提现成功");
            } else {
                tv_state.setText("处理中");
            }
        }
        return convertView;
    }

    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".50" stays as it is. The anchored pattern removes the whole run of trailing zeros:
        // "12.500" becomes "12.5", and "12.00" becomes "12." and then "12".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
