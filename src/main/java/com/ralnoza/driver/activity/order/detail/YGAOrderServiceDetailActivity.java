/*
 * Shows an order the driver is serving: a map with the route or a start marker, an info panel,
 * tips, contact buttons and a slide bar that moves the order to its next service step or submits
 * the bill. The detail arrives as a serialized result on the Intent, which one of the two static
 * launchers puts there after a detail request. It is held in mYGSOrderServiceDetailData, and
 * setOrderServiceDetail is the one place that stores a new detail and redraws every part, or
 * finishes or redirects for some statuses. The presenter, the embedded navigation page, pushed
 * messages and EventBus events all feed new detail back through that method or close the page. The
 * map view is created in getSaveBundle and must exist before initView calls initMapViews.
 */
package com.ralnoza.driver.activity.order.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AmapNaviPage;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.android.jryghq.im.YGIMManager;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.audio.YGAAudioManage;
import com.ralnoza.driver.activity.order.detail.map.YGAMapOperations;
import com.ralnoza.driver.activity.order.detail.ui.YGAOrderServiceInfoViewHelper;
import com.ralnoza.driver.activity.order.detail.ui.YGAOrderServiceSendBillController;
import com.ralnoza.driver.activity.order.detail.ui.YGAOrderSlideRightDragViewHelper;
import com.ralnoza.driver.activity.order.windControl.event.RealFeeChangeEvent;
import com.ralnoza.driver.activity.pay.YGAOrderPayModeActivity;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.ralnoza.driver.message.YGAMessageListening;
import com.ralnoza.driver.util.playSound.SoundPoolUtils;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPointRoadTyingManager;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.event.YGSRefreshOrderDetailEvent;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单服务详情
 */
public class YGAOrderServiceDetailActivity extends YGFAbsBaseActivity<YGAOrderServiceDetailPresenter> implements YGAOrderServiceDetailContract.ServiceDetailView, AMap.OnMapLoadedListener, YGAMessageListening, YGIMManager.MsgUnReadCountListener {

    /**
     * Title-bar views; initView makes all three visible, and the tools text opens the web
     * trip-detail page.
     */
    private ImageView iv_bar_back;
    private TextView tv_bar_title;
    private TextView tv_bar_tools;

    /**
     * Created in getSaveBundle; every lifecycle callback below is forwarded to it so the map
     * follows the activity.
     */
    private MapView mMapView;
    /**
     * Taken from mMapView once, in initMapViews, and then reused.
     */
    private AMap aMap;

    /**
     * Set only when the order's start latitude is non-empty and not "0"; a later detail without
     * coordinates leaves the earlier value in place. naviToDriverNavi refuses to open navigation
     * while this is null.
     */
    private LatLng startLatLng;
    /**
     * Filled only for order types other than 4, so it stays null for type 4.
     */
    private LatLng endLatLng;


    /**
     * Built lazily in didMapController and only for order types other than 4, which is why every
     * use checks for null.
     */
    private YGAMapOperations mapOperations;

    /**
     * The detail currently shown; replaced by setOrderServiceDetail and by the navigation success
     * callback, and read by almost every handler.
     */
    private YGSOrderServiceDetailData mYGSOrderServiceDetailData;

    private LinearLayout ll_order_service_detail_info;

    private TextView tv_order_service_tips;
    private CardView cv_tips;

    private LinearLayout ll_controll;
    private RelativeLayout rl_online;
    private RelativeLayout rl_call;
    private RelativeLayout rl_send_msg;
    private TextView tv_call_phone;
    private TextView tv_msg_red_point;
    private View divider_call;
    private View divider_online;

    private LinearLayout ll_status_drag;
    /**
     * Bill layout stub, inflated the first time status 7 is shown; the inflated root is then found
     * by R.id.inflated.
     */
    private ViewStub subview_bill;
    private View cv_early_warning;
    private TextView tv_early_warning;
    private RelativeLayout rl_close_state;
    /**
     * The open and closed tip panels are toggled by the two clicks in initAction so that only one
     * is visible.
     */
    private RelativeLayout rl_open_state;
    private LinearLayout ll_close_state;
    private LinearLayout ll_open_state;
    /**
     * Second tip text, kept equal to tv_order_service_tips by didRefreshTips.
     */
    private TextView tv_tip2;


    /**
     * Rebuilt on every showSendBillViews call; null until then, so the drag release checks it
     * before submitBill.
     */
    private YGAOrderServiceSendBillController mYGAOrderServiceSendBillController;

