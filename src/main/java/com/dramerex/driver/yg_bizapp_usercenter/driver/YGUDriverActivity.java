/*
 * Shows the driver's personal center screen: a header with avatar, name, plate number and vendor,
 * a column of cards built from stored user-center configuration, and a settings entry. setLayout,
 * initView, initData and initAction are overrides of the base activity that load the layout, bind
 * views, add the cards with any cached driver info, and wire clicks and scrolling. Each onResume
 * fetches driver info again, caches it in YGUUserInfoStore and redraws the header. Scrolling the
 * content fades the header from its own background into a blue gradient layer over the first
 * stopAnimationHeight pixels. onDestroy cancels the pending request by its tag.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSUserCenterInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSUserCenterMode;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.YGUSettingActivity;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.dramerex.driver.yg_bizapp_usercenter.view.YGUCardViewItemView;
import com.dramerex.driver.yg_bizapp_usercenter.view.YGUObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route string
 * instead of by class.
 */
@Route(path = "/ygu/YGUDriverActivity")
public class YGUDriverActivity extends YGFAbsBaseActivity implements YGUObservableScrollView.ScrollViewListener {


    YGUObservableScrollView sv_content;//容器
    LinearLayout ll_header;
    LinearLayout ll_header_bg;
    ImageView iv_back;
    /**
     * Scroll offset in pixels at which the header fade finishes; initView replaces the 200 default
     * with 50dp, e.g. 150px on a screen of density 3.
     */
    int stopAnimationHeight=200;

    LinearLayout content;
    ImageView my_header_icon;
    TextView tv_driver_name;
    TextView tv_car_number;
    TextView company;
    TextView tv_setting;//设置

    @Override
    protected int setLayout() {
        return R.layout.activity_driver_layout;
    }

    @Override
    protected void initView() {
        Log.e("YGUDriverActivity", "initView---1--time=" + System.currentTimeMillis());

        // Loaded from the app assets on each initView and applied only to the plate number text.
        Typeface mtypeface=Typeface.createFromAsset(getAssets(),"fonts/din_medium.otf");

        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.e("YGUDriverActivity", "initView---2--time=" + System.currentTimeMillis());

        content=(LinearLayout)findViewById(R.id.content);
        my_header_icon=(ImageView)findViewById(R.id.my_header_icon);
        tv_driver_name=(TextView)findViewById(R.id.tv_driver_name);
        tv_car_number=(TextView)findViewById(R.id.tv_car_number);
        //主板头部 阴影效果
        YGFShadowLayout shadowlayout=(YGFShadowLayout)findViewById(R.id.yl_user_header);
        // Opaque light gray in ARGB hex, used as the header card's shadow color.
        int gray=Color.parseColor("#ffe0e0e0");
        shadowlayout.setShadowColor(gray);
        //车牌号需修改字体
        TextView car_number=(TextView)findViewById(R.id.tv_car_number);

        company=(TextView)findViewById(R.id.tv_company);
        tv_setting=(TextView)findViewById(R.id.tv_setting);
        tv_car_number.setTypeface(mtypeface);
        car_number.setTypeface(mtypeface);

        sv_content=(YGUObservableScrollView) findViewById(R.id.sv_content);//容器
        ll_header=(LinearLayout)findViewById(R.id.ll_header);
        iv_back=(ImageView)findViewById(R.id.back);
        ll_header_bg=(LinearLayout)findViewById(R.id.ll_header_bg);

        // The status bar first takes its color from the header row; the immersive call then lets
        // the top layout draw under the status bar.
        YGUStatusBarUtils.setGradientColor(this,ll_header);
        //沉浸式状态栏生效，顶部布局延伸到状态栏部分
        YGUStatusBarUtils.setImmersiveStatusBar(this,true);


        // Converts 50dp to pixels for the current density, so the fade spans the same physical
        // distance on every screen.
        stopAnimationHeight=YGFScreenUtil.dip2px(this,50);

        Log.e("YGUDriverActivity", "initView---3--time=" + System.currentTimeMillis());
    }

