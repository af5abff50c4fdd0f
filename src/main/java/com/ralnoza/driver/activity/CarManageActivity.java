/*
 * Shows a vendor's cars grouped by city. initData posts the login and vendor ids to
 * CarVendor/CarListNew, then fillData fills the city grid and lists the cars of the first city.
 * Tapping a city stores its index and calls doUpdate. doUpdate refetches the same endpoint and
 * lists the cars of that city. The add button stores a default city in LocalUserModel and then
 * opens NewAddCarActivity with request code 21; a result code of 22 reloads everything. Citylist
 * and list are shared with the adapters and refilled in place, so each clear and refill reaches
 * the adapters that hold them.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.CarTypeAdapter;
import com.ralnoza.driver.adapter.ModelCityAdapter;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.IAdCarActivitySelect;
import com.ralnoza.driver.model.CarList;
import com.ralnoza.driver.model.CarListVendorCarModelList;
import com.ralnoza.driver.model.CityListModel;
import com.ralnoza.driver.widget.xlistview.XListView;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车辆管理页面显示类
 */
@ContentView(R.layout.activity_layout_car_manage)
public class CarManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Extra key, and a value naming this screen; initView reads the launching intent's extra under
     * KEY.
     */
    public static String KEY = "KEY";
    public static String VALUE = "CarManageActivity";

    private RelativeLayout have_cars;
    @ViewInject(R.id.caract_ll_no_car)
    private LinearLayout caract_ll_no_car;
    @ViewInject(R.id.caract_lv_car_type)
    private XListView caract_lv_car_type;
    @ViewInject(R.id.city_grid)
    private GridView city_grid;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.Btn_left)
    private ImageButton Btn_left;

    private CarTypeAdapter adapter;
    private ModelCityAdapter cityAdapter;
    private CarList model;
    private int REQUEST_CODE = 0;
    /**
     * Backing rows for CarTypeAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter built on it sees the new rows.
     */
    private List<CarListVendorCarModelList> list = new ArrayList<CarListVendorCarModelList>();
    /**
     * Cities from the last successful response, shared by both adapters; its size decides which
     * default city the add button stores.
     */
    private List<CityListModel> Citylist = new ArrayList<CityListModel>();
    public static int RESULT_CODE_ADDCARTYPE = 1;
    /**
     * Index of the city last tapped in the grid. It starts at 0 and picks the default city when
     * more than one city exists.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        initView();
    }

    private void initView() {

        ImageView btn_left = (ImageView)findViewById(R.id.Btn_left);
        TextView tv_right = (TextView)findViewById(R.id.tv_right);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        GridView city_grid = (GridView)findViewById(R.id.city_grid);
        XListView caract_lv_car_type = (XListView)findViewById(R.id.caract_lv_car_type);

        // 设置点击监听
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("添加");
        tv_title.setText("车辆管理");
        // Static hook on CarTypeAdapter: when a row action reports success, the whole list is
        // reloaded. Being static, it points at the screen that ran initView most recently.
        CarTypeAdapter.IAdCarActivitySelect = new IAdCarActivitySelect() {
            @Override
            public void OnSuccess(int i) {
                initData();// 重新加载数据
            }

            @Override
            public void OnCancel(String msg) {

            }
        };
        // getExtras() returns null when the intent carries no extras, so callers must put at least
        // one extra before starting this screen.
        Bundle bd = getIntent().getExtras();
        bd.getString(KEY);
        initData();

        city_grid.setOnItemClickListener(this);
        // Pull-to-refresh and load-more are both off; reloads go through initData instead.
        caract_lv_car_type.setPullRefreshEnable(false);
        caract_lv_car_type.setPullLoadEnable(false);

        tv_right.setOnClickListener(this);
    }


/**
* Description: 加载所有数据
*/
 private void initData() {
    // The response is a list whose first element carries Result and the per-city car lists; only a
    // Result of "1" reaches fillData.
    if(N.isConnected(BaseApplication.getInstance())){
         P.OperationIng("正在加载");
        LocalUserModel userModel = new LocalUserModel();
        MicroRequestParams params = new MicroRequestParams();
        params.put("LoginId", "" +userModel.getLoginId());
        params.put("VendorId","" + userModel.getVendorId());
        // PageIndex is sent empty; doUpdate sends the same three parameters.
        params.put("PageIndex", "");
        TypeToken<List<CarList>> typeToken = new TypeToken<List<CarList>>() {
        };
        new FinalFetch<CarList>(new IFetch<CarList>() {
            @Override
            public void onSuccess(List<CarList> datas) {
                // An empty response or a Result other than "1" leaves the current views unchanged,
                // and both paths still reach the success step below.
                if (datas.size() > 0) {
                    model = datas.get(0);
                    if (model.Result != null && "1".equals(model.Result)) {
                        fillData(model);
                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                    }
                } else {
                    L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                }
                P.OperationSuccess("加载成功");
            }

            @Override
            public void onFail(ResultModel result) {
                L.I(Constant.CONNECT_FAILURE);
                P.OperationFail("请求失败");
            }

            public void onPrevious() {

            }

            @Override
            public void onFetching(int proccess) {

            }
        }, params, typeToken, "CarVendor/CarListNew");
    }else{
        T.D("无法连接网络");
    }

    }

    /**
     * Example: two cities, the first with three cars, puts both cities in the grid and those three
     * cars in the list. If the first city has no cars, the car list keeps its previous adapter and
     * rows.
     */
    private void fillData(CarList model) {
        // 有城市时显示城市列表,并显示第一个城市的车辆
        if (model.ModelCityList.size() > 0) {
            // The adapter is created before the refill but holds the same list instance, so the
            // addAll below shows up in it.
            cityAdapter = new ModelCityAdapter(CarManageActivity.this, Citylist);
            Citylist.clear();
            Citylist.addAll(model.ModelCityList);
            city_grid.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            if (model.ModelCityList.get(0).VendorCarModelList.size() > 0) {
                list.clear();
                adapter = new CarTypeAdapter(CarManageActivity.this, list, Citylist, cityAdapter);
                list.addAll(model.ModelCityList.get(0).VendorCarModelList);
                caract_lv_car_type.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            city_grid.setVisibility(View.VISIBLE);
            caract_ll_no_car.setVisibility(View.GONE);
        } else {
            city_grid.setVisibility(View.GONE);
            caract_ll_no_car.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_left:
                finish();
                break;
            case R.id.tv_right:
                // 当只有一个城市的时候去增加车辆会默认赋值
                if (Citylist.size() == 1) {
                    String CitrItemName = Citylist.get(0).CityName + "";
                    String CitrItemId = Citylist.get(0).CityId + "";
                    LocalUserModel locm = new LocalUserModel();
                    if (CitrItemName.equals(locm.getCityName())) {
                        locm.setAddCarCityType("2");// 同一个城市
                    } else {
                        locm.setAddCarCityType("1");// 不同城市
                    }
                    locm.setAddCarCityName(CitrItemName);
                    locm.setAddCarCityId(CitrItemId);

                    Intent intents = new Intent(CarManageActivity.this, NewAddCarActivity.class);
                    // Request code 21 is the one onActivityResult checks.
                    startActivityForResult(intents, 21);
                } else if (Citylist.size() > 1) {
                    // 多个城市时使用当前选中的城市作为默认
                    String CitrItemName = Citylist.get(position).CityName + "";
                    String CitrItemId = Citylist.get(position).CityId + "";
                    LocalUserModel locm = new LocalUserModel();
                    locm.setAddCarCityName(CitrItemName);
                    locm.setAddCarCityId(CitrItemId);
                    locm.setAddCarCityType("1");
                    Intent intents = new Intent(CarManageActivity.this, NewAddCarActivity.class);
                    startActivityForResult(intents, 21);
                } else {
                    // With no cities, only the type "2" is stored, with no city name or id.
                    Intent intents = new Intent(CarManageActivity.this, NewAddCarActivity.class);
                    new LocalUserModel().setAddCarCityType("2");// 没有城市
                    startActivityForResult(intents, 21);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Highlights the tapped city, remembers it for the add button, then refetches that city's
        // cars.
        cityAdapter.setSeclection(position);
        this.position = position;
        System.out.println(this.position);
        doUpdate(position);
    }

    /**
     * Calls the same endpoint as initData and lists the cars of the city at position in the fresh
     * response; for example, tapping the second city shows ModelCityList.get(1). The grid is only
     * redrawn, not rebuilt.
     */
    private void doUpdate(final int position) {
        if(N.isConnected(BaseApplication.getInstance())){
             P.OperationIng("正在加载");
            LocalUserModel userModel = new LocalUserModel();
             MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId", "" +userModel.getLoginId());
            params.put("VendorId","" + userModel.getVendorId());
            params.put("PageIndex", "");
             TypeToken<List<CarList>> typeToken = new TypeToken<List<CarList>>() {
            };
            new FinalFetch<CarList>(new IFetch<CarList>() {
            @Override
            public void onSuccess(List<CarList> datas) {
                if (datas.size() > 0) {
                    model = datas.get(0);
                    if (model.Result != null && "1".equals(model.Result)) {
                        list.clear();
                        adapter = new CarTypeAdapter(CarManageActivity.this, list, Citylist,
                                cityAdapter);
                        list.addAll(model.ModelCityList.get(position).VendorCarModelList);
                        caract_lv_car_type.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        cityAdapter.notifyDataSetChanged();
                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                    }
                } else {
                    L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                }
                P.OperationSuccess("加载成功");
            }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                     P.OperationFail("请求失败");
                }

                @Override
                public void onPrevious() {

                }

            @Override
            public void onFetching(int proccess) {

            }
        }, params, typeToken, "CarVendor/CarListNew");
        }else{
            T.D("无法连接网络");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen returns result code 22 for request 21; any other result
        // leaves the list as it is.
        if (requestCode == 21 && resultCode == 22) {
            initData();// 更新数据
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking: onPageStart here pairs with onPageEnd in onPause under
        // the same page name.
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
