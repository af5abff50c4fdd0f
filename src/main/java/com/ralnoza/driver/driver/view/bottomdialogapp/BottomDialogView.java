/*
 * Builds a full-screen popup with a translucent background. On it the user fills three EditText
 * values and confirms with a button labelled by the next order status name. The constructor
 * inflates R.layout.dialog, sets the use-time text and prefills the third field. It then wires the
 * button to pass the trimmed values, with blanks replaced by "0", and the popup itself to the
 * listener. Showing and dismissing the popup are left to the caller and the listener.
 */
package com.ralnoza.driver.driver.view.bottomdialogapp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.inter.BottomDialogOnclickListener;

/**
 * 自定义底部弹出框
 */
public class BottomDialogView extends PopupWindow {
    private View dialogView;
    /**
     * These three inputs are read only when the confirm button is tapped; the chao_shi field is
     * prefilled from exceedTime.
     */
    private EditText ri_zu_detail_et_chao_gong_li, ri_zu_detail_et_qi_ta_fei_yong, ri_zu_detail_et_chao_shi;
    private ImageView backDialogIv;
    private Button driver_order_detail_btn_dispatch;
    private TextView use_time_str_of_ri_zu, exceed_time;

    public BottomDialogView(final Activity context, String UseTimeStrOfRiZu, String exceedTime, String NextVendorOrderStatusName, int enableTimeEdit, final BottomDialogOnclickListener bottomDialogOnclickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.dialog, null);
        ri_zu_detail_et_chao_gong_li = (EditText) dialogView.findViewById(R.id.ri_zu_detail_et_chao_gong_li);
        ri_zu_detail_et_qi_ta_fei_yong = (EditText) dialogView.findViewById(R.id.ri_zu_detail_et_qi_ta_fei_yong);
        ri_zu_detail_et_chao_shi = (EditText) dialogView.findViewById(R.id.ri_zu_detail_et_chao_shi);
        driver_order_detail_btn_dispatch = (Button) dialogView.findViewById(R.id.driver_order_detail_btn_dispatch);
        use_time_str_of_ri_zu = (TextView) dialogView.findViewById(R.id.use_time_str_of_ri_zu);
        exceed_time = (TextView) dialogView.findViewById(R.id.exceed_time);
        // UseTimeStrOfRiZu must not be null, since setTime calls contains on it before anything
        // else.
        setTime(UseTimeStrOfRiZu, use_time_str_of_ri_zu);
        ri_zu_detail_et_chao_shi.setText(exceedTime);

        // A value of 0 makes the prefilled field unfocusable so it cannot be edited; any other
        // value leaves it editable.
        if (enableTimeEdit == 0) {
            ri_zu_detail_et_chao_shi.setFocusable(false);
        }
        driver_order_detail_btn_dispatch.setText(NextVendorOrderStatusName);

        driver_order_detail_btn_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values stay strings and are not parsed, so non-numeric text reaches the listener
                // unchanged; only an empty entry becomes "0".
                String chaoGongLi = ri_zu_detail_et_chao_gong_li.getText().toString().trim();
                String qiTaFeiYong = ri_zu_detail_et_qi_ta_fei_yong.getText().toString().trim();
                String chaoShi = ri_zu_detail_et_chao_shi.getText().toString().trim();

                if (TextUtils.isEmpty(chaoGongLi)) {
                    chaoGongLi = "0";
                }
                if (TextUtils.isEmpty(qiTaFeiYong)) {
                    qiTaFeiYong = "0";
                }
                if (TextUtils.isEmpty(chaoShi)) {
                    chaoShi = "0";
                }
                // The popup itself is passed along, giving the listener a handle to dismiss it
                // after handling the values.
                bottomDialogOnclickListener.onPositiveClick(chaoGongLi, qiTaFeiYong, chaoShi, BottomDialogView.this);
            }
        });
        // 设置弹出窗体的View
        this.setContentView(dialogView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.DialogShowStyle);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 消费弹出框上的所有触摸事件
        dialogView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int height = dialogView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    }
                }
                // Returning true for every event consumes all touches on the content view,
                // including those outside pop_layout, so none of them go any further.
                return true;
            }
        });
    }

    /**
     * Removes the first '[' and ']' and styles the text. The bracketed part becomes 70px orange,
     * and the text after ']' becomes 60px in the same colour. Example: "Used [3]h" gives start 5,
     * zhong 7 and newText "Used 3h". The span from 5 to 6 covers "3" and the span from 6 to 7
     * covers "h". The text before '[' keeps the TextView's default style. The first ']' must come
     * after the first '['; otherwise substring throws.
     */
    private void setTime(String text, TextView fee_detail_item_use_time_str) {
        if (text.contains("[") && text.contains("]")) {
            int start = text.indexOf('[');
            int zhong = text.indexOf(']');
            String firstText = text.substring(start + 1, zhong);
            String secondText = text.substring(zhong + 1, text.length());
            String newText = text.substring(0, start) + firstText + secondText;
            SpannableString textSpan = new SpannableString(newText);
            // Offsets come from the bracketed text; newText keeps the part before '[', so the
            // bracketed part sits from start to zhong - 1 in newText.
            textSpan.setSpan(new AbsoluteSizeSpan(70), start, zhong - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//第二个参数表示起始下标，第三个表示结束下标
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6813")), start, zhong - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            textSpan.setSpan(new AbsoluteSizeSpan(60), zhong - 1, newText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//第二个参数表示起始下标，第三个表示结束下标
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6813")), zhong - 1, newText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            fee_detail_item_use_time_str.setText(textSpan);
        } else {
            // Without both brackets the text is shown with no spans.
            fee_detail_item_use_time_str.setText(text);
        }
    }
}