    @Override
    protected void initData() {
        Log.e("YGUDriverActivity", "initData---1--time=" + System.currentTimeMillis());
        // Adds the configured cards and shows any driver info already in memory or cache before
        // the network reply from onResume arrives.
        addUserMode();
        Log.e("YGUDriverActivity", "initData---2--time=" + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with the tag "getDriverInfo", which onDestroy uses to cancel it.
        // Only code 10000 with non-null data is used: the data is cached first, then shown; any
        // other result leaves the header as it was.
        YGSLoginServiceImp.getInstance().getDriverInfo(new YGFRequestCallBack("getDriverInfo"){
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if(result!=null&&result.getCode()==10000){
                    // The cast relies on the service delivering a YGSUserInfoResult for this
                    // request.
                    YGSUserInfoResult userInfo=(YGSUserInfoResult)result;
                    if(userInfo.getData()!=null){
                        YGUUserInfoStore.getInstance().storeDriverInCache(userInfo.getData());
                        initViewByUserInfo(userInfo.getData());
                    }
                }
            }
        });
        Log.e("YGUDriverActivity", "onResume---1--time=" + System.currentTimeMillis());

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
                // Reports the "personal_settings" event to Umeng analytics before the settings
                // screen opens.
                MobclickAgent.onEvent(mActivity,"personal_settings");//司机设置
                Intent intent=new Intent(YGUDriverActivity.this, YGUSettingActivity.class);
                // Settings receives the current login type as the "loginType" extra.
                intent.putExtra("loginType",YGUUserInfoStore.getInstance().getLoginType());
                startActivity(intent);

            }
        });
        // From here on, every scroll of the content calls onScrollChanged, which drives the header
        // fade.
        sv_content.setScrollViewListener(this);
    }


    /**
     * Appends one card per entry of the stored user-center info's driver_joined list, in list
     * order; a null info or list adds no cards, and each call appends again because content is
     * never cleared. It then shows the driver info held in memory, or, if that or its driver part
     * is null, asks the store to load its cache and redraws on success; on failure the header
     * stays unfilled.
     */
    public void addUserMode(){
        YGSUserCenterInfo mUserCenterInfo= YGSAppDataManager.getInstance().queryYGSUserCenterInfo();
        if(mUserCenterInfo!=null){
            List<YGSUserCenterMode> cardViewModes= mUserCenterInfo.getDriver_joined();
            if(cardViewModes!=null){
                for(YGSUserCenterMode oneCardViewMode:cardViewModes){
                    initOneCardViewMode(oneCardViewMode);
                }
              }
        }
        YGSUserInfoBean mDriverInfo= YGUUserInfoStore.getInstance().getmUserInfo();
        if(mDriverInfo==null||mDriverInfo.getDriverInfo()==null){
            YGUUserInfoStore.getInstance().getDriverInfoCache(new YGUUserInfoStore.GetUserCacheCallback() {
                @Override
                public void onSuccess() {
                    YGSUserInfoBean driverInfos= YGUUserInfoStore.getInstance().getmUserInfo();
                    if(driverInfos!=null&&driverInfos.getDriverInfo()!=null){
                        initViewByUserInfo(driverInfos);
                    }}
                @Override
                public void faile() {
                }
            });
        }else{
            initViewByUserInfo(mDriverInfo);
        }
    }
    /**
     * Returns without change when the bean or its driver part is null. The avatar is always
     * loaded, cropped to a circle, skipping Glide's memory cache but keeping the fetched data on
     * disk, with the default person drawable on error. Name, plate, vendor and the visible company
     * label are set only when the stored login type is 3; for other types the header shows the
     * avatar alone.
     */
    public void initViewByUserInfo(YGSUserInfoBean mDriverInfo){

        if(mDriverInfo==null||mDriverInfo.getDriverInfo()==null){
            return;
        }

        RequestOptions requestOptions = RequestOptions.circleCropTransform() //圆形
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.ygu_person_default)
                .skipMemoryCache(true);

                Glide.with(this)
                .asBitmap()
                .load(mDriverInfo.getDriverInfo().getDriverAvatarUrl())
                .apply(requestOptions)
                .into(my_header_icon);
        if(YGUUserInfoStore.getInstance().getLoginType() ==3) {
            tv_driver_name.setText(mDriverInfo.getDriverInfo().getDriverName());
            tv_car_number.setText(mDriverInfo.getDriverInfo().getNumberPlate());
            company.setText(mDriverInfo.getDriverInfo().getVendorName());
            company.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one card from the mode and appends it to content at full width and wrapped height,
     * 12dp below the previous child; a null mode adds nothing.
     */
    public void initOneCardViewMode(YGSUserCenterMode mUserCenterMode){
        if(mUserCenterMode==null){
            return;
        }
        YGUCardViewItemView mCardViewItemView=new YGUCardViewItemView(this);
        mCardViewItemView.initData(mUserCenterMode);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin= YGFScreenUtil.dip2px(this,12);
        mCardViewItemView.setLayoutParams(params);
        content.addView(mCardViewItemView);
    }




    @Override
    protected YGFIPresenter getImpPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request started in onResume, matched by the same "getDriverInfo" tag.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getDriverInfo");
    }

    /**
     * Chooses one of three header states from the vertical offset y. At y<=0 the header background
     * is opaque, the gradient layer is hidden, icons and text are black and the immersive status
     * bar is restored. For 0<y<=stopAnimationHeight the icons turn white and the two layers
     * cross-fade by scale=y/stopAnimationHeight: with stopAnimationHeight 150 and y 60, scale is
     * 0.4, the header background alpha is (int)(255-102)=153 and the gradient layer's alpha is
     * 0.4. Past that height the header background is fully transparent and the gradient layer
     * fully opaque.
     */
    @Override
    public void onScrollChanged(YGUObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if(y<=0){
            iv_back.setImageResource(R.drawable.yga_icon_black_back);
            tv_setting.setTextColor(getResources().getColor(R.color.ygf_black));
            ll_header_bg.setAlpha(0);
            ll_header.getBackground().setAlpha(255);
            ll_header_bg.setBackgroundColor(getResources().getColor(R.color.ygf_black));
            YGUStatusBarUtils.setGradientColor(this, ll_header); //设置通知栏颜色

            //恢复默认状态栏模式样式
            YGUStatusBarUtils.setImmersiveStatusBar(this, true);
        } else if(y>0&&y<=stopAnimationHeight){
            //title文字色为白
            ll_header_bg.setBackgroundResource(R.drawable.header_blue_bg);
            iv_back.setImageResource(R.drawable.ygu_icon_back);
            tv_setting.setTextColor(getResources().getColor(R.color.ygf_white)); 

            //改变比例
            float scale = (float) y/stopAnimationHeight;
            // 只是layout背景透明
            ll_header.getBackground().setAlpha((int) (255-255 * scale));
            //header有渐变背景
            ll_header_bg.setAlpha(scale);
            // The status bar follows the gradient layer in this band and in the next one.
            YGUStatusBarUtils.setGradientColor(this, ll_header_bg); 
        }else{
            //滑动到banner下面设置普通颜色
            int banner=Color.argb(255, 37, 49, 84);
            ll_header.getBackground().setAlpha(0);
            ll_header_bg.setAlpha(1f);
            YGUStatusBarUtils.setGradientColor(this, ll_header_bg); //设置通知栏颜色

        }
    }
}
