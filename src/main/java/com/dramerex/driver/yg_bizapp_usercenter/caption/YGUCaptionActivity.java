/*
 * Builds the user-center screen, with a header for the current user and rows of tappable entry
 * tiles. On start it reads the cached user-center configuration, picks the entry list that matches
 * the stored login type, and lays each group out as a row of three tiles. The header is drawn from
 * the in-memory user when it has driver info, otherwise from an async cache load, and it is
 * redrawn on every resume from a network request whose result is also written back into the user
 * store. A tile with id 24 triggers a one-time highlight guide once it has been laid out. The
 * resume request is tagged so that onDestroy can cancel it.
 */
package com.dramerex.driver.yg_bizapp_usercenter.caption;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.android.jryghq.guide.guideview.Guide;
import com.android.jryghq.guide.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSItemInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSUserCenterInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSUserCenterMode;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSConfigShareDataUtils;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.YGUSettingActivity;
import com.dramerex.driver.yg_bizapp_usercenter.guide.YGAComplianceCComponent;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.view.YGUMyModelItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path = "/ygu/YGUCaptionActivity")
public class YGUCaptionActivity extends YGFAbsBaseActivity {
    TextView tv_setting;
    LinearLayout content;
    ImageView my_header_icon;
    TextView tv_driver_name;
    TextView tv_car_number;
    TextView company;
    /**
     * Set to true on the first call of showComplianceCGuide and never reset, so the guide is
     * considered at most once per activity instance, even if several rows hold an id-24 tile.
     */
    boolean isHandle = false;

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_caption_layout;
    }

    @Override
    protected void initView() {
        // Keeps the display awake while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        content = findViewById(R.id.content);
        my_header_icon = findViewById(R.id.my_header_icon);
        tv_driver_name = findViewById(R.id.tv_driver_name);
        tv_car_number = findViewById(R.id.tv_car_number);
        company = findViewById(R.id.tv_company);
        tv_setting = findViewById(R.id.tv_setting);
    }

    @Override
    protected void initData() {
        // Rows are appended to content without clearing it, so calling addUserMode a second time
        // would add a second set of rows.
        addUserMode();
    }

    @Override
    protected void initAction() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before opening the settings screen.
                MobclickAgent.onEvent(mActivity,"personal_settings");
                Intent intent=new Intent(YGUCaptionActivity.this, YGUSettingActivity.class);
                // The settings screen receives the same login type under the key loginType.
                intent.putExtra("loginType", YGUUserInfoStore.getInstance().getLoginType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header is refreshed each time the user comes back to this
        // screen. The tag getDriverInfo matches the cancel in onDestroy.
        YGSLoginServiceImp.getInstance().getDriverInfo(new YGFRequestCallBack("getDriverInfo"){
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                // The result is applied only when its code is 10000 and its data is non-null. In
                // any other case the header keeps whatever addUserMode drew.
                if (result !=null && result.getCode() == 10000){
                    // The cast relies on this service call returning a YGSUserInfoResult.
                    YGSUserInfoResult userInfoResult= (YGSUserInfoResult) result;
                    if (userInfoResult.getData()!=null){
                       // The fresh data is written into the store before it is drawn.
                       YGUUserInfoStore.getInstance().storeDriverInCache(userInfoResult.getData());
                       initViewByUserInfo(userInfoResult.getData());
                    }
                }
            }
        });
    }

    /**
     * Fills the tile rows from the cached configuration, then fills the header. The two parts are
     * independent: a missing configuration only skips the rows.
     */
    public void addUserMode(){
        YGSUserCenterInfo userCenterInfo= YGSAppDataManager.getInstance().queryYGSUserCenterInfo();
        List<YGSUserCenterMode> userCenterModes;
        if (userCenterInfo!=null){
            int loginType=YGUUserInfoStore.getInstance().getLoginType();
            // Chooses the group list by login type: 3 uses driver_joined, 2 uses vendor_joined,
            // and any other value (for example 0 or 1) uses not_joined.
            if (loginType==3){
                userCenterModes=userCenterInfo.getDriver_joined();
            }else if (loginType==2){
                userCenterModes=userCenterInfo.getVendor_joined();
            }else {
                userCenterModes=userCenterInfo.getNot_joined();
            }
            // A null list for the chosen type leaves the screen with no rows. A null group inside
            // the list is skipped by initOneLinearLayoutMode.
            if (userCenterModes!=null){
                for (YGSUserCenterMode userCenterMode:userCenterModes){
                    initOneLinearLayoutMode(userCenterMode);
                }
            }
        }
        // Uses the in-memory user only when it has driver info. Otherwise the store loads its
        // cache asynchronously, and the header is drawn only if the reloaded bean has driver info.
        // A failed load is ignored, and the header waits for the onResume request.
        YGSUserInfoBean userInfoBean = YGUUserInfoStore.getInstance().getmUserInfo();
        if (userInfoBean != null&&userInfoBean.getDriverInfo()!=null){
            initViewByUserInfo(userInfoBean);
        }else {
            YGUUserInfoStore.getInstance().getDriverInfoCache(new YGUUserInfoStore.GetUserCacheCallback() {
                @Override
                public void onSuccess() {
                    YGSUserInfoBean userInfoBeanCache = YGUUserInfoStore.getInstance().getmUserInfo();
                    if (userInfoBeanCache != null&&userInfoBeanCache.getDriverInfo()!=null) {
                        initViewByUserInfo(userInfoBeanCache);
                    }
                }

                @Override
                public void faile() {

                }
            });
        }

    }

    /**
     * Returns early when the bean or its driver info is null, so every branch below can call
     * getDriverInfo safely.
     */
    public void initViewByUserInfo(YGSUserInfoBean userInfoBean){
        if (userInfoBean==null||userInfoBean.getDriverInfo()==null){
            return;
        }
        // Crops the avatar to a circle, caches the source data on disk, bypasses the memory cache,
        // and shows the default head drawable if loading fails.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.yga_driver_default_head).skipMemoryCache(true);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                .asBitmap()
                .load(userInfoBean.getDriverInfo().getDriverAvatarUrl())
                .apply(requestOptions);

        requestBuilder.into(my_header_icon);
        // The text depends on login type: 3 shows driver name, plate and vendor name; 2 shows only
        // the vendor name; any other value shows the stored mobile number. Types other than 3 hide
        // the company line.
        int loginType=YGUUserInfoStore.getInstance().getLoginType();
        if (loginType==3){
            tv_driver_name.setText(userInfoBean.getDriverInfo().getDriverName());
            tv_car_number.setText(userInfoBean.getDriverInfo().getNumberPlate());
            company.setText(userInfoBean.getDriverInfo().getVendorName());
            company.setVisibility(View.VISIBLE);
        }else if (loginType==2){
            tv_driver_name.setText(userInfoBean.getVendorInfo().getVendorName());
            // Limits the name line to 300 dp, converted to pixels for this screen.
            tv_driver_name.setMaxWidth(YGFScreenUtil.dip2px(this,300));
            // Blanks the plate line, so any text already in it is not left next to the vendor
            // name.
            tv_car_number.setText("");
            company.setVisibility(View.GONE);
        }else {
            tv_driver_name.setText(YGUUserInfoStore.getInstance().getMobile());
            tv_driver_name.setMaxWidth(YGFScreenUtil.dip2px(this,300));
            company.setVisibility(View.GONE);
        }

    }


    /**
     * Builds one horizontal row with exactly three slots, taken from the first three items; any
     * items after the third are not shown. For example, a list of two gives tile, divider, tile,
     * invisible tile, because padding slots are added without a divider.
     */
    public void initOneLinearLayoutMode(YGSUserCenterMode userModel){
        if (userModel==null){
            return;
        }
        LinearLayout linearLayout=new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 20 dp gap below each row.
        params.bottomMargin= YGFScreenUtil.dip2px(this,20);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        List<YGSItemInfo> list=userModel.getList();
        for (int i=0;i<3;i++){
            final YGUMyModelItemView view=new YGUMyModelItemView(this);
            // Missing slots use INVISIBLE, not GONE, so they still take up space and the real
            // tiles keep their positions.
            if (list==null||i>=list.size()){
                view.setText("");
                view.setVisibility(View.INVISIBLE);
                linearLayout.addView(view);
                continue;
            }
            // Declared final so that the click and layout listeners can capture it.
            final YGSItemInfo oneItem=list.get(i);
            view.setText(oneItem.getText());
            // A null or empty icon URL shows the default drawable directly. Otherwise Glide loads
            // the URL and shows the same drawable as a placeholder while loading.
            if (!TextUtils.isEmpty(oneItem.getIconUrl())){
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                        .asBitmap()
                        .load(oneItem.getIconUrl()).placeholder(R.drawable.ygu_default);
                requestBuilder.into(view.getIconView());
            }else {
                view.setIcon(R.drawable.ygu_default);
            }
            // The no-double-click wrapper guards repeated taps. The tapped item is passed whole to
            // YGSStartActivityManager, which decides where to go.
            view.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YGSStartActivityManager.startActivityByYGSItemInfo(YGUCaptionActivity.this,oneItem);
                }
            }));
            if (oneItem.getId()==24){//id为24的条目展示合规C指引
                // The guide waits for the first global layout so the target tile has a size and
                // position. The listener removes itself, so it fires only once per tile.
                view.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showComplianceCGuide(view);
                    }
                });
            }
            // A divider is placed before every real tile except the first.
            if (i!=0){
                linearLayout.addView(getLineView());
            }
            linearLayout.addView(view);
        }
        // Rows are appended to content in list order.
        content.addView(linearLayout);
    }

    /**
     * 展示合规C指引
     */
    public void showComplianceCGuide(View targetView) {

        if (isHandle){//防止多次调用展示
            return;
        }
        isHandle = true;
        // The stored flag defaults to true and is set to false before the guide is built, so the
        // guide shows at most once across launches, and only when the app's version name equals
        // the fixed string. Because isHandle is set first, a failed check is not retried in this
        // activity.
        boolean showComplianceGuide = YGSConfigShareDataUtils.getBoolean("isFirstshowComplianceCGuide",true);
        if (showComplianceGuide && ARouter.getInstance().navigation(YGSAppProvider.class).getVersioName().equals("4.3.0")) {
                YGSConfigShareDataUtils.put("isFirstshowComplianceCGuide",false);
                GuideBuilder builder = new GuideBuilder();
                // An alpha of 184 out of 255 dims the overlay. The highlight has a 20 px corner
                // and 5 px padding around the tile, and touches outside it are not passed through.
                builder.setTargetView(targetView)
                        .setAlpha(184)
                        .setHighTargetCorner(20)
                        .setHighTargetPadding(5)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                builder.addComponent(new YGAComplianceCComponent());
                Guide guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(true);
                guide.show(this);

        }
    }

    /**
     * Returns a grey vertical divider, 1 dp wide and 100 dp tall, placed between tiles in a row.
     */
    public View getLineView(){
        TextView textView=new TextView(this);
        textView.setBackgroundColor(getResources().getColor(R.color.ygf_color_cccccc));
        textView.setLayoutParams(new LinearLayout.LayoutParams(YGFScreenUtil.dip2px(this,1),YGFScreenUtil.dip2px(this,100)));
        return textView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any getDriverInfo request still pending from onResume.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getDriverInfo");
    }
}
