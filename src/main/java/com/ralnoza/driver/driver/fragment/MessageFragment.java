/*
 * Messages tab. It loads the message list on creation and on each pull-down, and
 * updateRecyclerView can start an automatic pull. Results replace listData in place, refresh the
 * adapter and the empty label, and end the pull animation; a failure keeps the current rows. A tap
 * marks the message read in memory and opens its url in WebViewActivity when it has one. destroy
 * cancels the in-flight list request by its tag.
 */
package com.ralnoza.driver.driver.fragment;

import com.ralnoza.driver.global.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.adapter.MessageAdapter;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.bean.MessageBean;
import com.ralnoza.driver.driver.bean.MessageModel;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息: 消息列表下拉刷新, 点击打开消息详情页并标记为已读
 */
public class MessageFragment extends BaseFragment {

    /**
     * Built once from Constant.WEBBASEAPI when the class loads; the separate TAG_MESSAGE_LIST
     * string only tags the request so destroy can cancel it.
     */
    private static final String URL_MESSAGE_LIST = Constant.WEBBASEAPI + "CarVendor/MessageList";
    private static final String TAG_MESSAGE_LIST = "/driver/message/list";

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private TextView empty;
    /**
     * Shared by reference with MessageAdapter, so it is cleared and refilled, never replaced.
     */
    private final List<MessageModel> listData = new ArrayList<>();
    private RecyclerAdapterWithHF mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    public void getArguments(Bundle bundle) {
    }

    @Override
    public void initView() {
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pulltorefresh_recycler_view_frame);
        recyclerView = (RecyclerView) view.findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) view.findViewById(R.id.pulltorefresh_empty);
    }

    @Override
    public void initListener() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMessageList();
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new RecyclerAdapterWithHF(new MessageAdapter(context, listData));
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                MessageModel message = listData.get(position);
                // The flag is set only on the in-memory model; the next reload replaces it with
                // whatever the server returns.
                message.readed = true;
                // The adapter is notified before the page opens, so the row can redraw with its
                // new state.
                mAdapter.notifyDataSetChanged();
                // A message without a url is only marked read; no page opens.
                if (!TextUtils.isEmpty(message.url)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", message.url);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void requestNetwork() {
        getMessageList();
    }

    @Override
    public void destroy() {
        GlobalVariable.getInstance().getRequestQueue().cancelAll(TAG_MESSAGE_LIST);
    }

    /**
     * 有新推送消息时由首页调用, 重新拉取列表
     */
    public void updateRecyclerView() {
        // Null until initView runs, so calls made before the view exists are ignored.
        if (ptrClassicFrameLayout != null) ptrClassicFrameLayout.autoRefresh();
    }

    @SuppressWarnings("unchecked")
    private void getMessageList() {
        JRYGRequestManager.getInstance().requestNetworkIgnoreError(GlobalVariable.getInstance().getRequestQueue(), context,
                MessageBean.class, URL_MESSAGE_LIST, TAG_MESSAGE_LIST, new HashMap<String, String>(),
                new ResultListenerInstance<MessageBean>() {
                    @Override
                    public void getData(MessageBean data) {
                        listData.clear();
                        // Only data.data is read; null leaves the list empty.
                        if (data.data != null) listData.addAll(data.data);
                        finish();
                    }

                    @Override
                    public void error(VolleyError error) {
                        // On error the old rows stay, and only the spinner is stopped.
                        finish();
                    }
                });
    }

    private void finish() {
        // Guards against callbacks that arrive after the view is gone or the fragment is detached.
        if (view == null || !isAdded()) return;
        mAdapter.notifyDataSetChanged();
        empty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        ptrClassicFrameLayout.refreshComplete();
    }
}
