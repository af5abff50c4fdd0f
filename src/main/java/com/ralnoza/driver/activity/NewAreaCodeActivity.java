/*
 * Shows a list of country dialing codes fetched from the server and returns the one the user taps
 * to the calling screen. initData creates an empty list and the inner adapter, attaches the
 * adapter to the ListView and starts the request. On success the listener replaces listData with
 * the response Data and notifies the adapter, which reads the outer listData field on every call,
 * so the replaced list is what appears. A tap reads that row's Code and finishes with result code
 * 7 and an "areaCode" extra.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.bean.AreaCodeBean;
import com.ralnoza.driver.bean.AreaCodeInfo;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewAreaCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private LayoutInflater layoutInflater;
    /**
     * Read by the adapter through the outer instance, so reassigning this field, as the success
     * callback does, changes what getCount and getView return; it must be non-null before the list
     * first asks for its count.
     */
    public List<AreaCodeInfo> listData;
    private AreaCodeAdapter areaCodeAdapter;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.new_areacode;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.areacode_listview);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent("国家区号"));
        layoutInflater = LayoutInflater.from(this);
        // Created before the adapter is attached, so getCount returns 0 until server data arrives.
        listData = new ArrayList<AreaCodeInfo>();
        areaCodeAdapter = new AreaCodeAdapter();
        listView.setAdapter(areaCodeAdapter);
        requestNetwork();
        areaCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestNetwork() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        VolleyManager.getInstance().requestNetwork(BaseApplication
                .getInstance().requestQueue, AreaCodeBean.class,
                Constants.GET_COUNTRYCODE_LIST, params,
                new ResultListener<AreaCodeBean>() {
                    @Override
                    public void success(AreaCodeBean response) {
                        P.dismiss();
                        // A null response or a null Data list leaves the current list, initially
                        // empty, unchanged.
                        if (null != response) {
                            if (null != response.Data) {
                                // Replaces the list object outright instead of appending, so a
                                // repeated load shows only the latest data.
                                listData = response.Data;
                                areaCodeAdapter.notifyDataSetChanged();
                            }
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

    @Override
    public void destroy() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes listData directly, the same list the adapter reads, so the tapped row
        // and the returned code match.
        String areacode = listData.get(position).Code;
        Print.d("所选国家区号为:"+areacode);
        Intent intent = new Intent();
        intent.putExtra("areaCode", areacode);
        // The caller receives the code under the "areaCode" extra with result code 7, so a caller
        // that checks for another result code ignores the selection.
        setResult(7, intent);
        finish();
    }

    /**
     * Inner, non-static adapter so it can read listData and layoutInflater from the activity; item
     * ids are simply the row positions.
     */
    public class AreaCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public AreaCodeInfo getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // View recycling: a new row is inflated and its two TextViews are cached in a holder
            // stored as the view's tag, and a recycled row reuses that holder, skipping
            // findViewById.
            if (null == convertView) {
                convertView = layoutInflater
                        .inflate(R.layout.new_areacode_item, null);
                viewHodler = new ViewHodler();
                viewHodler.name = (TextView) convertView
                        .findViewById(R.id.areacode_item_country);
                viewHodler.code = (TextView) convertView
                        .findViewById(R.id.areacode_item_area_code);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            AreaCodeInfo areaCodeInfo = getItem(position);
            viewHodler.name.setText(areaCodeInfo.Name);
            viewHodler.code.setText(areaCodeInfo.Code);
            return convertView;
        }

        public class ViewHodler {
            public TextView name;
            public TextView code;
        }

    }

}
