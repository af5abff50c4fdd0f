/*
 * Lists a vendor's car models in swipeable rows, each with a menu that deletes the model on the
 * server. generateView builds each row and attaches the menu click. fillValues writes the texts
 * and tags the menu with the row's current position, which the click reads back. doDelete sends
 * the delete request and, when the result is "1", closes the swipe, removes the item from the list
 * and refreshes. When that empties the list, it also drops the first city entry and reports
 * through the static IAdCarActivitySelect callback.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.IAdCarActivitySelect;
import com.ralnoza.driver.model.CarListVendorCarModelList;
import com.ralnoza.driver.model.CityListModel;
import com.ralnoza.driver.model.UpdateCarModel;
import com.ralnoza.driver.widget.xlistview.BaseSwipeAdapter;
import com.ralnoza.driver.widget.xlistview.SwipeLayout;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;

import java.util.List;

public class CarTypeAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private List<CarListVendorCarModelList> list;

    /**
     * Static, so every instance shares it. It must be set before a delete empties the list, since
     * OnSuccess is called on it then.
     */
    public static IAdCarActivitySelect IAdCarActivitySelect;

    private String id;
    private List<CityListModel> Citylist;
    private ModelCityAdapter cityAdapter;

    /**
     * The lists are held as given, so removals in doDelete change the caller's lists as well.
     */
    public CarTypeAdapter(Context mContext, List<CarListVendorCarModelList> list, List<CityListModel> Citylist,
            ModelCityAdapter cityAdapter) {
        this.mContext = mContext;
        this.list = list;
        this.Citylist = Citylist;
        this.cityAdapter = cityAdapter;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id, whatever its position.
        return R.id.swipe;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View generateView(final int position, ViewGroup parent) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.item_layout_add_car, parent, false);

        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        // The menu click deletes the item at the position this view was last filled for.
        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the Integer that fillValues stored. The click therefore deletes the
                // row last bound to this view, which after reuse can differ from the position
                // generateView was called with.
                int pos = (Integer) view.getTag();
                doDelete(list.get(pos).Id, pos, swipeLayout);
            }
        });

        return v;
    }

    /**
     * Puts LoginId, VendorId and the model Id into the request for CarVendor/DeleteCarModel.
     * Nothing further is called on the FinalFetch after it is built.
     */
    public void doDelete(String id, final int position, final SwipeLayout swipeLayout) {

        LocalUserModel locModel = new LocalUserModel();
        MicroRequestParams params = new MicroRequestParams();
        params.put("LoginId", "" + locModel.getLoginId());
        params.put("VendorId", "" + locModel.getVendorId());
        params.put("Id", "" + id);

        TypeToken<List<UpdateCarModel>> typeToken = new TypeToken<List<UpdateCarModel>>() {
        };

        FinalFetch<UpdateCarModel> finalFecth = new FinalFetch<UpdateCarModel>(
                new IFetch<UpdateCarModel>() {

                    @Override
                    public void onSuccess(List<UpdateCarModel> datas) {

                        // Success means a first element whose Result is "1". An empty response or
                        // any other result is only logged, and the list stays unchanged.
                        if (datas.size() > 0) {
                            if ("1".equals(datas.get(0).Result)) {
                                swipeLayout.close();
                                // The position captured when the delete was requested is used as
                                // the index, so it relies on the list not having shifted while the
                                // request was running.
                                list.remove(position);
                                if (list.size() == 0) {
                                    // Example: deleting the only model leaves size 0, so the first
                                    // city entry is removed and the callback receives position 0.
                                    Citylist.remove(0);
                                    IAdCarActivitySelect.OnSuccess(position);
                                }
                                notifyDataSetChanged();
                            } else {
                                L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                            }
                        } else {
                            L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                        }
                    }

                    @Override
                    public void onPrevious() {
                    }

                    @Override
                    public void onFetching(int proccess) {
                    }

                    @Override
                    public void onFail(ResultModel result) {
                        L.I(Constant.CONNECT_FAILURE);
                    }
                },
                params,
                typeToken,
                "CarVendor/DeleteCarModel");
    }

    @Override
    public void fillValues(int position, View convertView) {
        TextView item_tv_car_name = (TextView) convertView.findViewById(R.id.item_tv_car_name);
        TextView item_tv_car_num = (TextView) convertView.findViewById(R.id.item_tv_car_num);
        TextView item_tv_car_type = (TextView) convertView.findViewById(R.id.item_tv_car_type);
        // This tag is what the menu click in generateView reads to find the row to delete.
        convertView.findViewById(R.id.ll_menu).setTag(position);
        item_tv_car_type.setText("" + list.get(position).CarModelName);
        item_tv_car_name.setText("" + list.get(position).CarName);
        // The null branch hides the number. The non-null branch sets text and shows it again, as a
        // recycled view may have been hidden.
        if (list.get(position).VehicleNumber == null) {
            item_tv_car_num.setVisibility(View.INVISIBLE);
        } else {
            item_tv_car_num.setText("" + list.get(position).VehicleNumber);
            item_tv_car_num.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
