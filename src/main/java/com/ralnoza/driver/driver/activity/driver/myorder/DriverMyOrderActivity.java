/*
 * Lists vendor orders filtered by one of five status tabs, with a sliding underline under the tabs
 * and a paged list that supports pull-to-refresh and load-more. Tapping a tab sets the status
 * code, recolors the tabs, animates the underline and calls requestData, which resets to page one;
 * pull-down does the same for the current tab, while load-more calls requestOrderList directly to
 * fetch the next page of ten. The fields currentVendorOrderStatus, pageIndex and listData tie
 * these paths together: each request reads the current status and page, and each non-empty
 * response appends to listData and advances pageIndex. Results returned from the detail screen
 * patch listData in place instead of reloading it.
 */
package com.ralnoza.driver.driver.activity.driver.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.DriverOrderAdapterNew;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.bean.DriverNormalDriverOrderListBean;
import com.ralnoza.driver.driver.bean.DriverNormalDriverOrderListModel;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 司机我的订单界面
 */
public class DriverMyOrderActivity extends BaseActivity {
    /**
     * Progress dialog shown before every order request and dismissed in both the success and the
     * error callback.
     */
    private CustomDialog dialog;
    /**
     * 控件
     */
    private ImageView view_header_back, view;
    private TextView view_header_content;
    /**
     * The five tab labels; their order matches the indexes 0 to 4 passed to startAnimation and
     * setCurrentIndex.
     */
    private TextView no_dispatch_driver, have_dispatch_driver, severing, have_finished, have_cancel;
    private TextView empty;
    private RecyclerView recyclerView;
    private DriverOrderAdapterNew driverOrderAdapter;
    /**
     * Wraps driverOrderAdapter and is the adapter set on the RecyclerView, so change notifications
     * go through this field.
     */
    private RecyclerAdapterWithHF mAdapter;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RequestQueue requestQueue;
    /**
     * 数据模型
     */
    private List<DriverNormalDriverOrderListModel> listData;
    /**
     * 参数
     */
    private String currentVendorOrderStatus = "10";
    /**
     * One-based page number for the next request: requestData resets it to 1 and each non-empty
     * response increments it.
     */
    private int pageIndex = 1;
    //动画图片偏移量
    private int offset = 0;
    //当前页面编号
    private int currIndex = 0;
    /**
     * Set by initImageView: startX is the distance between adjacent tab positions and endX is two
     * such distances.
     */
    private int imageWidth, startX, endX;

    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_my_order_activity;
    }

    @Override
    public void getLastPageBundle() {

    }

    /**
     * Only binds view fields; initListener and initData dereference them, so they depend on these
     * lookups having run.
     */
    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        /* 控件 */
        no_dispatch_driver = (TextView) findViewById(R.id.no_dispatch_driver);
        have_dispatch_driver = (TextView) findViewById(R.id.have_dispatch_driver);
        severing = (TextView) findViewById(R.id.severing);
        have_finished = (TextView) findViewById(R.id.have_finished);
        have_cancel = (TextView) findViewById(R.id.have_cancel);
        /*下划线*/
        view = (ImageView) findViewById(R.id.my_order_line);
        /*列表控件*/
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        /*下拉刷新控件*/
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        no_dispatch_driver.setOnClickListener(this);
        have_dispatch_driver.setOnClickListener(this);
        severing.setOnClickListener(this);
        have_finished.setOnClickListener(this);
        have_cancel.setOnClickListener(this);
        // Pull-down reloads the current tab from page one.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });
        // Load-more keeps pageIndex as it is, so the response is appended after the rows already
        // loaded.
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                requestOrderList();
            }
        });
    }

    @Override
    public void initData() {
        view_header_content.setText("我的订单");
        // The shared request queue is passed to every order request made here.
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        dialog = new CustomDialog(activity);
        /*实例化集合*/
        listData = new ArrayList<>();
        driverOrderAdapter = new DriverOrderAdapterNew(activity, listData);
        mAdapter = new RecyclerAdapterWithHF(driverOrderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResColor(R.color.app_bg))
                .size(getResources().getDimensionPixelSize(R.dimen.dp_10))
                .build());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // position indexes listData directly, so the adapter must show rows in listData
                // order.
                DriverNormalDriverOrderListModel data = listData.get(position);
                int orderId = data.Id;
                // Only orders with OrderStyle 2 open the detail screen; any other style just shows
                // a toast.
                if (data.OrderStyle == 2) {
                    Intent detailsIntent = new Intent(getApplicationContext(), DriverMyOrderDetailActivity.class);
                    detailsIntent.putExtra("OrderId", orderId);
                    // Request code 20 selects the onActivityResult branch that copies the assigned
                    // driver and car onto the matching row.
                    startActivityForResult(detailsIntent, 20);// 派车结果（7 + driverView/OrderId）带回列表
                } else {

                    PromptManager.showToast(context, "即时用车不支持队长查看详情");
                }
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);

        // Offsets are computed first, then the first tab is selected, which also triggers the
        // first load with status "10"; since currIndex is already 0, no animation runs.
        initImageView();
        notDispatchOnClick();
    }

    @Override
    public void requestNetwork() {


    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case stores the status before calling its handler, because requestData reads
        // currentVendorOrderStatus; the codes are not in tab order (finished is "40", cancelled is
        // "30").
        switch (view.getId()) {
            case R.id.no_dispatch_driver://未派司机
                currentVendorOrderStatus = "10";
                notDispatchOnClick();
                break;
            case R.id.have_dispatch_driver://已派司机
                currentVendorOrderStatus = "20";
                haveDispatchDriverOnClick();
                break;
            case R.id.severing://行程中
                currentVendorOrderStatus = "25";
                severingOnClcik();
                break;
            case R.id.have_finished://已完成
                currentVendorOrderStatus = "40";
                haveFinishedOnClcik();
                break;
            case R.id.have_cancel://已取消
                currentVendorOrderStatus = "30";
                haveCancelOnClcik();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化图片的位移像素
     */
    private void initImageView() {
        // Width of the underline view in pixels, as currently laid out.
        imageWidth = view.getWidth();
        System.out.println("imageWidth：" + imageWidth);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int onScreenWidth = dm.widthPixels;
        // Centers the underline within one fifth of the screen: for a 1080 px screen and a 60 px
        // image, offset = (216 - 60) / 2 = 78.
        offset = ((onScreenWidth / 5) - imageWidth) / 2;
        CommonLog.d("偏移量offset：" + offset);
        // imgview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        // Shifts the image content inside the view by offset so it sits under the first tab.
        matrix.postTranslate(offset, 0);
        // 将平移工具matrix应用到下划线图片上
        view.setImageMatrix(matrix);
        // With the same numbers startX = 78 * 2 + 60 = 216, one tab width, and endX = 432, the
        // third tab's position.
        startX = offset * 2 + imageWidth;
        endX = startX * 2;

    }

    // 未派司机点击事件
    private void notDispatchOnClick() {
        setTextColor(no_dispatch_driver);
        startAnimation(0);
        requestData();
    }

    // 已派司机点击事件
    private void haveDispatchDriverOnClick() {
        setTextColor(have_dispatch_driver);
        startAnimation(1);
        requestData();
    }

    // 行程中点击事件
    private void severingOnClcik() {
        setTextColor(severing);
        startAnimation(2);
        requestData();
    }

    // 已完成点击事件
    private void haveFinishedOnClcik() {
        setTextColor(have_finished);
        startAnimation(3);
        requestData();
    }

    // 已取消点击事件
    private void haveCancelOnClcik() {
        setTextColor(have_cancel);
        startAnimation(4);
        requestData();
    }

    /**
     * Shared by every tab handler and pull-down: re-enables load-more and starts again from page
     * one.
     */
    private void requestData() {
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * 设置TextView的颜色
     */
    private void setTextColor(TextView tv) {
        // Greys all five tabs, then highlights only the one passed in.
        no_dispatch_driver.setTextColor(getResources().getColor(R.color.color_898989));
        have_dispatch_driver.setTextColor(getResources().getColor(R.color.color_898989));
        severing.setTextColor(getResources().getColor(R.color.color_898989));
        have_finished.setTextColor(getResources().getColor(R.color.color_898989));
        have_cancel.setTextColor(getResources().getColor(R.color.color_898989));
        tv.setTextColor(getResources().getColor(R.color.color_fe6813));
    }

    /**
     * 切换动画
     */
    private void startAnimation(int index) {
        Animation animation = null;
        // The adapter is told the selected tab index before the underline moves and the list
        // reloads.
        driverOrderAdapter.setCurrentIndex(index);
        // The target position is index times startX (endX for tab 2, 0 for tab 0); the start is
        // currIndex times startX, except from tab 0, which starts at offset. For example, from tab
        // 1 to tab 3 with startX 216 the underline moves from 216 to 648.
        switch (index) {
            case 0://未派司机
                if (currIndex == 1) {
                    animation = new TranslateAnimation(startX, 0, 0, 0);// 从已派司机到未派司机的偏移量
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(startX * 2, 0, 0, 0);// 从行程中到未派司机的偏移量
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(startX * 3, 0, 0, 0);// 从已完成到未派司机的偏移量
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(startX * 4, 0, 0, 0);// 从已取消到未派司机的偏移量
                }
                break;
            case 1://已派司机
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, startX, 0, 0);// 从未派司机到已派司机的偏移量
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(startX * 2, startX, 0, 0);// 从行程中到已派司机的偏移量
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(startX * 3, startX, 0, 0);// 从已完成到已派司机的偏移量
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(startX * 4, startX, 0, 0);// 从已取消到已派司机的偏移量
                }
                break;
            case 2://行程中
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, endX, 0, 0);// 从未派司机到行程中的偏移量
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(startX, endX, 0, 0);// 从已派司机到行程中的偏移量
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(startX * 3, endX, 0, 0);// 从已完成到行程中的偏移量
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(startX * 4, endX, 0, 0);// 从已取消到行程中的偏移量
                }
                break;
            case 3://已完成
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, startX * 3, 0, 0);// 从未派司机到已完成的偏移量
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(startX, startX * 3, 0, 0);// 从已派司机到已完成的偏移量
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(startX * 2, startX * 3, 0, 0);// 从行程中到已完成的偏移量
                } else if (currIndex == 4) {
                    animation = new TranslateAnimation(startX * 4, startX * 3, 0, 0);// 从已取消到已完成的偏移量
                }
                break;
            case 4://已取消
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, startX * 4, 0, 0);// 从未派司机到已取消的偏移量
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(startX, startX * 4, 0, 0);// 从已派司机到已取消的偏移量
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(startX * 2, startX * 4, 0, 0);// 从行程中到已取消的偏移量
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(startX * 3, startX * 4, 0, 0);// 从已完成到已取消的偏移量
                }
                break;
        }
        // Tapping the already selected tab leaves animation null, so nothing moves and currIndex
        // stays; fill-after keeps the underline at its end position once the 300 ms move finishes.
        if (currIndex != index && animation != null) {
            currIndex = index;
            animation.setFillAfter(true);
            animation.setDuration(300);
            view.startAnimation(animation);
        }
    }

    /**
     * 订单列表数据请求
     */
    private void requestOrderList() {
        // On page one the old rows are cleared at once so the previous tab's orders are not shown
        // while the request runs.
        if (pageIndex == 1 && listData != null && listData.size() > 0) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PageIndex", "" + pageIndex);
        // Pages hold ten orders; the page and status go with every request.
        map.put("PageCount", "10");
        map.put("OrderStatus", currentVendorOrderStatus);
        String url = "http://api.example/jryg-driver-api/carorder/VendorOrderList";
        JRYGRequestManager.getInstance()
                .requestNetwork(requestQueue,
                        context,
                        DriverNormalDriverOrderListBean.class,
                        url,
                        "/jryg-driver-api/carorder/VendorOrderList",
                        map,
                        new ResultListenerInstance<DriverNormalDriverOrderListBean>() {
                            @Override
                            public void getData(DriverNormalDriverOrderListBean response) {
                                // Stays true unless a later page comes back empty, which tells the
                                // pull-to-refresh layout there is nothing more to load.
                                boolean loadMoreFlag = true;
                                if (response != null && response.data != null) {
                                    if (response.data.size() > 0) {
                                        empty.setVisibility(View.GONE);
                                        // A page-one response replaces whatever listData holds
                                        // when it arrives instead of appending to it.
                                        if (pageIndex == 1 && listData.size() > 0) {
                                            listData.clear();
                                        }
                                        listData.addAll(response.data);
                                        // pageIndex only advances on a non-empty page, so an empty
                                        // or failed page is requested again next time.
                                        pageIndex++;
                                    } else {
                                        // An empty first page shows the empty view; an empty later
                                        // page keeps the rows already shown and disables
                                        // load-more.
                                        if (pageIndex == 1) {
                                            empty.setVisibility(View.VISIBLE);
                                        } else {
                                            empty.setVisibility(View.GONE);
                                            loadMoreFlag = false;
                                        }
                                    }
                                }
                                // Reached also when the response or its data is null; in that case
                                // listData is left unchanged and load-more stays enabled.
                                dialog.dismiss();
                                mAdapter.notifyDataSetChanged();
                                ptrClassicFrameLayout.refreshComplete();
                                CommonLog.d("loadMoreFlag：" + loadMoreFlag);
                                ptrClassicFrameLayout.loadMoreComplete(loadMoreFlag);
                            }

                            @Override
                            public void error(VolleyError error) {
                                dialog.dismiss();
                                ptrClassicFrameLayout.refreshComplete();
                                // On error the refresh and load-more indicators are stopped with
                                // load-more left enabled, and pageIndex is unchanged, so the same
                                // page can be requested again.
                                ptrClassicFrameLayout.loadMoreComplete(true);
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
		/*
		 * 取消订单后刷新列表
		 */
        if (requestCode == 10 && resultCode == 7 && intent != null) {
            // Cancel branch: the order id arrives as a string and is compared with each row's
            // numeric Id converted to text.
            String OrderId = intent.getStringExtra("OrderId");
            // Removal goes through the iterator so rows can be deleted while walking the list;
            // every row with a matching id is removed.
            Iterator<DriverNormalDriverOrderListModel> iterator = listData.iterator();
            DriverNormalDriverOrderListModel driverOrderModel;
            while (iterator.hasNext()) {
                driverOrderModel = iterator.next();
                if (("" + driverOrderModel.Id).equals(OrderId)) {
                    iterator.remove();
                }
            }
            /*派遣司机完成后刷新列表*/
        } else if (requestCode == 20 && resultCode == 7 && intent != null) {
            // Driver-assignment branch: brand, driver name and plate number from the returned
            // driver are copied onto each row whose id matches.
            DriverCarListInfo.DriverView driverView = (DriverCarListInfo.DriverView) intent.getSerializableExtra("driverView");
            String OrderId = intent.getStringExtra("OrderId");
            for (DriverNormalDriverOrderListModel driverOrderModel : listData) {
                if (("" + driverOrderModel.Id).equals(OrderId)) {
                    driverOrderModel.CarBrand = driverView.VehicleTypeBrand;
                    driverOrderModel.DriverName = driverView.Name;
                    driverOrderModel.CarNum = driverView.VehicleNumber;
                }
            }

        }
        // Runs for every result, including unmatched request or result codes, so the list always
        // redraws after returning here.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled by back(); any other key returns false without
        // calling the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return false;
    }

    /*返回上一界面*/
    private void back() {
        // Back is routed through ActivityManager with this activity instead of the default back
        // handling.
        ActivityManager.getInstance().removeActivity(this);
    }
}
