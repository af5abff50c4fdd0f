/*
 * Builds the driver home screen: a RecyclerView of locally stored home messages under a header
 * holding three shortcut tiles, cards for the finished, in-progress and waiting orders, and a
 * scrolling banner of message-center titles. initData creates the adapter, builds the header and
 * opens a live Realm query, and initAction then wires every click. Each pull-to-refresh, resume or
 * unhide asks the presenter for home data, which returns through showContent to update the cards
 * and banner and end the refresh. Realm changes re-render the message list through changeData. The
 * Realm and its listener are released in onDestroy.
 */
package com.ralnoza.driver.activity.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.bumptech.glide.Glide;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.audio.YGAAudioManage;
import com.ralnoza.driver.activity.home.YGAMessageCenterActivity;
import com.ralnoza.driver.activity.home.adapter.HomeMessageAdapter;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.ralnoza.driver.view.YGAHeaderItemView;
import com.ralnoza.driver.view.banner.ITextBannerItemClickListener;
import com.ralnoza.driver.view.banner.TextBannerView;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeData;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeReadyServe;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeServing;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSHomeMessageInfo;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSMessageCenterInfo;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppHomeDataInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSItemInfo;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class YGAHomeFragment extends YGFAbsBaseFragment<YGAHomeFragmentContrats.YGAHomeFragmentPresenter>implements View.OnClickListener, YGAHomeFragmentContrats.YGAHomeFragmentView {

    private HomeMessageAdapter adapter;
    private RecyclerView mRecyclerView;

    /**
     * Holds at most 10 rows copied from list and handed to the adapter; the positions in the item
     * click callbacks index into this list, not into list.
     */
    List<YGSHomeMessageInfo> mData = new ArrayList<>();

    private RefreshLayout mRefreshLayout;

    LinearLayout ll_bt;
    /**
     * Last in-progress order passed to showContent, kept even when the card is hidden; read by the
     * in-progress card's click handler.
     */
    YGSDriverHomeServing ygsDriverHomeServing;
    View ll_service_order;
    View ll_order_complete;
    View ll_wait_service_order;
    TextView tv_wait_service_order_number;
    RelativeLayout rl_home_message;
    TextView tv_order_type_tips;
    TextBannerView textBannerView;
    YGFShadowLayout sl_order_complete;
    YGFShadowLayout sl_service_order;
    YGFShadowLayout sl_wait_service_order;
    /**
     * Last finished order passed to showContent, read by the finished-order card's click handler.
     */
    YGSDriverHomeServing orderFinish;
    ClassicsHeader refresh_loading;
    ArrayList<YGSMessageCenterInfo> messageCenterInfos = new ArrayList<>();
    /**
     * Banner titles: rebuilt from the message center on every showContent with data, with titles
     * pushed by addCarouselMessage inserted at the front in between.
     */
    List<String> mLockMessageStringList = new ArrayList<>();
    ImageView iv_red_dot;

    @Override
    protected YGAHomeFragmentContrats.YGAHomeFragmentPresenter getImpPresenter() {
        return new YGAHomeFragmentPresenterImp(this);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refresh_loading = (ClassicsHeader) view.findViewById(R.id.refresh_loading);
        // Turns off the last-update-time line in the pull-down header.
        refresh_loading.setEnableLastTime(false);
    }

    /**
     * Inflates the header with attachToRoot false so the adapter can own it, then fills the tile
     * row from the stored home config; adapter must already exist because the method ends by
     * installing the header on it.
     */
    public void initHeaderByData(){
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.yga_home_header_view, mRecyclerView, false);
        ll_bt = (LinearLayout) headerView.findViewById(R.id.ll_bt);
        ll_service_order = headerView.findViewById(R.id.ll_service_order);
        ll_order_complete = headerView.findViewById(R.id.ll_order_complete);
        // This field is declared further down, beside showContent.
        ll_order_complete_tips = (TextView) headerView.findViewById(R.id.ll_order_complete_tips);

        tv_order_type_tips = (TextView) headerView.findViewById(R.id.tv_order_type_tips);
        ll_wait_service_order = headerView.findViewById(R.id.ll_wait_service_order);
        tv_wait_service_order_number = (TextView) headerView.findViewById(R.id.tv_wait_service_order_number);
        rl_home_message = (RelativeLayout) headerView.findViewById(R.id.rl_home_message);
        textBannerView = (TextBannerView) headerView.findViewById(R.id.tbv);
        iv_red_dot = (ImageView) headerView.findViewById(R.id.iv_red_dot);

        sl_order_complete = (YGFShadowLayout) headerView.findViewById(R.id.sl_order_complete);
        sl_order_complete.setShadowColor(Color.parseColor("#ffe0e0e0"));
        sl_service_order = (YGFShadowLayout) headerView.findViewById(R.id.sl_service_order);
        sl_service_order.setShadowColor(Color.parseColor("#ffe0e0e0"));
        sl_wait_service_order = (YGFShadowLayout) headerView.findViewById(R.id.sl_wait_service_order);
        sl_wait_service_order.setShadowColor(Color.parseColor("#ffe0e0e0"));



        // The config may be null or hold fewer than three driver items, yet the loop always adds
        // exactly three tiles; for example, two items give tiles 0 and 1 from the config and a
        // blank tile 2 built from null.
        YGSAppHomeDataInfo ygsAppHomeDataInfo = YGSAppDataManager.getInstance().queryYGSAppHomeDataInfo();
        for (int i = 0; i< 3; i++) {

            if (ygsAppHomeDataInfo != null && ygsAppHomeDataInfo.getDriver() != null
                    && i < ygsAppHomeDataInfo.getDriver().size()) {
                addOneHeaderView(ygsAppHomeDataInfo.getDriver().get(i), i);
            } else {
                addOneHeaderView(null, i);
            }

        }
        adapter.setHeaderView(headerView);
    }

    YGAHeaderItemView freeRideView;

    /**
     * Appends one tile to ll_bt; width 0 with weight 1 gives the three tiles equal width, and
     * indext only picks the margins.
     */
    public void addOneHeaderView(final YGSItemInfo ygsItemInfo, int indext) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        YGAHeaderItemView headerItemView = new YGAHeaderItemView(getContext());
        if (ygsItemInfo != null) {
            headerItemView.setName(ygsItemInfo.getText());

            // Glide tied to the fragment loads the icon into the tile's image view, showing the
            // default drawable until it arrives.
            Glide.with(this)
                    .asBitmap()
                    .load(ygsItemInfo.getIconUrl())
                    .placeholder(R.drawable.yga_default)
                    .into(headerItemView.getIvIcon());
        } else {
            headerItemView.setName("");
        }

        params.weight = 1;

        // Index 0 gets 12.5dp on the left, index 1 gets 10.5dp, and index 2 gets 10.5dp left and
        // 12.5dp right, so the outer edges match and the gaps between tiles are even.
        if (indext ==0) {
            params.leftMargin = YGFScreenUtil.dip2px(getContext(), 12.5f);
        } else if (indext == 1) {
            params.leftMargin = YGFScreenUtil.dip2px(getContext(), 10.5f);
        } else {
            params.leftMargin = YGFScreenUtil.dip2px(getContext(), 10.5f);
            params.rightMargin = YGFScreenUtil.dip2px(getContext(), 12.5f);
        }


        headerItemView.setLayoutParams(params);
        // The handler captures ygsItemInfo, which is null for padding tiles, and passes it on
        // unchanged.
        headerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YGSStartActivityManager.startActivityByYGSItemInfo((YGFAbsBaseActivity) getActivity(), ygsItemInfo);
            }
        });

        // freeRideView is set only when the third tile's item has id 25; otherwise it stays as it
        // was.
        if (ygsItemInfo != null && indext == 2 && ygsItemInfo.getId() == 25) {
            freeRideView = headerItemView;
        }


        ll_bt.addView(headerItemView);

    }

    @Override
    protected void initData() {
        // The adapter must exist before initHeaderByData installs the header and before
        // initRealmData, whose changeData call passes rows to the adapter; initAction also depends
        // on it.
        adapter = new HomeMessageAdapter();
        initHeaderByData();
        initRealmData();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener set in initAction, so every resume reloads home
        // data from the presenter.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initAction() {
        adapter.setOnItemClickListener(new HomeMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is checked against mData because the adapter may report an index
                // past the current rows; only items of open type open_url open a web view, and all
                // others are ignored.
                if (mData != null && mData.size() > position) {
                    YGSHomeMessageInfo chartMessageInfo = mData.get(position);
                    if ("open_url".equals(chartMessageInfo.getOpenType())) {
                        YGSStartActivityManager.openWebViewActivity(chartMessageInfo.getUrl());
                    }
                }
            }

            @Override
            public void removeItem(int position) {
                // Only the stored row is deleted here; mData is rebuilt by the Realm change
                // listener registered in initRealmData once the deletion is seen.
                if (mData != null && position < mData.size()) {
                    YGSAppDataManager.getInstance().deleteYGSHomeMessageInfo(mData.get(position).getMessageId());

                }
                notifyDataSetChanged();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                YGFLogger.e("YGAHomeFragment", "-------setOnRefreshListener-----");
                if (mBasePresenter != null) {
                    mBasePresenter.requestHomeInfo();
                }
            }
        });
        // Only pull-down refresh is enabled; load more, nested scroll and overscroll bounce are
        // turned off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableNestedScroll(false);
        mRefreshLayout.setEnableOverScrollBounce(false);

        ll_order_complete.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while orderFinish is null, that is, until home data has arrived.
                if (orderFinish != null) {
                    // The last string is also the request tag that onDestroy cancels.
                    YGAOrderServiceDetailActivity.navigationOrderServiceDetailAct(orderFinish.getOrderNo(),
                            (YGFAbsBaseActivity) getActivity(),"navigationOrderServiceDetailAct");
                }
            }
        }));

        ll_service_order.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ygsDriverHomeServing != null) {
                    YGAOrderServiceDetailActivity.navigationOrderServiceDetailAct(ygsDriverHomeServing.getOrderNo(),
                            (YGFAbsBaseActivity) getActivity(),"navigationOrderServiceDetailAct");
                }
            }
        }));
        ll_wait_service_order.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list directly; the waiting card shows only a count and keeps no
                // order of its own.
                YGSStartActivityManager.startOrderList(1);
            }
        }));
        rl_home_message.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), YGAMessageCenterActivity.class);
                startActivity(intent);
                // Opening the message center clears the red dot that addCarouselMessage turns on.
                if (iv_red_dot.getVisibility() == View.VISIBLE) {
                    iv_red_dot.setVisibility(View.GONE);
                }
            }
        }));
        // Any banner title opens the same message center; the tapped string and position are not
        // used.
        textBannerView.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String mString, int position) {
                Intent intent = new Intent(getActivity(), YGAMessageCenterActivity.class);
                startActivity(intent);

                if (iv_red_dot.getVisibility() == View.VISIBLE) {
                    iv_red_dot.setVisibility(View.GONE);
                }
            }
        });
    }

    TextView ll_order_complete_tips;
    @Override
    public void showContent(YGSDriverHomeData data) {
        if (data != null) {
            initOrderFinish(data.isHasFinisOrder(), data.getOrderFinish());
            initServerOrder(data.isHasSerivingOrder(), data.getServing());
            waitServerOrder(data.getReadyServe());
            initHomeMessageCenter(data.getMessageCenterInfos());

        } else {
            sl_service_order.setVisibility(View.GONE);
            sl_wait_service_order.setVisibility(View.GONE);
            sl_order_complete.setVisibility(View.GONE);
        }
        changeData(true);
    }

    /**
     * Replaces the banner contents from the server list; when it is null or empty the message row
     * is hidden and the tile row gets 24dp bottom padding in its place, otherwise the row is shown
     * with bottom padding 0.
     */
    private void initHomeMessageCenter(List<YGSMessageCenterInfo> messageCenterInfos) {
        // Clearing first keeps repeated refreshes from piling up titles, and drops any titles
        // added by addCarouselMessage since the last refresh.
        this.messageCenterInfos.clear();
        this.mLockMessageStringList.clear();
        if (messageCenterInfos == null || messageCenterInfos.size() == 0) {
            rl_home_message.setVisibility(View.GONE);
            ll_bt.setPadding(0, YGFScreenUtil.dip2px(getActivity(), 18), 0, YGFScreenUtil.dip2px(getActivity(), 24));
        } else {
            rl_home_message.setVisibility(View.VISIBLE);
            ll_bt.setPadding(0, YGFScreenUtil.dip2px(getActivity(), 18), 0, 0);
            this.messageCenterInfos.addAll(messageCenterInfos);
            for (YGSMessageCenterInfo messageCenterInfo:this.messageCenterInfos) {
                mLockMessageStringList.add(messageCenterInfo.getTitle());
            }
            textBannerView.setDatas(mLockMessageStringList);
        }
    }

    /**
     * Null-safe so the adapter's remove callback can call it at any time after initData.
     */
    public void notifyDataSetChanged() {
        if(adapter !=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The card shows only when the flag is true and serving is non-null, with the order
     * description as its text.
     */
    public void initServerOrder(boolean isHasSerivingOrder,YGSDriverHomeServing serving) {
        ygsDriverHomeServing = serving;
        if (serving != null && isHasSerivingOrder) {
            sl_service_order.setVisibility(View.VISIBLE);
            tv_order_type_tips.setText(serving.getDesc());
        } else {
            sl_service_order.setVisibility(View.GONE);
        }

        // Recording depends on the flag and also needs a serving object with an order number.
        // Audio stops whenever there is no serving order.
        if (isHasSerivingOrder) {
            // The stored agree_audio setting defaults to false when it has never been saved.
            boolean audioServer = (boolean) YGFShareDataUtils.getBoolean("agree_audio",false);
            if (serving != null && getActivity() != null && audioServer && !getActivity().isFinishing()) {

                startRecode(serving.getOrderNo());
            }
        } else {
            YGAAudioManage.getInstance().stopAudio();
        }
    }
    /**
     * Requests the record-audio permission and starts recording for orderId only in onContinue;
     * the activity is checked again there because the answer can arrive after it has begun
     * finishing, and onInterrupt does nothing, so a refusal means no recording.
     */
    public void startRecode(final String orderId) {
        YGFPermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new YGFPermissionManager.CallBack() {
                    @Override
                    public void onInterrupt(String permission) {
                    }

                    @Override
                    public void onContinue() {

                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Log.e("YGAAudioManage", "---fragment-startRecode---");
                            YGAAudioManage.getInstance().startAudioing(orderId);
                        }
                    }
                }, true,
                "request_audio");

    }

    /**
     * Same rule as initServerOrder: the card shows only when the flag is true and serving is
     * non-null, and the field is stored either way.
     */
    public void initOrderFinish(boolean isHasFinisOrder,YGSDriverHomeServing serving) {
        orderFinish = serving;
        if (serving != null && isHasFinisOrder) {
            ll_order_complete_tips.setText(serving.getDesc());
            sl_order_complete.setVisibility(View.VISIBLE);
        } else {
            sl_order_complete.setVisibility(View.GONE);
        }
    }

    /**
     * Only a null check decides visibility, so a total of 0 still shows the card; a total of 3 is
     * shown as "(3)".
     */
    public void waitServerOrder(YGSDriverHomeReadyServe serve) {
        if (serve != null) {
            sl_wait_service_order.setVisibility(View.VISIBLE);
            tv_wait_service_order_number.setText("(" + serve.getTotal() + ")");
        } else {
            sl_wait_service_order.setVisibility(View.GONE);
        }
    }

    /**
     * Live, auto-updating results that need the realm below to stay open for the fragment's
     * lifetime.
     */
    RealmResults<YGSHomeMessageInfo> list;
    Realm realm;


    public void initRealmData() {
        realm = Realm.getInstance(YGSAppDataManager.getInstance().getRealmConfiguration());
        // Sorting newest first by timestamp makes the first rows the newest ones, which changeData
        // relies on.
        list =  realm.where(YGSHomeMessageInfo.class).sort("timestamp", Sort.DESCENDING).findAll();

        list.addChangeListener(new RealmChangeListener<RealmResults<YGSHomeMessageInfo>>() {
            @Override
            public void onChange(RealmResults<YGSHomeMessageInfo> YGSHomeMessageInfos) {
                // The callback's results replace list, and the redraw passes false so it does not
                // end a pull-to-refresh still waiting on the network.
                list = YGSHomeMessageInfos;
                changeData(false);
            }
        });
        changeData(false);
    }

    /**
     * isRefresh is true only from showContent, so the refresh animation ends when the home request
     * is answered, not on local database updates.
     */
    public void changeData(boolean isRefresh) {
        mData.clear();
        // show at most the 10 newest messages
        if (list != null) {
            // With 25 stored rows mData gets rows 0 to 9; with 4 rows it gets all 4 and the
            // remaining iterations add nothing.
            for (int i = 0; i < 10; i++) {
                if (i < list.size() && mData.size() < 10) {
                    mData.add(list.get(i));
                }
            }
        }

        adapter.setData(mData);
        adapter.notifyDataSetChanged();
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_yga_home_layout;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hide/show transactions do not call onResume, so becoming visible again triggers its
            // own refresh here.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the Realm is closed, so no change callback runs against
        // closed results.
        list.removeAllChangeListeners();
        if (!realm.isClosed()) {
            realm.close();
        }
        // Cancels pending network requests tagged with the string passed when opening order
        // details.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("navigationOrderServiceDetailAct");
    }

    /**
     * Null-guarded so outside callers can trigger a refresh before initView has found the layout.
     */
    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Requests home data without starting the refresh animation; the reply still goes through
     * showContent, which calls finishRefresh.
     */
    public void refreshHomeInfo() {
        if (mBasePresenter != null) {
            mBasePresenter.requestHomeInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner animates only between onStart and onStop.
        textBannerView.startViewAnimator();
    }

    @Override
    public void onStop() {
        super.onStop();
        textBannerView.stopViewAnimator();
    }

    /**
     * Puts a non-empty title at the front of the banner so the newest shows first; the red dot and
     * the message row are shown even when the title is empty, with the same padding as
     * initHomeMessageCenter uses when messages exist.
     */
    public void addCarouselMessage(YGSMessageEntity ygsMessageEntity) {
        if (!TextUtils.isEmpty(ygsMessageEntity.getTitle()) ) {
            mLockMessageStringList.add(0, ygsMessageEntity.getTitle());
            textBannerView.setDatas(mLockMessageStringList);
        }
        iv_red_dot.setVisibility(View.VISIBLE);
        if (rl_home_message.getVisibility() == View.GONE) {
            rl_home_message.setVisibility(View.VISIBLE);
            ll_bt.setPadding(0, YGFScreenUtil.dip2px(getActivity(), 18), 0, 0);
        }
    }

}
