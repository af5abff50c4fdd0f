/*
 * Shows the same order-acceptance settings in a grid with BaseModel placed first and the
 * DownSetList entries after it, plus a summary line naming every accepted model. The grid's cell
 * count is read from GlobalVariable's carModelNum instead of from listData: after loading it is
 * capped at 4 with the arrow image shown when more exist, and tapping the arrow raises it to the
 * full size. Grid taps toggle IsAccept on editable entries and rebuild the summary. The complete
 * button posts listData and, on success, removes the activity; that path, the header back and the
 * hardware back key each reset carModelNum to 0.
 */
package com.ralnoza.driver.driver.activity.normaldriver.setorder;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarModelSetView;
import com.ralnoza.driver.driver.bean.DriverSetOrderBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通司机接单设置
 */
public class ReceiveOrderSetActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView view_header_back;
    private TextView view_header_content, tv_car_model;
    private GridView mGridViewTop;
    private Button btn_complete_set;
    /**
     * Index 0 is BaseModel and the rest are DownSetList entries in server order; grid positions
     * index this list directly.
     */
    private List<DriverCarModelSetView> listData;

    private ImageView iv_jian_tou;//箭头

    /**
     * Reads listData and carModelNum from the outer activity on every call.
     */
    private MyAdapter<Object> myAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_receiver_order_set;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        view_header_back = (TextView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        mGridViewTop = (GridView) findViewById(R.id.mGridView_top);

        iv_jian_tou = (ImageView) findViewById(R.id.iv_jian_tou);
        btn_complete_set = (Button) findViewById(R.id.btn_complete_set);
        tv_car_model = (TextView) findViewById(R.id.tv_car_model);
    }

    @Override
    public void initListener() {
        // 初始化Grid的点击事件
        mGridViewTop.setOnItemClickListener(this);
        iv_jian_tou.setOnClickListener(this);
        btn_complete_set.setOnClickListener(this);
        // The header title is set here, in initListener.
        view_header_content.setText("接单设置");
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        listData = new ArrayList<DriverCarModelSetView>();
        myAdapter = new MyAdapter<Object>();
        mGridViewTop.setAdapter(myAdapter);
    }

    @Override
    public void requestNetwork() {
        getSetOrderData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back://返回
                // carModelNum is reset to 0 because it lives in the shared GlobalVariable, so a
                // later screen's grid starts empty until its own load sets it.
                ActivityManager.getInstance().removeActivity(this);
                GlobalVariable.getInstance().carModelNum = 0;
                break;
            case R.id.iv_jian_tou://箭头
                // Raising the count to the full list size makes getCount cover every entry; with
                // six entries the grid grows from 4 cells to 6.
                GlobalVariable.getInstance().carModelNum = listData.size();
                iv_jian_tou.setVisibility(View.GONE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_complete_set://完成设置
                saveData();
                break;
        }
    }

    /**
     * 保存接单设置
     */
    private void saveData() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());
        // Sends the full list, BaseModel at index 0 included, with the IsAccept values as toggled.
        params.put("DownSetList", listData);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                BaseBean.class,
                Constants.URL_DRIVER_SAVE_ORDER_SET_LIST,
                params,
                new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        P.dismiss();
                        if (response != null && response.Result == 1) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                            // Only a Result 1 reply closes the screen and resets the count; other
                            // outcomes leave the driver on the page.
                            ActivityManager.getInstance().removeActivity(activity);
                            GlobalVariable.getInstance().carModelNum = 0;

                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                });
    }

    /**
     * 获取接单设置
     */
    private void getSetOrderData() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                DriverSetOrderBean.class,
                Constants.URL_DRIVER_SET_ORDER_LIST,
                params,
                new ResultListener<DriverSetOrderBean>() {
                    @Override
                    public void success(DriverSetOrderBean response) {
                        P.dismiss();
                        if (response != null && response.Result == 1 && response.Data != null) {
                            // BaseModel goes first, so it becomes the first grid cell.
                            listData.add(response.Data.BaseModel);
                            listData.addAll(response.Data.DownSetList);
                            // With BaseModel plus five entries, size 6 exceeds 4, so four cells
                            // show and the arrow appears; with BaseModel plus two, size 3 shows
                            // all three and hides the arrow.
                            if (listData.size() > 4) {

                                GlobalVariable.getInstance().carModelNum = 4;
                                iv_jian_tou.setVisibility(View.VISIBLE);
                            } else if (listData.size() <= 4) {
                                GlobalVariable.getInstance().carModelNum = listData.size();
                                iv_jian_tou.setVisibility(View.GONE);
                            }
                            // Called after carModelNum is set, since getCount reads that value
                            // when the grid refreshes.
                            myAdapter.notifyDataSetChanged();
                            setText();
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                });

    }

    /**
     * Joins the names of all entries with IsAccept 1, each followed by four spaces; when none are
     * accepted the label shows alone.
     */
    private void setText() {
        StringBuilder sb = new StringBuilder();
        for (DriverCarModelSetView driverCarModelSetView : listData) {
            if (driverCarModelSetView.IsAccept == 1) {
                sb.append(driverCarModelSetView.CarModelName + "    ");
            }
        }

        tv_car_model.setText("听单类型有：" + sb);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriverCarModelSetView driverCarModelSetView = listData.get(position);
        // The tapped cell's text view is restyled in place rather than rebound through the
        // adapter.
        TextView itemText = (TextView) view.findViewById(R.id.itemText);

        // A CanEdit 0 entry ignores the tap, so neither IsAccept nor the summary changes.
        if (driverCarModelSetView.CanEdit != 0) {
            if (driverCarModelSetView.IsAccept == 1) {
                driverCarModelSetView.IsAccept = 0;
                itemText.setBackground(getRDrawable(R.drawable.bg_round));
                itemText.setTextColor(getRColor(R.color.color_666666));
            } else {
                driverCarModelSetView.IsAccept = 1;
                itemText.setBackground(getRDrawable(R.drawable.bg_round_stroke));
                itemText.setTextColor(getRColor(R.color.white));
            }
            setText();
        }
    }

    // finish的时候进动画
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this close plays the zoomin and activity_bottom_out
        // animations.
        overridePendingTransition(R.anim.zoomin, R.anim.activity_bottom_out);
    }

    // 点击手机的返回按钮时重置显示的车型数量
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The count is reset for the back key only; super.onKeyDown still handles every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GlobalVariable.getInstance().carModelNum = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MyAdapter<T> extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count comes from carModelNum, which the shown code sets only to 0, 4 when
            // the list is larger, or the list size, so it never exceeds listData's size.
            return GlobalVariable.getInstance().carModelNum;
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call; convertView is not reused.
            View view = View.inflate(context, R.layout.grid_view_item, null);
            TextView itemText = (TextView) view.findViewById(R.id.itemText);
            // While listData is empty the cell is returned blank instead of reading from the list.
            if (listData.size() != 0) {
                DriverCarModelSetView driverCarModelSetView = listData.get(position);
                if (driverCarModelSetView != null) {
                    itemText.setText(driverCarModelSetView.CarModelName);
                    // This styling matches onItemClick's toggle, so redrawing the grid keeps the
                    // look the driver's taps produced.
                    if (driverCarModelSetView.IsAccept == 1) {
                        itemText.setBackground(getRDrawable(R.drawable.bg_round_stroke));
                        itemText.setTextColor(getRColor(R.color.white));
                    } else {
                        itemText.setBackground(getRDrawable(R.drawable.bg_round));
                        itemText.setTextColor(getRColor(R.color.color_666666));
                    }
                }
            }
            return view;
        }
    }
}
