/*
 * Lists an order's CarOrderListFeeView fee rows in a ListView whose height is set by hand to fit
 * every row. Each row can expand to show the finished fee breakdown, a prompt before service
 * starts, or a running timer of time used. Open state lives in showControl, indexed by position. A
 * click flips one entry, recomputes the ListView's height through
 * setListViewHeightBasedOnChildren, then calls notifyDataSetChanged, so getView rebuilds the rows
 * from that array. getView always inflates a fresh row, so no state carries over from a recycled
 * view.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;

import java.util.List;

/**
 * 日租、半日租费用明细适配器
 */
public class OrderDetailRiZuBanRiZuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> listData;
    /**
     * The ListView this adapter fills; its height is rewritten on every expand or collapse click.
     */
    private ListView ri_zu_ban_ri_zu_list_view;

    /**
     * Reassigned on each getView call, so it refers only to the timer of the row bound last; each
     * running timer was started on its own row view.
     */
    Chronometer chronometer;
    /**
     * Start of service in seconds, copied from the row being bound; it is multiplied by 1000
     * before use.
     */
    long startTime;
    private int recLen = 0;

    //控制每一项是否展开
    private boolean[] showControl;
    /**
     * Stays true until the first expand or collapse click. While it is true, getView forces open
     * every row whose IsExpandFee is 1; after a click, those rows keep whatever showControl holds.
     */
    private boolean isFirstGetView = true;

    public OrderDetailRiZuBanRiZuAdapter(Context context, List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> listData, ListView ri_zu_ban_ri_zu_list_view) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listData = listData;
        // Sized once from the list as passed, so the list must not grow after construction, or
        // positions beyond the first size would index past this array.
        showControl = new boolean[listData.size()];
        this.ri_zu_ban_ri_zu_list_view = ri_zu_ban_ri_zu_list_view;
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing convertView, so the visibility and
        // colours set below always start from the layout defaults.
        convertView = layoutInflater.inflate(R.layout.normal_driver_ri_zu_list_item, null);
        TextView driver_order_detail_tv_type = (TextView) convertView.findViewById(R.id.driver_order_detail_tv_type);
        TextView ri_zu_list_item_chao_gong_li = (TextView) convertView.findViewById(R.id.ri_zu_list_item_chao_gong_li);
        TextView driver_order_deatil_order_num = (TextView) convertView.findViewById(R.id.driver_order_deatil_order_num);
        TextView exceed_time = (TextView) convertView.findViewById(R.id.exceed_time);//超时费用
        TextView km = (TextView) convertView.findViewById(R.id.km);//超里程费用
        TextView yuan = (TextView) convertView.findViewById(R.id.yuan);//其他费用
        TextView before_serveing = (TextView) convertView.findViewById(R.id.before_serveing);//服务开始前提示
        TextView wasteTime = (TextView) convertView.findViewById(R.id.wasteTime);//已用时间
        TextView ri_zu_item_chao_shi = (TextView) convertView.findViewById(R.id.ri_zu_item_chao_shi);//超时
        chronometer = (Chronometer) convertView.findViewById(R.id.chronometer);//计时器
        ImageView driver_order_detail_iv_expand = (ImageView) convertView.findViewById(R.id.driver_order_detail_iv_expand);
        RelativeLayout showArea = (RelativeLayout) convertView.findViewById(R.id.driver_order_detail_rl_custom_rl2);//控制展开隐藏
        RelativeLayout hideArea = (RelativeLayout) convertView.findViewById(R.id.driver_order_detail_ri_zu_rl);//隐藏的布局总布局

        RelativeLayout item_rl1 = (RelativeLayout) convertView.findViewById(R.id.item_rl1);
        RelativeLayout item_rl2 = (RelativeLayout) convertView.findViewById(R.id.item_rl2);
        RelativeLayout item_rl3 = (RelativeLayout) convertView.findViewById(R.id.item_rl3);

        OrderDeatilModel.OrderDetail.CarOrderListFeeView carOrderListFeeView = listData.get(position);
        // A null item skips all binding below, and the row is returned with its layout defaults.
        if (carOrderListFeeView != null && listData.size() != 0) {

            // Stores the position on the clickable area so the click handler knows which
            // showControl entry to flip.
            showArea.setTag(position);//保存位置

            //首次加载时展开IsExpandFee为1的项
            if (carOrderListFeeView.IsExpandFee == 1 && isFirstGetView) {
                // This only ever sets entries to true; it never closes a row.
                showControl[position] = true;
            }
            if (showControl[position]) {//则展开
                hideArea.setVisibility(View.VISIBLE);//显示布局控制
                driver_order_detail_iv_expand.setImageResource(R.drawable.ic_expand_less_black);
                // Checked before IsStartTime, so a completed row shows amounts and never the
                // timer. An IsStartTime other than 0 or 1 leaves the open area at its layout
                // defaults.
                if (carOrderListFeeView.IsCompleted == 1) {//已完成时显示费用明细
                    item_rl1.setVisibility(View.VISIBLE);
                    item_rl2.setVisibility(View.VISIBLE);
                    item_rl3.setVisibility(View.VISIBLE);
                    before_serveing.setVisibility(View.GONE);
                    chronometer.setVisibility(View.GONE);
                    // Fields are joined with their units as given, so a null field appears as the
                    // word null.
                    ri_zu_list_item_chao_gong_li.setText("超公里  " + carOrderListFeeView.ExceedKm + "公里");
                    exceed_time.setText(carOrderListFeeView.ExceedTimeAmount + "元");
                    km.setText(carOrderListFeeView.ExceedKmAmount + "元");
                    yuan.setText(carOrderListFeeView.OtherAmount + "元");
                    ri_zu_item_chao_shi.setText("超时  " + carOrderListFeeView.ExceedTime + "分钟");
                } else if (carOrderListFeeView.IsStartTime == 0) {
                    item_rl1.setVisibility(View.GONE);
                    item_rl2.setVisibility(View.GONE);
                    item_rl3.setVisibility(View.GONE);
                    chronometer.setVisibility(View.GONE);
                    before_serveing.setVisibility(View.VISIBLE);
                    before_serveing.setText(carOrderListFeeView.RentPrompt);
                } else if (carOrderListFeeView.IsStartTime == 1) {
                    item_rl1.setVisibility(View.GONE);
                    item_rl2.setVisibility(View.GONE);
                    item_rl3.setVisibility(View.GONE);
                    before_serveing.setVisibility(View.GONE);
                    startTime = carOrderListFeeView.StartTime;
                    // wasteTime is made visible only here; in the other branches it keeps its
                    // layout default.
                    wasteTime.setVisibility(View.VISIBLE);
                    chronometer.setVisibility(View.VISIBLE);
                    long nowTime = System.currentTimeMillis();
                    // With StartTime 90 minutes in the past, chaShi is 5,400,000 ms. The check
                    // below resets anything over 86,400,000 ms (one day) or below zero to 0, so
                    // the timer then starts from zero.
                    long chaShi = nowTime - (startTime * 1000l);//计算已用时长（当前时间-开始时间）
                    if (chaShi > 24 * 60 * 60 * 1000 || chaShi < 0) {//时差超过一天或为负时置零
                        chaShi = 0;
                    }
                    // Placing the base chaShi before elapsedRealtime makes the Chronometer show
                    // the time already used, e.g. 1:30:00 for the 5,400,000 ms case. setBase also
                    // refreshes the text, which formatChronometerText then measures.
                    chronometer.setBase(SystemClock.elapsedRealtime() - chaShi);
                    formatChronometerText(chronometer);
                    chronometer.start();
                }
            } else {
                hideArea.setVisibility(View.GONE);
                driver_order_detail_iv_expand.setImageResource(R.drawable.ic_expand_more_black);
            }
            // Runs for every non-null row, open or not, so the header always shows the time label
            // and the status.
            setTime(carOrderListFeeView.UseTimeStr, driver_order_detail_tv_type);
            driver_order_deatil_order_num.setText(carOrderListFeeView.VendorOrderStatusName);
            // Status 40 leaves both header texts in the layout colour; any other value turns them
            // orange.
            if (carOrderListFeeView.VendorOrderStatus != 40) {
                driver_order_deatil_order_num.setTextColor(context.getResources().getColor(R.color.color_fe6813));
                driver_order_detail_tv_type.setTextColor(context.getResources().getColor(R.color.color_fe6813));
            }
            // Rows whose CanExpandOperation is not 1 get no listener, so they keep whatever open
            // state showControl gave them, including a row opened by IsExpandFee.
            if (carOrderListFeeView.CanExpandOperation == 1) {//控制是否能展开 1：可展开，0：不能展开
                showArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the tag stored at bind time; the captured position holds the same
                        // value.
                        int mPosition = (int) view.getTag();
                        if (showControl[mPosition]) {
                            showControl[mPosition] = false;
                        } else {
                            showControl[mPosition] = true;
                        }
                        // Cleared before measuring, so the IsExpandFee rule no longer reopens a
                        // row the user has just closed.
                        isFirstGetView = false;
                        // Height is recomputed first. That pass calls getView for every row with
                        // the updated showControl, so the new height already includes the row just
                        // opened or closed; notifyDataSetChanged then redraws the visible rows.
                        setListViewHeightBasedOnChildren(ri_zu_ban_ri_zu_list_view);
                        notifyDataSetChanged();
                    }
                });
            } else {
                driver_order_deatil_order_num.setTextColor(context.getResources().getColor(R.color.color_999999));
                driver_order_detail_tv_type.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
        }
        return convertView;
    }

    //设置大小格式
    private void setTime(String times, TextView driver_order_detail_tv_type) {
        // Expects a non-null string in which '[' comes before ']'. The bracketed part is drawn at
        // 80 px and the rest at 50 px, and any text before '[' is dropped. The offsets match only
        // when '[' is the first character: for "[AB]cd", left is 0 and zhong is 3, str becomes
        // "ABcd", and the spans cover "AB" (0 to 2) and "cd" (2 to 4).
        if (times.contains("[") && times.contains("]")) {
            int left = times.indexOf('[');
            int zhong = times.indexOf(']');
            String firstText = times.substring(left + 1, zhong);
            String secondText = times.substring(zhong + 1, times.length());

            String str = firstText + secondText;
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new AbsoluteSizeSpan(80), left, zhong - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(50), zhong - 1, str.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            driver_order_detail_tv_type.setText(ss);
        } else {
            driver_order_detail_tv_type.setText(times);
        }
    }

    //listview嵌套scrollview相关
    public void setListViewHeightBasedOnChildren(ListView ri_zu_ban_ri_zu_list_view) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = ri_zu_ban_ri_zu_list_view.getAdapter();
        // Returns without resizing when the ListView has no adapter yet.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built through getView with a null convertView just to be measured. With
            // this adapter that also runs the full binding, including starting a timer on the
            // measured row.
            View listItem = listAdapter.getView(i, null, ri_zu_ban_ri_zu_list_view);
            // 计算子项View 的宽高
            listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height, unbounded by the ListView.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = ri_zu_ban_ri_zu_list_view.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 120 px with a 2 px divider
        // give 360 + 2 × 2 = 364 px. With no rows, the divider term is negative and the height
        // becomes minus one divider height.
        params.height = totalHeight + (ri_zu_ban_ri_zu_list_view.getDividerHeight() * (listAdapter.getCount() - 1));
        ri_zu_ban_ri_zu_list_view.setLayoutParams(params);
    }

    /**
     * Pads the Chronometer's text to HH:MM:SS based on its length when bound. "MM:SS" (5
     * characters) gets "00:" in front, "H:MM:SS" (7) gets "0", and "HH:MM:SS" (8) is kept. The
     * chosen prefix stays fixed while the timer runs.
     */
    private void formatChronometerText(Chronometer c) {
        int cTextSize = c.getText().length();//格式化计时器显示格式
        if (cTextSize == 5) {
            c.setFormat("00:%s");
        } else if (cTextSize == 7) {
            c.setFormat("0%s");
        } else if (cTextSize == 8) {
            c.setFormat("%s");
        }
    }
}