    /**
     * Passed, along with the two coordinates, to the in-app navigation page.
     */
    private String startAddress;
    private String endAddress;
    /**
     * One-shot flag: set by the presenter through playReceivePassenger or by a navigation step
     * that reaches status 5 on a non-type-4 order; the navigation callback plays a sound once and
     * clears it.
     */
    private boolean isReceivePassenger = false;
    private YGAOrderServiceInfoViewHelper mYGAOrderServiceInfoViewHelper;

    /**
     * Main slide bar placed in ll_status_drag.
     */
    private YGAOrderSlideRightDragViewHelper dragViewHelper;

    /**
     * Separate slide bar handed to the navigation page; recreated each time naviToDriverNavi runs.
     */
    private YGAOrderSlideRightDragViewHelper naviDragViewHelper;

    /**
     * isTap is set by a fling or scroll, and isMapStableWithFinger is set when the map settles
     * after such a gesture. Together they let onCameraChangeFinish re-center only after a
     * finger-driven move.
     */
    AtomicBoolean isTap = new AtomicBoolean(false);
    AtomicBoolean isMapStableWithFinger = new AtomicBoolean(false);
    /**
     * Created with the activity, so its runnables run on the main thread that builds activities.
     */
    Handler handler = new Handler();


    @Override
    protected int setLayout() {
        return R.layout.yga_activity_order_service_detail;
    }

    @Override
    protected void getSaveBundle(Bundle savedInstanceState) {
        super.getSaveBundle(savedInstanceState);
        // onCreate with the saved state has to reach the MapView before initMapViews calls getMap.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected YGAOrderServiceDetailPresenter getImpPresenter() {
        // The presenter holds this activity as its ServiceDetailView and calls the view methods
        // below.
        return new YGAOrderServiceDetailPresenter(this);
    }

