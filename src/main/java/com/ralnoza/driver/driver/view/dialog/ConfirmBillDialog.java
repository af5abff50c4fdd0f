/*
 * Builds and shows a trip-fee check dialog as soon as it is constructed. It fills four text views
 * with the date, overtime minutes, extra kilometres and other fee, adding a Chinese unit label to
 * the last three. The commit button calls the callback's confirmCommit and then closes the dialog.
 * The back button only closes it. The AlertDialog is kept in a field so that callers can close it
 * later through dismiss.
 */
package com.ralnoza.driver.driver.view.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoza.driver.R;

public class ConfirmBillDialog {

    private AlertDialog selfdialog;

    public ConfirmBillDialog(final Activity activity, String overTimeMinuate, String overKm, String otherFee, String dateStr,
                             final ConfirmCallBack callBack) {
        activity.getLayoutInflater();
        View view = LayoutInflater.from(activity).inflate(R.layout.confirm_bill_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        selfdialog = builder.create();
        selfdialog.show();
        builder.setCancelable(true);

        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_over_time = view.findViewById(R.id.tv_over_time);
        TextView tv_over_kilometer = view.findViewById(R.id.tv_over_kilometer);
        TextView tv_other_fee = view.findViewById(R.id.tv_other_fee);
        Button btn_back = view.findViewById(R.id.btn_back);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        tv_date.setText(dateStr);
        tv_over_time.setText(overTimeMinuate + "分钟");
        tv_over_kilometer.setText(overKm + "公里");
        tv_other_fee.setText(otherFee + "元");

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while
                // confirmCommit executes.
                callBack.confirmCommit();
                selfdialog.dismiss();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfdialog.dismiss();
            }
        });
    }
    public void dismiss(){
        // The isShowing check makes this a no-op once the dialog is already closed, so calling it
        // twice does no harm.
        if(selfdialog!=null&&selfdialog.isShowing()){
            selfdialog.dismiss();
        }
    }
}
