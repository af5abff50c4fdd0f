/*
 * Shows pending order offers as rows of item_lv_new_order and drops each offer once 300 seconds
 * have passed since its receive_time. Every bind fills in the service, addresses and fee, runs
 * setProcessRound to check expiry, and wires two click areas to the shared static IOButton
 * callback with the row position. On expiry, the stored push record for the adapter's pid is
 * deleted and the list removal is posted to the main thread. Separately, a Timer sends a what=1
 * Message to the externally assigned handler once a second between doStartCounting and
 * doStopCounting.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.LaJiDaiMa;
import com.ralnoza.driver.model.AcceptOrderDetailDataBean;
import com.ralnoza.driver.model.PushDBModel;
import com.ralnoza.driver.widget.imageview.BaseImageView;
import com.micro.other.MicroAdapter;
import com.micro.utils.V;
import com.micro.view.annotation.ContentView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_layout_new_order)
public class NewOrdersAdapter extends MicroAdapter<AcceptOrderDetailDataBean> {

    private int progress = 300;//订单倒计时时间(秒)
    private Context context;
    private AcceptOrderDetailDataBean acceptorderdetaildatabean;
    private String pid;
    /**
     * Static, so one callback serves every instance of this adapter, and the last assignment wins.
     */
    public static IOButton iobutton;

    public NewOrdersAdapter(String pid, List<AcceptOrderDetailDataBean> datas, Context context) {
        super(context, datas);
        this.context = context;
        this.list = list;
        this.pid = pid;
    }

    /**
     * Creating the Timer starts its thread now. Nothing is scheduled until doStartCounting cancels
     * this task and schedules a fresh one.
     */
    Timer timer = new Timer();

    /**
     * 倒计时
     */
    TimerTask task = new TimerTask() {
        // Runs on the Timer's thread; sending through the Handler moves each tick onto the
        // Handler's own looper thread.
        public void run() {
            Message message = new Message();
            message.what = 1;
            if (handler != null) {
                handler.sendMessage(message);// 发送消息
            }
        }
    };

    public LaJiDaiMa act;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The field is overwritten on each bind, so it holds the last bound row. setProcessRound
        // therefore takes the model as a parameter, so its posted removal targets this row.
        acceptorderdetaildatabean = list.get(position);
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(
                    R.layout.item_lv_new_order, null);
        }
        TextView neworderactivity_tv_time = V.get(convertView, R.id.neworderactivity_tv_time);
        // The service type name and a colon come first, then the date and time joined with no
        // separator.
        neworderactivity_tv_time.setText(acceptorderdetaildatabean.BookingInfo.ServiceTypeName + ":" + acceptorderdetaildatabean.BookingInfo.ReceiveDate + acceptorderdetaildatabean.BookingInfo.ReceiveTime);

        TextView item_tv_start_address = (TextView) V.get(convertView, R.id.item_tv_start_address);
        // Concatenating with an empty string turns a null field into the text null instead of
        // throwing.
        item_tv_start_address.setText("" + acceptorderdetaildatabean.BookingInfo.StartAddress);

        TextView item_tv_end_address = (TextView) V.get(convertView, R.id.item_tv_end_address);
        item_tv_end_address.setText("" + acceptorderdetaildatabean.BookingInfo.EndAddress);

        TextView neworderactivity_tv_total_money = (TextView) V.get(convertView, R.id.neworderactivity_tv_total_money);
        neworderactivity_tv_total_money.setText("" + acceptorderdetaildatabean.BookingInfo.TotalFee);

        BaseImageView item_iv_bank_card = V.get(convertView, R.id.item_iv_bank_card);

        // The expiry check runs while the row is being bound; an expired order leaves the list
        // only after the layout pass.
        setProcessRound(acceptorderdetaildatabean, position);

        LinearLayout neworderactivity_ll = V.get(convertView, R.id.neworderactivity_ll);
        neworderactivity_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iobutton != null) {
                    String s = "";
                    // Both click areas make the same call: an empty string and the position
                    // captured when the row was bound.
                    iobutton.ImButton(s, position);
                }
            }
        });
        RelativeLayout neworderactivity_rl_serviceing_order = V.get(convertView, R.id.neworderactivity_rl_serviceing_order);
        neworderactivity_rl_serviceing_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iobutton != null) {
                    String s = "";
                    iobutton.ImButton(s, position);
                }
            }
        });
        return convertView;
    }


    /**
     * 订单倒计时
     *
     * @param model
     */
    void setProcessRound(final AcceptOrderDetailDataBean model, int position) {

        try {
            // receive_time is a millisecond timestamp in a string, and adding 300 * 1000 gives the
            // deadline. With receive 1,000,000 and now 1,250,000, diff is 50 seconds; with now
            // 1,300,000, diff is 0 and the row expires.
            long old = Long.parseLong(model.receive_time) + progress * 1000;
            long now = System.currentTimeMillis();
            // The long is printed and parsed back as an int. A difference outside int range, or an
            // unparsable receive_time, throws into the empty catch, and the row is kept.
            int diff = Integer.parseInt(((old - now) / 1000) + "");
            if (diff <= 0) {//删除倒计时结束的单子
                PushDBModel PD = new PushDBModel();
                // Deletes by the pid the adapter was constructed with, not by a value taken from
                // the expired row.
                PD.deleteMessageByPid(pid, context);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // List.remove(Object) leaves the list unchanged if the model is already
                        // gone, so repeat posts from later binds of the same row remove nothing
                        // more.
                        list.remove(model);
                        notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始倒计时
     */
    public void doStartCounting() {
        if (timer != null) {
            try {
                // A cancelled Timer or TimerTask cannot be scheduled again, so both are discarded
                // and rebuilt before scheduling.
                task.cancel();
                timer.cancel();
                timer.purge();
                timer = null;
                timer = new Timer();
                task = new TimerTask() {
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        if (handler != null) {
                            handler.sendMessage(message);// 发送消息
                        }
                    }
                };
                // The first tick comes after one second, then one every second.
                timer.schedule(task, 1000, 1000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 停止倒计时
     */
    public void doStopCounting() {
        // Cancels the timer but keeps the reference, so a later doStartCounting still passes its
        // null check and rebuilds the timer.
        timer.cancel();
    }

    /**
     * Receives the what=1 tick messages; while it is null, ticks are dropped.
     */
    public Handler handler;

    /**
     * Click callback that receives a string and the row position.
     */
    public interface IOButton {
        void ImButton(String s, int position);
    }
}
