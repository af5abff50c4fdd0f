/*
 * Lets the user pick a city and then search for an address in it, returning the chosen PoiBean to
 * the caller. On start it requests the city list for the device's latitude and longitude, sorts it
 * by pinyin and takes the server's current city as the selection. The screen switches between an
 * address mode and a city-picking mode through setAddressListVisible. Typing in the address box
 * cancels any request under NEW_TAG and sends a new one scoped by the selected city's id and code.
 * Tapping a result finishes with code 21 and the PoiBean, while cancel finishes with 19.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.incidentally.YGSIncidentallyServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyAddressResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCity;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCityResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.PoiBean;
import com.dramerex.driver.yg_bizapp_usercenter.adapter.CityAdapter;
import com.dramerex.driver.yg_bizapp_usercenter.adapter.IncidentallyAddressAdpater;
import com.dramerex.driver.yg_bizapp_usercenter.adapter.OnItemClickListener;
import com.dramerex.driver.yg_bizapp_usercenter.view.PinyinComparator;
import com.ralnoza.driver.widget.listview.SideBar;
import com.dramerex.driver.yg_bizapp_usercenter.view.sticky.SearchCityAdapter;
import com.dramerex.driver.yg_bizapp_usercenter.view.sticky.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/ygu/YGUIncidentallyAddressActivity")
public class YGUIncidentallyAddressActivity extends YGFAbsBaseActivity {
    /**
     * Tag for address-search requests; the keyword watcher cancels requests under this tag before
     * each new search and when the keyword is cleared.
     */
    private static final String NEW_TAG = "searchAddress";
    private static final String TAG = "YGUIncidentallyAddressActivity";
    TextView tv_city;
    TextView tv_cancel;
    EditText et_search;
    EditText et_search_city;
    FrameLayout layout_city_list;
    TextView tv_address_empty;
    SideBar contact_sidebar;
    ImageView iv_delete_cross;
    RecyclerView rv_address;
    RecyclerView recyclerView_city;
    RecyclerView search_recyclerView_city;
    IncidentallyAddressAdpater addressAdpater;
    CityAdapter cityAdapter;
    TextView tv_empty;
    private SearchCityAdapter searchAdapter;
    /**
     * Full city list from the server, sorted in place by pinyinComparator; stays null until the
     * city request succeeds, and searchCityForKey skips filtering while it is null.
     */
    List<IncidentallyCity.CityDataBean> cityDataBeanList;
    /**
     * Selected city whose id and code scope every address search. It starts as an empty bean so a
     * search typed before the city list arrives still has an object to read. Later it is replaced
     * by the server's current city or by the user's pick.
     */
    IncidentallyCity.CityDataBean current = new IncidentallyCity.CityDataBean();
    /**
     * 输入的字符对应的地址数据集合
     */
    private List<IncidentallyCity.CityDataBean> searchListData = new ArrayList<>();
    /**
     * Created in initData before the city request is sent, since the success callback sorts with
     * it.
     */
    private PinyinComparator pinyinComparator;

    @Override
    protected int setLayout() {
        return R.layout.activity_shun_lu_address;
    }

    @Override
    protected void initView() {
        tv_city = findViewById(R.id.tv_city);
        tv_empty = findViewById(R.id.tv_empty);
        et_search = findViewById(R.id.et_search);
        et_search_city = findViewById(R.id.et_search_city);
        rv_address = findViewById(R.id.rv_address);
        layout_city_list = findViewById(R.id.layout_city_list);
        recyclerView_city = findViewById(R.id.recyclerView_city);
        search_recyclerView_city = findViewById(R.id.search_recyclerView_city);
        contact_sidebar = findViewById(R.id.contact_sidebar);
        iv_delete_cross = findViewById(R.id.iv_delete_cross);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_address_empty = findViewById(R.id.tv_address_empty);
        // Starts in address mode: city label and address list shown, city filter and city lists
        // hidden, address box focused.
        setAddressListVisible(true);
    }

    /**
     * True makes the address box focusable, shows its cursor and requests focus; false hides the
     * cursor and makes it unfocusable, which city mode uses so the box takes no input while the
     * city picker is shown.
     */
    public void setSearchViewEditText(boolean isEditable) {
        if (isEditable) {
            et_search.setFocusable(true);
            et_search.setCursorVisible(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
        } else {
            et_search.setCursorVisible(false);
            et_search.setFocusable(false);
            et_search.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        // No presenter is supplied; this screen calls the incidentally service directly.
        return null;
    }

    /**
     * True shows address mode and false shows the city picker; each branch sets the visibility of
     * every view it touches, so the two modes never share a visible list.
     */
    private void setAddressListVisible(boolean isHide) {
        if (isHide) {
            et_search_city.setVisibility(View.GONE);
            tv_city.setVisibility(View.VISIBLE);
            rv_address.setVisibility(View.VISIBLE);
            layout_city_list.setVisibility(View.GONE);
            setSearchViewEditText(true);
        } else {
            et_search_city.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.GONE);
            layout_city_list.setVisibility(View.VISIBLE);
            rv_address.setVisibility(View.GONE);
            setSearchViewEditText(false);
        }
    }

    @Override
    protected void initData() {
        // The search adapter is built before any data exists; searchCityForKey later refills
        // searchListData and notifies this adapter.
        setSearchCityListAdapter();
        pinyinComparator = new PinyinComparator();
        // The loading indicator is dismissed in both onFailed and onSuccess, so it is cleared on
        // either outcome.
        showLoading();
        YGSIncidentallyServiceImp.getInstance().getIncidentallyCity(ARouter.getInstance().navigation(YGFBaseProvider.class).getLocation_lat(),
                ARouter.getInstance().navigation(YGFBaseProvider.class).getLocation_lng(), new YGFRequestCallBack(TAG) {
                    @Override
                    public void onFailed(int typeCode, String msg) {
                        super.onFailed(typeCode, msg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(YGFBaseResult result) {
                        super.onSuccess(result);
                        dismissLoading();
                        // Only code 10000 is handled as success; any other code shows the server's
                        // message as a toast and builds no city adapter, so cityAdapter stays null
                        // and the side bar does nothing.
                        if (result.getCode() == 10000) {
                            IncidentallyCityResult cityResult = (IncidentallyCityResult) result;
                            if (cityResult != null) {
                                IncidentallyCity cityData = cityResult.getData();
                                if (cityData != null) {
                                    cityDataBeanList = cityData.getCity_list();
                                    // The list is sorted in place before the adapter is built, so
                                    // both the city list and the keyword filter in
                                    // searchCityForKey see pinyin order.
                                    Collections.sort(cityDataBeanList, pinyinComparator);
                                    setCityListAdapter(cityDataBeanList);
                                    IncidentallyCity.CityDataBean dataBean = cityData.getCurrent_city();
                                    if (dataBean != null) {
                                        current = dataBean;
                                        // A non-null current city always replaces current, but its
                                        // name goes into the label only when code, name and id are
                                        // all non-empty.
                                        if (!TextUtils.isEmpty(current.getCity_code()) && !TextUtils.isEmpty(current.getName()) && !TextUtils.isEmpty(current.getCity_id())) {
                                            tv_city.setText(current.getName());
                                        }
                                    }
                                }
                            }
                        } else {
                            showToast(result.getCodeMessage());
                        }
                    }
                });
    }

    /**
     * 初始化搜索列表的adapter
     */
    private void setSearchCityListAdapter() {
        searchAdapter = new SearchCityAdapter(this, searchListData,
                new OnItemClickListener<IncidentallyCity.CityDataBean>() {

                    @Override
                    public void onItemClick(View view, IncidentallyCity.CityDataBean data, int position) {
                        // Returns early if the list is missing or the row at position is null;
                        // otherwise the city passed in as data becomes the selection.
                        if (searchListData == null || searchListData.get(position) == null) {
                            return;
                        }
                        current = data;
                        // Clearing the filter fires its afterTextChanged, which runs
                        // searchCityForKey with an empty key and restores the full city list for
                        // the next visit.
                        et_search_city.setText("");
                        tv_city.setText(current.getName());
                        setAddressListVisible(true);
                    }
                });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        search_recyclerView_city.setLayoutManager(manager);
        search_recyclerView_city.setAdapter(searchAdapter);
    }


    /***
     * 初始化城市列表的adapter
     * @param cityDataBeanList
     */
    private void setCityListAdapter(List<IncidentallyCity.CityDataBean> cityDataBeanList) {
        // A tap in the full list selects the city the same way a tap in the filtered list does.
        cityAdapter = new CityAdapter(this, cityDataBeanList, new OnItemClickListener<IncidentallyCity.CityDataBean>() {

            @Override
            public void onItemClick(View view, IncidentallyCity.CityDataBean data, int position) {
                current = data;
                et_search_city.setText("");
                tv_city.setText(current.getName());
                setAddressListVisible(true);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_city.setLayoutManager(manager);
        recyclerView_city.setAdapter(cityAdapter);
        // The observer recomputes the headers whenever the adapter reports a full data change;
        // header recomputation is tied to onChanged here.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(cityAdapter);
        recyclerView_city.addItemDecoration(headersDecor);
        cityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    /**
     * 搜索聯想。显示搜索出的结果
     *
     * @param s 搜索的关键字
     */
    private void searchCityForKey(Editable s) {
        // Old matches are cleared on every call, so results never pile up across keystrokes.
        if (searchListData != null && searchListData.size() > 0) {
            searchListData.clear();
        }
        // A non-empty key swaps the full city list for the filtered list; an empty key swaps them
        // back.
        if (s != null && s.length() > 0) {
            recyclerView_city.setVisibility(View.GONE);
            search_recyclerView_city.setVisibility(View.VISIBLE);
            if (cityDataBeanList != null) {
                for (IncidentallyCity.CityDataBean data : cityDataBeanList) {
                    // The name match is a case-sensitive substring test on the raw key, while the
                    // key is upper-cased before comparing with getPinyin_first. Typing "bj" thus
                    // matches a pinyin_first containing "BJ" but not one containing "bj".
                    if (data.getName().indexOf(s.toString()) != -1 ||
                            (data.getPinyin_first() != null && data.getPinyin_first().indexOf(s.toString().toUpperCase()) != -1)) {
                        searchListData.add(data);
                    }
                }
            }
            // The no-match hint is updated only while a key is present; an empty key leaves it as
            // it was.
            if (searchListData.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        } else {
            recyclerView_city.setVisibility(View.VISIBLE);
            search_recyclerView_city.setVisibility(View.GONE);
        }
        // Notified on every call, including an empty key, so the cleared list is always reflected.
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initAction() {
        tv_cancel.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes with result code 19 and no data.
                setResult(19, null);
                finish();
            }
        }));
        contact_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
// 该字母首次出现的位置
                int position = cityAdapter == null ? -1 : cityAdapter.getPositionForSection(s.charAt(0));
                // position is -1 when the city adapter has not been built yet or the letter has no
                // cities; in both cases nothing scrolls.
                if (position != -1) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView_city.getLayoutManager();
                    // Offset 0 puts the letter's first city at the top of the list.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        et_search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires on programmatic setText(""), which is how picking a city or
                // returning to address mode resets the filter.
                searchCityForKey(s);
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address box while in city mode clears the city filter and returns to
                // address mode with the box focused.
                et_search_city.setText("");
                setAddressListVisible(true);
            }
        });
        iv_delete_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text reaches onTextChanged with an empty value, which cancels
                // pending searches and clears the results.
                et_search.setText("");
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyword before showing the city picker cancels pending searches and
                // empties results that belonged to the previous city.
                et_search.setText("");
                setAddressListVisible(false);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action re-runs the search for the current text; returning
                // true marks the action handled, and other actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPoiWithKeyWork();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //取消该TAG的请求，避免清空关键字时仍调接口
                if (s.length() > 0) {
                    // Each change cancels requests under NEW_TAG and then searches the whole
                    // current text, so typing "ab" issues a search for "a" and then one for "ab".
                    iv_delete_cross.setVisibility(View.VISIBLE);
                    YGFServiceExecutor.getInstance().cancelRequestWithTag(NEW_TAG);
                    searchPoiWithKeyWork();
                } else {
                    YGFServiceExecutor.getInstance().cancelRequestWithTag(NEW_TAG);
                    // The adapter exists only after a first non-empty result, so it may still be
                    // null here.
                    if (addressAdpater != null) {
                        addressAdpater.clearData();
                    }
                    // With an empty keyword the list is left visible but emptied, and both the
                    // empty hint and the clear button are hidden.
                    rv_address.setVisibility(View.VISIBLE);
                    tv_address_empty.setVisibility(View.GONE);
                    iv_delete_cross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does nothing when the address box is empty. If current is null, an empty bean is put in its
     * place so its getters can be called. It then sends the selected city's id and code with the
     * keyword.
     */
    private void searchPoiWithKeyWork() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            return;
        }
        if (current == null) {
            current = new IncidentallyCity.CityDataBean();
        }
        YGSIncidentallyServiceImp.getInstance().searchAddressForIncidentally(current.getCity_id(), current.getCity_code(),
                et_search.getText().toString(), new YGFRequestCallBack(NEW_TAG) {
                    @Override
                    public void onFailed(int typeCode, String msg) {
                        // Apart from the base class handling, a failure changes nothing, so the
                        // previous results stay on screen.
                        super.onFailed(typeCode, msg);
                    }

                    @Override
                    public void onSuccess(YGFBaseResult result) {
                        super.onSuccess(result);
                        IncidentallyAddressResult addressResult = (IncidentallyAddressResult) result;
                        // The result is cast before its code is checked; a non-success code clears
                        // any shown results and shows the server's message as an error toast.
                        if (addressResult.getCode() != 10000) {
                            if (addressAdpater != null) {
                                addressAdpater.clearData();
                            }
                            showErrorToast(result.getCodeMessage());
                            return;
                        }
                        List<PoiBean> items = addressResult.getData();
                        if (items.size() > 0) {
                            tv_address_empty.setVisibility(View.GONE);
                            rv_address.setVisibility(View.VISIBLE);
                            // The adapter and its layout manager are created only on the first
                            // non-empty result; later results replace its data through setData.
                            if (addressAdpater == null) {
                                addressAdpater = new IncidentallyAddressAdpater(mActivity, items,
                                        new OnItemClickListener<PoiBean>() {
                                            @Override
                                            public void onItemClick(View v, PoiBean poiBean, int position) {
                                                Intent intent = new Intent();
                                                // The PoiBean is returned under the extra key
                                                // "address" with result code 21, so the caller must
                                                // read that key and code.
                                                intent.putExtra("address", poiBean);
                                                setResult(21, intent);
                                                finish();
                                            }
                                        });
                                LinearLayoutManager managerin = new LinearLayoutManager(mActivity);
                                managerin.setOrientation(LinearLayoutManager.VERTICAL);
                                rv_address.setLayoutManager(managerin);
                                rv_address.setAdapter(addressAdpater);
                            } else {
                                addressAdpater.setData(items);
                            }
                        } else {
                            // No matches hides the list and shows the empty hint, but leaves the
                            // adapter's old data in place; clearing the keyword later empties it.
                            rv_address.setVisibility(View.GONE);
                            tv_address_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
