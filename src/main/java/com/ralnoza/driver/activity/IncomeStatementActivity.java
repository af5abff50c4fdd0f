/*
 * Shows the vendor's income and expense records in a list with pull-to-refresh. onCreate injects
 * the views, attaches the listeners and then calls initData. When N.isConnected returns true,
 * initData posts LoginId and VendorId to "VendorBalance/GetVendorMoneyList" through FinalFetch. A
 * reply whose first element has Result "1" hands its MoneyList to fillData, which appends the rows
 * to the list behind a new VendorBalanceAdapter. Tapping a row opens IncomeInfoActivity with that
 * record, and the pull-to-refresh header and footer only stop their animations.
 */
package com.ralnoza.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.VendorBalanceAdapter;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.GetVendorMoneyList;
import com.ralnoza.driver.model.RVendorMoneyList;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细Activity
 */
@ContentView(R.layout.activity_layout_income_statement)
public class IncomeStatementActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    public static String KEY = "KEY";
    public static String VALUE = "IncomeStatementActivity";
    private Context context;
    public static int RESULT_CODE_INCOMEINFO = 1;
    private int REQUEST_CODE = 0;//数据请求标识
    @ViewInject(R.id.Btn_left)
    private ImageButton Btn_left;//标题栏左按钮
    @ViewInject(R.id.tv_title)
    private TextView tv_title;// 标题名称
    @ViewInject(R.id.incomeact_pull_to_refresh)
    private AbPullToRefreshView incomeact_pull_to_refresh;

    @ViewInject(R.id.incomeact_lv_income_statement)
    private ListView incomeact_lv_income_statement;

    /**
     * Holds the MoneyList from the latest reply, and item clicks index into it by position. Its
     * row order must therefore match the rows the adapter shows from list.
     */
    private  List<RVendorMoneyList> moneyList=null;
    /**
     * Collects every batch passed to fillData and backs the adapter. Nothing in this class clears
     * it.
     */
    private  List<RVendorMoneyList> list =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Runs before initView, so the @ViewInject fields are set before listeners and text are
        // applied to them.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        // When N.isConnected returns false, no request is sent and only the toast below is shown.
        if (N.isConnected(BaseApplication.getInstance())) {
            // OperationIng is paired with OperationSuccess or OperationFail in every callback
            // outcome, so a new exit path from onSuccess needs one of them too.
            P_2.OperationIng("正在加载");
            LocalUserModel  userModel=new LocalUserModel();
            MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId",""+userModel.getLoginId());
            params.put("VendorId",""+userModel.getVendorId());
            // The anonymous TypeToken subclass keeps the generic List<GetVendorMoneyList> type at
            // runtime, so FinalFetch gets the full element type along with the params and the
            // path.
            TypeToken<List<GetVendorMoneyList>> type = new TypeToken<List<GetVendorMoneyList>>() {
            };
            new FinalFetch<>(new IFetch<GetVendorMoneyList>() {
                @Override
                public void onSuccess(List<GetVendorMoneyList> datas) {
                    // Only the first element of the reply is examined; any others are ignored.
                    if (datas.size()>0){
                        GetVendorMoneyList baseModel=datas.get(0);
                        // Result must be exactly the string "1"; a null or any other value only
                        // logs CONNECT_SUCCESS_DATA_FAILURE and leaves the list as it was.
                        if (baseModel.Result!=null&&"1".equals(baseModel.Result)){
                            if (baseModel!=null){
                                moneyList=baseModel.MoneyList;
                                // An empty MoneyList leaves the list view's visibility and
                                // contents unchanged.
                                if (moneyList.size()>0){
                                    incomeact_lv_income_statement.setVisibility(View.VISIBLE);
                                    fillData(moneyList);
                                }
                            }else{
                                incomeact_lv_income_statement.setVisibility(View.GONE);
                            }
                        }else{
                            L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                        }
                        // Closes the loading prompt opened before the request. This runs whenever
                        // at least one element came back; an empty response is logged and closes it too.
                        P_2.OperationSuccess("加载成功");
                    }else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                        P_2.OperationSuccess("加载成功");
                    }
                }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                    P_2.OperationFail("请求失败");
                }

                @Override
                public void onPrevious() {

                }

                @Override
                public void onFetching(int proccess) {

                }
            }, params, type, "VendorBalance/GetVendorMoneyList");
        }else{
            Toast.makeText(BaseApplication.getInstance(), "无法连接网络", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Appends the rows to list and then sets a new adapter over it on each call, so two calls with
     * 3 and then 2 records show 5 rows.
     */
    private void fillData(List<RVendorMoneyList> moneyList) {
        list.addAll(moneyList);
        VendorBalanceAdapter vendorbalanceadapter = new VendorBalanceAdapter(context, list);
        incomeact_lv_income_statement.setAdapter(vendorbalanceadapter);
        vendorbalanceadapter.notifyDataSetChanged();
    }

    /**
     * Sets the title and registers this activity as the header and footer listener, then attaches
     * the row click handler.
     */
    private void initView() {
        tv_title.setText("收支明细");
        incomeact_pull_to_refresh.setVerticalScrollBarEnabled(true);
        incomeact_pull_to_refresh.setOnHeaderRefreshListener(this);
        incomeact_pull_to_refresh.setOnFooterLoadListener(this);
        incomeact_lv_income_statement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position comes from the ListView and is used directly as an index into
                // moneyList.
                RVendorMoneyList rVendorMoneyList=moneyList.get(position);
                Intent intent = new Intent(IncomeStatementActivity.this, IncomeInfoActivity.class);
                // The record is sent under the extra key "modle", spelled as shown, so
                // IncomeInfoActivity must read the same key.
                intent.putExtra("modle",rVendorMoneyList);
                startActivity(intent);
            }
        });
    }

    /**
     * Btn_left is the only id handled, and it closes the screen.
     */
    @OnClick({R.id.Btn_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_INCOMEINFO) {

            }
        }
    }

    /**
     * Ends both the footer and header animations at once without requesting more data, so pulling
     * up adds no rows.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView pullToRefreshView) {

        incomeact_pull_to_refresh.onFooterLoadFinish();
        incomeact_pull_to_refresh.onHeaderRefreshFinish();

    }

    /**
     * Same as onFooterLoad: the refresh gesture finishes right away and initData is not called
     * again.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullToRefreshView) {

        incomeact_pull_to_refresh.onFooterLoadFinish();
        incomeact_pull_to_refresh.onHeaderRefreshFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name "SplashScreen" is reported to the Umeng page statistics, and onPageStart here
        // pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
}
