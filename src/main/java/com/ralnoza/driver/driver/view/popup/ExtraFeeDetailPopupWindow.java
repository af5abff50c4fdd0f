/*
 * Shows a popup with a title, a vertical list of fee rows and a close entry. The fee list goes
 * straight to ExtraFeeAdapter, which supplies the rows. This class only lays the rows out and
 * handles showing and closing. Callers construct it, then call showPop with any view that sits in
 * the target window.
 */
package com.ralnoza.driver.driver.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoza.driver.driver.adapter.ExtraFeeAdapter;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;

import java.util.List;

/**
 * 额外费用明细弹框: 每天一行超时费、超公里费、其他费用
 */
public class ExtraFeeDetailPopupWindow extends PopupWindow {

    public ExtraFeeDetailPopupWindow(Context context, List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> feeList) {
        super(context);
        // 14dp of padding converted to pixels, for example 28px at density 2.0.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("费用明细");
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ExtraFeeAdapter(context, feeList));
        root.addView(recyclerView);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Both an outside touch and the close entry dismiss the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void showPop(View anchor) {
        // The anchor only supplies the window. The popup sits at the bottom centre of that window
        // with no offset, and the MATCH_PARENT width set in the constructor makes it span the full
        // width.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
