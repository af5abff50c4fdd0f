/*
 * Lists the driver's bills for one week, 10 per page, with pull-to-refresh and a load-more footer.
 * addWeek picks the week through the Utils date helpers, and ShowType switches between listing by
 * date (1) and by driver (2). Changing either one reloads from page 1. requestData resets
 * pageIndex and calls myAccountList, which posts the week range, page and type, appends the
 * returned rows, and advances pageIndex only when a page contains rows.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.MyBillAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.MyBillListBean;
import com.ralnoza.driver.driver.bean.MyBillListModel;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillActivity extends BaseActivity {

    private ImageView view_header_back;
    private TextView view_header_content;
    private TextView tv_total_money;//总金额
    private TextView tv_week;//第几周
    private TextView tv_date_range;//日期范围
    private TextView tv_an_si_ji_cha_kan;//按司机查看按钮
    private ImageView iv_left;
    private ImageView iv_right;
    /**
     * Wraps myBillAdapter for the pull-to-refresh list. Changes to listData are pushed to the
     * screen by notifying this wrapper.
     */
    private com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF mAdapter;
    private MyBillAdapter myBillAdapter;
    /**
     * The same list instance is given to MyBillAdapter in initData, so clearing or appending here
     * changes what the adapter shows.
     */
    private List<MyBillListModel> listData;
    /**
     * Week offset passed to the Utils date helpers. It starts at -1, and the forward arrow is
     * shown only below -1, so the buttons never move it above -1.
     */
    private int addWeek = -1;
    private int ShowType = 1;//1.按日期查看2.按司机查看
    private CustomDialog dialog;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView; //列表
    private TextView empty;
    /**
     * Next page to request; 1 means the results replace the list instead of being appended to it.
     */
    private int pageIndex = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void getLastPageBundle() {
    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_date_range = (TextView) findViewById(R.id.tv_date_range);
        tv_an_si_ji_cha_kan = (TextView) findViewById(R.id.tv_an_si_ji_cha_kan);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_an_si_ji_cha_kan.setOnClickListener(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });

        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                myAccountList();
            }
        });
    }

    @Override
    public void initData() {
        view_header_content.setText("我的账单");
        // Hidden at start because addWeek begins at -1, the highest offset the arrows allow.
        iv_right.setVisibility(View.GONE);
        dialog = new CustomDialog(this);
        listData = new ArrayList<>();
        myBillAdapter = new MyBillAdapter(activity,listData);
        mAdapter = new RecyclerAdapterWithHF(myBillAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResColor(R.color.line)).size(getResources().getDimensionPixelSize(R.dimen.dp_1)).build());
        recyclerView.setAdapter(mAdapter);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        // Fills in the week label and date range before any data arrives.
        setCurrentWeek();
    }

    @Override
    public void requestNetwork() {
        requestData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_left://上一周
                // Example: going back from -1 to -2 makes addWeek < -1 true, so the forward arrow
                // appears.
                addWeek--;
                setIsRightPicVisible();
                setCurrentWeek();
                requestData();
                break;
            case R.id.iv_right://下一周
                addWeek++;
                setIsRightPicVisible();
                setCurrentWeek();
                requestData();
                break;
            case R.id.tv_an_si_ji_cha_kan:
                // The label always names the other mode, the one that the next tap switches to.
                if(ShowType==1){
                    ShowType=2;
                    tv_an_si_ji_cha_kan.setText("按日期查看");
                }else{
                    ShowType=1;
                    tv_an_si_ji_cha_kan.setText("按司机查看");
                }
                requestData();
                break;
        }
    }

    /**
     * Recomputes both arrows from addWeek. The back arrow disappears once the first day of the
     * shown week equals the fixed earliest start date below.
     */
    private void setIsRightPicVisible() {
        if(addWeek<-1){
            iv_right.setVisibility(View.VISIBLE);
        }else{
            iv_right.setVisibility(View.GONE);
        }
        if(Utils.getFirstDayOfWeek(addWeek).equals("2017-01-02")){
            iv_left.setVisibility(View.GONE);
        }else{
            iv_left.setVisibility(View.VISIBLE);
        }
    }

    private void setCurrentWeek(){
        // Both labels come from the Utils helpers for the same addWeek offset, so the week number
        // and the date range always describe the same week.
        tv_week.setText("第"+ Utils.getWeekOfYearByAddWeek(addWeek) +"周");
        tv_date_range.setText(Utils.getFirstDayOfWeek(addWeek)+"-"+Utils.getLastDayOfWeek(addWeek));
    }

    private void requestData() {
        pageIndex = 1;
        myAccountList();
    }

    private void myAccountList() {
        // Clears old rows before a first-page request, so the previous week or mode does not stay
        // visible while loading.
        if((pageIndex==1)&&listData!=null&&listData.size()>0){
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        dialog.show();
        String firstDayOfWeek=Utils.getFirstDayOfWeek(addWeek);
        String lastDayOfWeek=Utils.getLastDayOfWeek(addWeek);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PageIndex", pageIndex);
        // Page size is fixed at 10 rows.
        params.put("PageCount", 10);
        params.put("StartTime", firstDayOfWeek);
        params.put("EndTime", lastDayOfWeek);
        params.put("ShowType", ShowType);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, MyBillListBean.class, Constants.URL_DRIVER_MyAccountBillingList, params, new ResultListener<MyBillListBean>() {
            @Override
            public void success(MyBillListBean response) {
                // Stays true unless a later page comes back empty. A null response or null Data
                // also leaves it true, so load-more stays available.
                boolean loadMoreFlag = true;
                if (response != null) {
                    if (response.Data != null) {
                        List<MyBillListModel> modelList = response.Data;
                        if (response.Data.size() > 0) {
                            empty.setVisibility(View.GONE);
                            // Clears the list again and re-enables load-more, so a fresh first
                            // page is never appended to old rows.
                            if (pageIndex == 1 && listData.size() > 0) {//如果是第一页，数据先清空
                                listData.clear();
                                ptrClassicFrameLayout.setLoadMoreEnable(true);
                            }
                            listData.addAll(response.Data);
                            // The week total is taken from the first row's TotalMoney; for
                            // example, a first row with 356.0 shows 356.0元.
                            tv_total_money.setText(listData.get(0).TotalMoney+"元");
                            // Example: page 1 returns 10 rows, so pageIndex becomes 2, and the
                            // next loadMore asks for page 2.
                            pageIndex = pageIndex + 1;
                        } else {
                            // An empty first page shows the empty view and a zero total; an empty
                            // later page only turns load-more off.
                            if (pageIndex == 1) {
                                tv_total_money.setText("0.0元");
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                empty.setVisibility(View.GONE);
                                loadMoreFlag = false;
                            }
                        }
                    }
                }
                dialog.dismiss();
                mAdapter.notifyDataSetChanged();
                // Both pull-to-refresh and load-more use this callback, so both completion calls
                // are made whichever one triggered the request.
                ptrClassicFrameLayout.refreshComplete();
                CommonLog.d("loadMoreFlag：" + loadMoreFlag);
                ptrClassicFrameLayout.loadMoreComplete(loadMoreFlag);
            }

            @Override
            public void fail(VolleyError error) {
                dialog.dismiss();
                ptrClassicFrameLayout.refreshComplete();
                // On failure pageIndex is unchanged and load-more stays enabled, so the next
                // loadMore asks for the same page again.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
            @Override
            public void isEmpty() {
                dialog.dismiss();
                ptrClassicFrameLayout.refreshComplete();
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }
}