    @Override
    protected void initView() {
        //禁止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sets the status bar color for the dark title bar.
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        //导航栏
        iv_bar_back = (ImageView) findViewById(R.id.iv_bar_back);
        iv_bar_back.setVisibility(View.VISIBLE);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_title.setVisibility(View.VISIBLE);
        tv_bar_tools = (TextView) findViewById(R.id.tv_bar_tools);
        tv_bar_tools.setVisibility(View.VISIBLE);
        tv_bar_tools.setText("行程详情");

        //地图
        initMapViews();

        // Container that refreshInfoView empties and refills with a newly built info view.
        ll_order_service_detail_info = (LinearLayout) findViewById(R.id.ll_order_service_detail_info);

        tv_order_service_tips = (TextView) findViewById(R.id.tv_order_service_tips);

        cv_tips = (CardView) findViewById(R.id.cv_tips);

        // Row of contact buttons; its children and dividers are shown or hidden in
        // didOrderServiceControls, and the row is hidden at status 7.
        ll_controll = (LinearLayout) findViewById(R.id.ll_controll);
        rl_online = (RelativeLayout) findViewById(R.id.rl_online);
        rl_call = (RelativeLayout) findViewById(R.id.rl_call);
        rl_send_msg = (RelativeLayout) findViewById(R.id.rl_send_msg);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_msg_red_point = (TextView) findViewById(R.id.tv_msg_red_point);
        divider_call = findViewById(R.id.divider_call);
        divider_online = findViewById(R.id.divider_online);
        ll_status_drag = (LinearLayout) findViewById(R.id.ll_status_drag);
        subview_bill = (ViewStub) findViewById(R.id.subview_bill);

        cv_early_warning = findViewById(R.id.cv_early_warning);
        tv_early_warning = (TextView) findViewById(R.id.tv_early_warning);
        rl_close_state = (RelativeLayout) findViewById(R.id.rl_close_state);
        rl_open_state = (RelativeLayout) findViewById(R.id.rl_open_state);
        ll_close_state = (LinearLayout) findViewById(R.id.ll_close_state);
        ll_open_state = (LinearLayout) findViewById(R.id.ll_open_state);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);

    }

    /**
     * Launcher used from pages that show a loading state. It fetches the detail and dismisses the
     * loading on success or failure. With code 10000 and both data and order present, statuses 2,
     * 3, 4, 5 and 7 open this activity, statuses 6, 8 and 9 open the web detail, and 1 or any
     * other status does nothing. Other codes show the result's message as a toast.
     */
    public static void navigationOrderServiceDetailAct(final String order_no, final YGFAbsBaseActivity fromAct, String tag) {
        fromAct.showLoading();
        YGSOrderServiceImp.getInstance().orderServiceDetail(order_no, new YGFRequestCallBack(tag) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                fromAct.dismissLoading();
                if (result.getCode() == 10000) {
                    YGSOrderServiceDetailResult orderServiceDetailResult = (YGSOrderServiceDetailResult) result;
                    // Missing data or order ends silently; the loading was already dismissed
                    // above.
                    if (orderServiceDetailResult.getData() == null || orderServiceDetailResult.getData().getOrder() == null)
                        return;
                    switch (orderServiceDetailResult.getData().getOrder().getOrder_status()) {
                        case 1:
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            // The whole result is passed as a Serializable extra under the key
                            // that initData reads.
                            Intent intent = new Intent(fromAct, YGAOrderServiceDetailActivity.class);
                            if (orderServiceDetailResult != null && orderServiceDetailResult.getData() != null) {
                                intent.putExtra("YGSOrderServiceDetailResult", orderServiceDetailResult);
                                fromAct.startActivity(intent);
                            }
                            break;
                        case 6:
                        case 8:
                        case 9:
                            // The web URL is the H5 base constant with "orderNo=" and the order
                            // number appended.
                            YGAOrderDetailWebActivity.navigationOrderDetailAct(fromAct,
                                    YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL + "orderNo=" + orderServiceDetailResult.getData().getOrder_no());
                            break;
                    }
                } else {
                    fromAct.showToast(result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int httpCode, String error) {
                super.onFailed(httpCode, error);
                fromAct.dismissLoading();
            }
        });
    }

    /**
     * 接收推送
     *
     * @param orderNo
     * @param fromAct
     * @param tag
     */
    public static void navigationOrderServiceDetailActWithPush(final String orderNo, final Activity fromAct, String tag) {
        // Unlike the launcher above, this one shows no loading and opens this activity for any
        // status whenever the code is 10000. initData then handles statuses 1, 6, 8 and 9 through
        // setOrderServiceDetail, which finishes or redirects.
        YGSOrderServiceImp.getInstance().orderServiceDetail(orderNo, new YGFRequestCallBack(tag) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if (result.getCode() == 10000) {
                    YGSOrderServiceDetailResult orderServiceDetailResult = (YGSOrderServiceDetailResult) result;
                    Intent intent = new Intent(fromAct, YGAOrderServiceDetailActivity.class);
                    intent.putExtra("YGSOrderServiceDetailResult", orderServiceDetailResult);
                    fromAct.startActivity(intent);
                }
            }

            @Override
            public void onFailed(int httpCode, String error) {
                super.onFailed(httpCode, error);
            }
        });
    }

    @Override
    protected void initData() {
        YGSOrderServiceDetailResult orderServiceDetailResult = (YGSOrderServiceDetailResult) getIntent().getSerializableExtra("YGSOrderServiceDetailResult");
        // Opened without the extra, for example not through the launchers, the page closes at
        // once.
        if (orderServiceDetailResult == null) {
            finish();
            return;
        }
        mYGSOrderServiceDetailData = ((YGSOrderServiceDetailResult) getIntent().getSerializableExtra("YGSOrderServiceDetailResult")).getData();
        // Coordinates must be set before the first render below, because the map and navigation
        // read them.
        setOriginAndDestiantionLatLng();
        dragViewHelper = new YGAOrderSlideRightDragViewHelper(this);
        // Releasing the main bar at status 7 submits the bill, which works only after
        // showSendBillViews has built the controller. Every other status asks the presenter to
        // advance the service step. didDragSuccessCase and didDragFailCase are the view methods
        // that reset this bar.
        dragViewHelper.addListener(new YGAOrderSlideRightDragViewHelper.DragViewListener() {
            @Override
            public void onDragRelease() {
                if (mBasePresenter == null) return;
                if (mYGSOrderServiceDetailData.getOrder().getOrder_status() == 7) {
                    //计费
                    if (mYGAOrderServiceSendBillController != null)
                        mYGAOrderServiceSendBillController.submitBill();
                } else {
                    //其余状态切换
                    mBasePresenter.didNextService();
                }
            }
        });
        // The bar is 55dp tall, converted to pixels; at density 3 that is 165px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, YGFScreenUtil.dip2px(this, 55));
        // Emptied first so that repeated initData calls never stack bars.
        ll_status_drag.removeAllViews();
        ll_status_drag.addView(dragViewHelper.getGragView(), params);
        dragViewHelper.didSuccessCase(mYGSOrderServiceDetailData.getService().getNext_service_status_name());
        // Only these three message types reach dispatchMessage; the subscription is dropped in
        // onDestroy.
        YGAMessageCenter.getInstance().subscribeMessage(this, "book_order_cancel", "asap_order_cancel", "seassign_complaints_success");
        // Registers the two @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // First full render; it may already finish the page or redirect, depending on the status.
        setOrderServiceDetail(mYGSOrderServiceDetailData);
    }

    @Override
    protected void initAction() {
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //切换行程详情H5页
        tv_bar_tools.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YGAOrderDetailWebActivity.navigationOrderDetailAct(YGAOrderServiceDetailActivity.this,
                        YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL + "orderNo=" + mYGSOrderServiceDetailData.getOrder_no());
            }
        }));

        //电话乘客
        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call button is shown when a tail number exists, but dialing needs the full
                // mobile, so a tap without one does nothing.
                if (mYGSOrderServiceDetailData == null || mYGSOrderServiceDetailData.getPassenger() == null || TextUtils.isEmpty(mYGSOrderServiceDetailData.getPassenger().getMobile()))
                    return;
                callPhone();
            }
        });

        rl_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYGSOrderServiceDetailData == null || mYGSOrderServiceDetailData.getImdetail() == null) return;
                // The red dot is hidden as the chat opens; unReadCount shows it again if the count
                // later rises above 0.
                tv_msg_red_point.setVisibility(View.GONE);
                YGIMManager.navigationAct(YGAOrderServiceDetailActivity.this, mYGSOrderServiceDetailData.getImdetail().getIdentifier(), mYGSOrderServiceDetailData.getImdetail().getShort_nick());
            }
        });

        rl_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYGSOrderServiceDetailData == null) return;
                // Opens online customer service for this order number.
                YGSStartActivityManager.startOnlineCustomWithOrderNo(mYGSOrderServiceDetailData.getOrder_no());
            }
        });

        ll_close_state.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed panel tapped: hide it and show the open one; the click below reverses
                // this.
                rl_close_state.setVisibility(View.GONE);
                rl_open_state.setVisibility(View.VISIBLE);
            }
        }));

        ll_open_state.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_close_state.setVisibility(View.VISIBLE);
                rl_open_state.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Dials the passenger's mobile with ACTION_CALL, which places the call directly and needs
     * CALL_PHONE. From API 23 the permission is requested at runtime, and both outcomes re-check
     * it with AndPermission, dialing if granted and showing a toast if not. Below 23 the
     * permission is granted at install, so it dials straight away. The caller has already checked
     * that the passenger and mobile are present.
     */
    private void callPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permission = new String[]{Manifest.permission.CALL_PHONE};
            YGFPermissionManager.getInstance().requestPermissions(permission, new YGFPermissionManager.CallBack() {
                @Override
                public void onContinue() {
                    if (AndPermission.hasPermissions(YGAOrderServiceDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                        //有权限电话
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mYGSOrderServiceDetailData.getPassenger().getMobile()));
                        startActivity(intent);
                    } else {
                        showToast("应用没有拨打电话权限");
                    }
                }

                @Override
                public void onInterrupt(String permission) {
                    if (AndPermission.hasPermissions(YGAOrderServiceDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                        //有权限电话
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mYGSOrderServiceDetailData.getPassenger().getMobile()));
                        startActivity(intent);
                    } else {
                        showToast("应用没有拨打电话权限");
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mYGSOrderServiceDetailData.getPassenger().getMobile()));
            startActivity(intent);
        }
    }

    @Override
    public void initMapViews() {
        // Reuses aMap on later calls, so the settings below are applied again to the same map.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Zoom about the center, with no tilt, rotation or zoom buttons, keeps the camera under
        // the code's control.
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomInByScreenCenter(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMapLoadedListener(this);


        // Trace: the driver scrolls (isTap true), the map settles (isMapStableWithFinger true),
        // and when the camera change finishes a re-center is queued for 3 seconds later and both
        // flags are cleared. Camera moves made by code with no prior gesture leave isTap false and
        // queue nothing.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (isMapStableWithFinger.get()) {
                    // The runnable reads the order status when it runs, so it centers for the
                    // status current 3 seconds later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mapOperations != null && mYGSOrderServiceDetailData != null)
                                mapOperations.animateCamera(mYGSOrderServiceDetailData.getOrder().getOrder_status());
                        }
                    }, 3000);
                    isTap.set(false);
                    isMapStableWithFinger.set(false);
                }
            }
        });

        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {
                isTap.set(true);
            }

            @Override
            public void onScroll(float v, float v1) {
                isTap.set(true);
            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {

            }

            @Override
            public void onMapStable() {
                // Without a preceding fling or scroll, stability is ignored, so programmatic
                // animations do not start a re-center cycle.
                if (isTap.get()) {
                    isMapStableWithFinger.set(true);
                }
            }
        });
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void changeBarText(String text) {
        tv_bar_title.setText(text);
    }

    @Override
    public void refreshInfoView() {
        // A new helper and view are built on every refresh; its navigation click opens the in-app
        // navigation.
        mYGAOrderServiceInfoViewHelper = YGAOrderServiceInfoViewHelper.create(this, mYGSOrderServiceDetailData.getOrder(), mYGSOrderServiceDetailData.getService(), mYGSOrderServiceDetailData.getOrder_type(), new YGAOrderServiceInfoViewHelper.NaviClick() {
            @Override
            public void onClick() {
                YGAOrderServiceDetailActivity.this.naviToDriverNavi();
            }
        });
        ll_order_service_detail_info.removeAllViews();
        ll_order_service_detail_info.addView(mYGAOrderServiceInfoViewHelper.getView());
    }

    @Override
    public void didMapController() {
        if (mYGSOrderServiceDetailData.getOrder_type() == 4) {
            aMap.clear();
            addMarkerWithMap(startLatLng, R.drawable.icon_js_dtzq, "起点");
        } else {
            if (mapOperations == null) {
                mapOperations = new YGAMapOperations(this, mMapView, aMap, startLatLng, endLatLng, mYGSOrderServiceDetailData.getOrder_no(), mYGSOrderServiceDetailData.getOrder_type());
            }
            mapOperations.didMapWithOrderStatusExchanged(mYGSOrderServiceDetailData.getOrder().getOrder_status());
        }
    }

    @Override
    public void didRefreshTips() {
        // Empty or null tips hide the card; tv_tip2 then keeps its last text.
        if (!TextUtils.isEmpty(mYGSOrderServiceDetailData.getTips())) {
            cv_tips.setVisibility(View.VISIBLE);
            tv_order_service_tips.setText(mYGSOrderServiceDetailData.getTips());
            tv_tip2.setText(mYGSOrderServiceDetailData.getTips());
        } else {
            cv_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void didOrderServiceControls() {

        if (mYGSOrderServiceDetailData == null) {
            ll_controll.setVisibility(View.GONE);
            return;
        }
        ll_controll.setVisibility(View.VISIBLE);
        if (mYGSOrderServiceDetailData.getShow_control() != null && mYGSOrderServiceDetailData.getShow_control().isOnline_service()) {
            rl_online.setVisibility(View.VISIBLE);
            divider_online.setVisibility(View.VISIBLE);
        } else {
            rl_online.setVisibility(View.GONE);
            divider_online.setVisibility(View.GONE);
        }


        if (mYGSOrderServiceDetailData.getPassenger() != null && !TextUtils.isEmpty(mYGSOrderServiceDetailData.getPassenger().getTail_num())) {
            rl_call.setVisibility(View.VISIBLE);
            tv_call_phone.setText("尾号" + mYGSOrderServiceDetailData.getPassenger().getTail_num());
            divider_call.setVisibility(View.VISIBLE);
        } else {
            rl_call.setVisibility(View.GONE);
            divider_call.setVisibility(View.GONE);
        }

        if (mYGSOrderServiceDetailData.getShow_control() != null && mYGSOrderServiceDetailData.getShow_control().isIm()) {
            rl_send_msg.setVisibility(View.VISIBLE);
            // With im true, the detail is expected to carry imdetail, since its identifier is read
            // here without a null check.
            YGIMManager.getInstance().addUnReadCounterListener(this, mYGSOrderServiceDetailData.getImdetail().getIdentifier());
        } else {
            rl_send_msg.setVisibility(View.GONE);
            YGIMManager.getInstance().removeUnReadCounterListeners();
        }

    }

    @Override
    public void naviToDriverNavi() {
        naviDragViewHelper = new YGAOrderSlideRightDragViewHelper(this);
        naviDragViewHelper.addListener(new YGAOrderSlideRightDragViewHelper.DragViewListener() {
            @Override
            public void onDragRelease() {
                if (mBasePresenter == null) return;

                mBasePresenter.postNextService(new YGAOrderServiceDetailContract.FetchNextServiceCallBack() {
                    @Override
                    public void onSuccess(YGSOrderServiceDetailResult yGSOrderServiceDetailResult) {
                        // A result without data counts as failure, and the label falls back to the
                        // current detail's next-step name.
                        if (yGSOrderServiceDetailResult.getData() == null) {
                            naviDragViewHelper.didFailCase(mYGSOrderServiceDetailData.getService().getNext_service_status_name());
                            naviDragViewHelper.resetView();
                            return;
                        }
                        // Stored before the checks below so they read the new status;
                        // setOrderServiceDetail stores it again at the end.
                        mYGSOrderServiceDetailData = yGSOrderServiceDetailResult.getData();

                        if (naviDragViewHelper != null) {
                            naviDragViewHelper.didSuccessCase(yGSOrderServiceDetailResult.getData().getService().getNext_service_status_name());
                            naviDragViewHelper.resetView();
                        }

                        if (mYGSOrderServiceDetailData.getOrder().getOrder_status() == 5 && yGSOrderServiceDetailResult.getData().getOrder_type() != 4) {
                            isReceivePassenger = true;
                        }
                        // After statuses 4, 7 or 8 the route page is closed, so the main bar must
                        // carry the new label.
                        if (mYGSOrderServiceDetailData.getOrder().getOrder_status() == 4
                                || mYGSOrderServiceDetailData.getOrder().getOrder_status() == 7
                                || mYGSOrderServiceDetailData.getOrder().getOrder_status() == 8) {
                            dragViewHelper.didSuccessCase(yGSOrderServiceDetailResult.getData().getService().getNext_service_status_name());
                            AmapNaviPage.getInstance().exitRouteActivity();
                        }

                        if (yGSOrderServiceDetailResult.getData().getService().getService_status() == 4) {
                            SoundPoolUtils.playArriveAddress();
                        }

                        // Audio keeps running only while the order status is 3, 4 or 5.
                        if (yGSOrderServiceDetailResult.getData().getOrder().getOrder_status() != 5 &&
                                yGSOrderServiceDetailResult.getData().getOrder().getOrder_status() != 4 &&
                                yGSOrderServiceDetailResult.getData().getOrder().getOrder_status() != 3) {
                            YGAAudioManage.getInstance().stopAudio();
                        }

                        setOrderServiceDetail(yGSOrderServiceDetailResult.getData());
                    }

                    @Override
                    public void onFail(String error) {
                        if (naviDragViewHelper != null) {
                            naviDragViewHelper.didFailCase(mYGSOrderServiceDetailData.getService().getNext_service_status_name());
                            naviDragViewHelper.resetView();
                        }
                    }
                });
            }
        });
        // Labels the navigation bar before the checks, so it is ready even if navigation is
        // refused.
        naviDragViewHelper.didSuccessCase(mYGSOrderServiceDetailData.getService().getNext_service_status_name());
        // Both the current location and the start point are required; each missing one shows its
        // own toast, and navigation is not opened.
        if (YGLLocationMananger.currentLocation == null || startLatLng == null) {
            if (YGLLocationMananger.currentLocation == null) {
                showToast("无法获取定位信息，请检查定位相关权限或者退出重试");
            }
            if (startLatLng == null) {
                showToast("上车地址为空");
            }
            return;
        }
        // The loading is dismissed through the hideLoading callback from the navigation page.
        showLoading();
        YGPointRoadTyingManager.getInstance().innerNaviPage(startAddress, startLatLng, endAddress, endLatLng, mYGSOrderServiceDetailData.getOrder().getOrder_status(), naviDragViewHelper.getGragView(), new YGPointRoadTyingManager.NaviPageCallBack() {
            @Override
            public void playReceivePassenger(int toll_value) {
                // Plays once per flag set: order type 5 with toll_value above 0 uses the toll
                // sound, while every other case, including a toll of 0, uses the plain one.
                if (isReceivePassenger) {
                    if (mYGSOrderServiceDetailData.getOrder_type() == 5) {
                        if (toll_value > 0) {
                            //有过路费
                            SoundPoolUtils.playReceivePassengers(R.raw.receive_passengers_toll);
                        } else {
                            //无过路费
                            SoundPoolUtils.playReceivePassengers(R.raw.receive_passengers);
                        }
                    } else {
                        SoundPoolUtils.playReceivePassengers(R.raw.receive_passengers);
                    }

                    isReceivePassenger = false;
                }
            }

            @Override
            public void onExit() {
                if (mapOperations != null) {
                    mapOperations.onResume();
                    mapOperations.didMapWithOrderStatusExchanged(mYGSOrderServiceDetailData.getOrder().getOrder_status());
                }
            }

            @Override
            public void hideLoading() {
                dismissLoading();
            }
        }, true);

        if (mapOperations != null) {
            // Map drawing is paused while the navigation page is open and resumed in onExit above.
            mapOperations.onPause();
        }

    }

    @Override
    public void didDragSuccessCase(String callBackNaviString) {
        if (dragViewHelper != null) {
            dragViewHelper.didSuccessCase(callBackNaviString);
            dragViewHelper.resetView();
        }
    }

    @Override
    public void didDragFailCase(String callBackNaviString) {
        if (dragViewHelper != null) {
            dragViewHelper.didFailCase(callBackNaviString);
            dragViewHelper.resetView();
        }
    }

    @Override
    public YGSOrderServiceDetailData getOrderServiceDetail() {
        return mYGSOrderServiceDetailData;
    }

    @Override
    public void setOrderServiceDetail(YGSOrderServiceDetailData order) {
        if (order == null || order.getOrder() == null) return;
        this.mYGSOrderServiceDetailData = order;
        if (dragViewHelper != null && order.getService() != null) {
            dragViewHelper.didSuccessCase(order.getService().getNext_service_status_name());
        }
        // Done before any early return, so the road-tying manager gets the latest status even when
        // the page closes.
        YGPointRoadTyingManager.getInstance().changeStatus(order.getOrder().getOrder_status());
        changeBarText(mYGSOrderServiceDetailData.getOrder().getOrder_status_name());
        showFlinghtInfo();
        switch (order.getOrder().getOrder_status()) {
            case 1:
                finish();
                break;
            case 7:
                // Status 7 replaces the controls with the bill view and stops road tying; the info
                // panel and map are not refreshed.
                showSendBillViews();
                ll_controll.setVisibility(View.GONE);
                YGPointRoadTyingManager.getInstance().onStop();
                return;
            case 6:
            case 8:
            case 9:
                YGAOrderDetailWebActivity.navigationOrderDetailAct(YGAOrderServiceDetailActivity.this,
                        YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL + "orderNo=" + mYGSOrderServiceDetailData.getOrder_no());
                YGPointRoadTyingManager.getInstance().onStop();
                finish();
                return;
        }
        if (mYGSOrderServiceDetailData.getService().getService_status() == 1
                || mYGSOrderServiceDetailData.getService().getService_status() == 2
                || mYGSOrderServiceDetailData.getService().getService_status() == 3) {
            // Service statuses 1, 2 and 3 start audio for this order number.
            YGAAudioManage.getInstance().startAudioingByOrderNo(mYGSOrderServiceDetailData.getOrder_no());
        }
        // Coordinates are recomputed before refreshInfoView and didMapController, which read them.
        setOriginAndDestiantionLatLng();
        refreshInfoView();
        didRefreshTips();
        didOrderServiceControls();
        didMapController();
    }

    public void showFlinghtInfo() {
        // Shown only when flight info exists, is_tip is true and the tip text is non-empty.
        if (mYGSOrderServiceDetailData != null && mYGSOrderServiceDetailData.getFlight() != null && mYGSOrderServiceDetailData.getFlight().isIs_tip() && !TextUtils.isEmpty(mYGSOrderServiceDetailData.getFlight().getTip())) {
            cv_early_warning.setVisibility(View.VISIBLE);
            tv_early_warning.setText(mYGSOrderServiceDetailData.getFlight().getTip());
        } else {
            cv_early_warning.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSendBillViews() {
        // The stub can be inflated only once; after the first time the inflated view is found by
        // its id and reused.
        if (findViewById(R.id.inflated) == null) subview_bill.inflate();
        // Passes the fee info, the order number and the order id turned into a string with "".
        mYGAOrderServiceSendBillController = new YGAOrderServiceSendBillController(this, getLifecycle(), findViewById(R.id.inflated), mYGSOrderServiceDetailData.getFee_info(), mYGSOrderServiceDetailData.getOrder_no(), "" + mYGSOrderServiceDetailData.getOrder_id(), new YGAOrderServiceSendBillController.BillCallBack() {
            @Override
            public void onSuccess() {
                // the bill is sent: the driver chooses how the passenger pays (online, or offline collection)
                YGAOrderPayModeActivity.start(YGAOrderServiceDetailActivity.this, mYGSOrderServiceDetailData.getOrder_no());
                finish();
            }

            @Override
            public void onFail() {
                // A failed bill leaves the page open and relabels the main bar with the failure
                // case.
                if (dragViewHelper != null)
                    dragViewHelper.didFailCase(mYGSOrderServiceDetailData.getService().getNext_service_status_name());
            }
        });
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void naviOrderDetailAct() {
    }

    @Override
    public void playReceivePassenger() {
        // Only sets the flag; the sound plays later from the navigation page's
        // playReceivePassenger callback.
        isReceivePassenger = true;
    }

    /**
     * Parses the string coordinates, for example "30.5" and "114.3" into LatLng(30.5, 114.3). Only
     * the latitude is checked against empty and exactly "0"; "0.0" passes, and a non-numeric value
     * makes parseDouble throw NumberFormatException. The end point is skipped for order type 4.
     */
    private void setOriginAndDestiantionLatLng() {
        if (!TextUtils.isEmpty(mYGSOrderServiceDetailData.getOrder().getStart_lat()) && !mYGSOrderServiceDetailData.getOrder().getStart_lat().equals("0")) {
            startLatLng = new LatLng(Double.parseDouble(mYGSOrderServiceDetailData.getOrder().getStart_lat()), Double.parseDouble(mYGSOrderServiceDetailData.getOrder().getStart_lng()));
            startAddress = mYGSOrderServiceDetailData.getOrder().getStart_address();
        }
        if (mYGSOrderServiceDetailData.getOrder_type() != 4) {
            if (!TextUtils.isEmpty(mYGSOrderServiceDetailData.getOrder().getEnd_lat()) && !mYGSOrderServiceDetailData.getOrder().getEnd_lat().equals("0")) {
                endLatLng = new LatLng(Double.parseDouble(mYGSOrderServiceDetailData.getOrder().getEnd_lat()), Double.parseDouble(mYGSOrderServiceDetailData.getOrder().getEnd_lng()));
                endAddress = mYGSOrderServiceDetailData.getOrder().getEnd_address();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapOperations != null) {
            mapOperations.onDestory();
        }
        YGFPermissionManager.getInstance().onDestory();
        YGAMessageCenter.getInstance().unsubsribeMessageByListening(this);
        EventBus.getDefault().unregister(this);
        YGIMManager.getInstance().removeUnReadCounterListeners();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is resumed and paused together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the bundle that getSaveBundle passes back to
        // onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    private void addMarkerWithMap(LatLng latLng, int iconId, String markerName) {
        // Does nothing if the map was never obtained.
        if (aMap != null) {
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(iconId)).title(markerName));
        }
    }

    @Override
    public boolean dispatchMessage(YGSMessageEntity message) {
        if (message == null) return false;
        switch (message.getType()) {
            case "seassign_complaints_success":
            case "book_order_cancel":
            case "asap_order_cancel":
                try {
                    String extra = message.getExtra();
                    JSONObject jsonObject = new JSONObject(extra);
                    String orderNo = jsonObject.getString("order_no");
                    if (!TextUtils.isEmpty(orderNo) && mYGSOrderServiceDetailData != null && mYGSOrderServiceDetailData.getOrder_no().equals(orderNo)) {
                        AmapNaviPage.getInstance().exitRouteActivity();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return false;
    }

    /**
     * 改派失败后刷新本单详情（YGAOrderReassignmentFragment 发出）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderDetail(YGSRefreshOrderDetailEvent event) {
        // TextUtils.equals accepts a null order number from the event and then returns false, so
        // only events for this exact order trigger a reload.
        if (mBasePresenter != null && mYGSOrderServiceDetailData != null && TextUtils.equals(event.getOrderNo(), mYGSOrderServiceDetailData.getOrder_no())) {
            mBasePresenter.refreshOrderDetail(event.getOrderNo());
        }
    }

    /**
     * 风控改价成功后用返回的新详情刷新页面（YGADetourResultDialogFragment 发出）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealFeeChange(RealFeeChangeEvent event) {
        // The new detail goes straight into the central refresh; a null detail or order is ignored
        // there.
        setOrderServiceDetail(event.data);
    }

    @Override
    public void unReadCount(long count) {
        // A count of 3 shows "3" on the red dot; 0 or less hides it.
        if (count > 0) {
            tv_msg_red_point.setVisibility(View.VISIBLE);
            tv_msg_red_point.setText(count + "");
        } else {
            tv_msg_red_point.setVisibility(View.GONE);
        }
    }
}
