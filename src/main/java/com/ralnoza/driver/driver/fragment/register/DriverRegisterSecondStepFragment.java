/*
 * Collects a rental company's registration details as the second step of a driver registration
 * flow. On initData it shows a progress dialog, fetches previously saved registration data using
 * the user's open token, and fills the form fields with it. Tapping the city field opens a city
 * picker for a result, which sets cityId and the city label. The next button checks the required
 * fields, posts every field plus cityId and the token, and on success tells the host activity to
 * show step 2. Back sends an isGoBack flag instead. The host activity must implement
 * FragmentOnSelectedListener, which onAttach enforces.
 */
package com.ralnoza.driver.driver.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.ASeletecCityActivity;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.bean.CarRegisterData;
import com.ralnoza.driver.driver.bean.CarRegisterDataBean;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName:DriverRegisterSecondStepFragment
 * Description:司机买车租赁加盟步骤第二步
 */
public class DriverRegisterSecondStepFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; back() and selectedFragment() both skip their callback
     * while it is null.
     */
    private FragmentOnSelectedListener fragmentOnSelectedListener;

    private ImageView view_header_back;
    private TextView view_header_content;

    /**
     * Read-only city label, filled by the echoed data or by the picker result; tapping it opens
     * the city picker.
     */
    private TextView companyact_et_wherecity_info;
    private EditText companyact_et_companyname_info;
    private EditText companyact_et_companyaddress_info;
    private EditText companyact_et_contactname_info;
    private EditText companyact_et_contactphone_info;
    private EditText companyact_et_phonenum_info;
    private EditText companyact_et_faxnum_info;
    private EditText companyact_et_companyemail_info;
    private Button register_second_step_next_step;
    private CustomDialog dialog;
    /**
     * City id sent with the form; set from the echoed data or the picker result, and still null if
     * neither has happened.
     */
    private String cityId;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int REQUEST_CODE = 0;
    /**
     * Set only from the picker result; the echoed data writes the label directly instead.
     */
    private String cityName;


    //传给城市选择页面的 KEY 值
    public static String VALUE = "CompanyInfoActivity";

    @Override
    public int getContentViewId() {
        // Layout that must contain every view id looked up in initView.
        return R.layout.driver_register_step_two_fragment;
    }

    /**
     * No arguments are read, so this step needs nothing from the host beyond the listener.
     */
    @Override
    public void getArguments(Bundle bundle) {

    }

    @Override
    public void initView() {
        // Views are looked up in the inflated root view; initListener relies on these fields
        // already being assigned.
        view_header_back = (ImageView) view.findViewById(R.id.view_header_back);
        view_header_content = (TextView) view.findViewById(R.id.view_header_content);
        companyact_et_wherecity_info = (TextView) view.findViewById(R.id.companyact_et_wherecity_info);
        companyact_et_companyname_info = (EditText) view.findViewById(R.id.companyact_et_companyname_info);
        companyact_et_companyaddress_info = (EditText) view.findViewById(R.id.companyact_et_companyaddress_info);
        companyact_et_contactname_info = (EditText) view.findViewById(R.id.companyact_et_contactname_info);
        companyact_et_contactphone_info = (EditText) view.findViewById(R.id.companyact_et_contactphone_info);
        companyact_et_phonenum_info = (EditText) view.findViewById(R.id.companyact_et_phonenum_info);
        companyact_et_faxnum_info = (EditText) view.findViewById(R.id.companyact_et_faxnum_info);
        companyact_et_companyemail_info = (EditText) view.findViewById(R.id.companyact_et_companyemail_info);
        register_second_step_next_step = (Button) view.findViewById(R.id.register_second_step_next_step);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        register_second_step_next_step.setOnClickListener(this);
        companyact_et_wherecity_info.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Header title, meaning lease company joining.
        view_header_content.setText("租赁公司加盟");
        // Created before requestData, which shows it at once.
        dialog = new CustomDialog(activity);
        requestData();
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 回显数据
     */
    private void requestData() {
        // Shown before the request; each of the three callbacks dismisses it, so no path leaves it
        // open.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        // The open token is the only parameter, so the server picks the record by the current
        // user.
        params.put(Constants.OPEN_TOKEN, localUserModel.getOpenToken());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, CarRegisterDataBean.class,
                Constants.URL_DRIVER_GetCarRegisterData, params, new ResultListener<CarRegisterDataBean>() {
                    @Override
                    public void success(CarRegisterDataBean response) {
                        dialog.dismiss();
                        // Only Result 1 with non-null Data fills the form; any other response
                        // leaves the fields as they are, with no message.
                        if (response != null && response.Result == 1) {
                            if (response.Data != null) {
                                CarRegisterData data = response.Data;
                                // The numeric CityId becomes a string here so it matches the
                                // picker's string extra, and it is kept for the later submission.
                                cityId = data.CityId + "";
                                companyact_et_wherecity_info.setText(data.CityName);
                                companyact_et_companyname_info.setText(data.CompanyName);
                                companyact_et_companyaddress_info.setText(data.CompanyAddress);
                                companyact_et_contactname_info.setText(data.RelatPeopleName);
                                companyact_et_contactphone_info.setText(data.RelatPeoplePhone);
                                // The phone-number field holds RelatPeopleName2 and the fax field
                                // holds RelatPeopleMobile2; onClick reads them back under the same
                                // keys, so the round trip stays consistent.
                                companyact_et_phonenum_info.setText(data.RelatPeopleName2);
                                companyact_et_faxnum_info.setText(data.RelatPeopleMobile2);
                                companyact_et_companyemail_info.setText(data.CompanyEmail);

                            }
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // Failure only closes the dialog; the user sees no error and the fields
                        // stay empty.
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener makes this cast fail, and the failure is
            // rethrown as a ClassCastException with a message.
            fragmentOnSelectedListener = (FragmentOnSelectedListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("must implement RegisterFragmentOnSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles the three views
        // registered in initListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_header_back:
                back();
                break;
            case R.id.register_second_step_next_step:
                // Values are trimmed here and passed to nextStep, so surrounding spaces never
                // reach the server.
                String CityName = companyact_et_wherecity_info.getText().toString().trim();
                String CompanyName = companyact_et_companyname_info.getText().toString().trim();
                String CompanyAddress = companyact_et_companyaddress_info.getText().toString().trim();

                String RelatPeopleName = companyact_et_contactname_info.getText().toString().trim();
                String RelatPeoplePhone = companyact_et_contactphone_info.getText().toString().trim();
                String RelatPeopleName2 = companyact_et_phonenum_info.getText().toString().trim();
                String RelatPeopleMobile2 = companyact_et_faxnum_info.getText().toString().trim();
                String CompanyEmail = companyact_et_companyemail_info.getText().toString().trim();

                // Checks run in a fixed order and only the first empty field is reported; for
                // example, with both company name and address empty, only the company name toast
                // appears. Phone number, fax and email are optional.
                if (TextUtils.isEmpty(companyact_et_wherecity_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择所在城市");
                } else if (TextUtils.isEmpty(companyact_et_companyname_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择公司名称");
                } else if (TextUtils.isEmpty(companyact_et_companyaddress_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择公司地址");
                } else if (TextUtils.isEmpty(companyact_et_contactname_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择联系人姓名");
                } else if (TextUtils.isEmpty(companyact_et_contactphone_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择联系电话");
                } else {
                    nextStep(CityName, CompanyName, CompanyAddress, RelatPeopleName, RelatPeoplePhone,
                            RelatPeopleName2, RelatPeopleMobile2, CompanyEmail);
                }
                break;
            case R.id.companyact_et_wherecity_info:
                // The KEY extra tells the picker which screen called it.
                Intent intent = new Intent(context, ASeletecCityActivity.class);
                intent.putExtra("KEY", VALUE);
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 点击回退按钮
     */
    private void back() {
        // The host reads isGoBack to return to the previous step; nothing is sent if the listener
        // is absent.
        if (fragmentOnSelectedListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGoBack", true);
            fragmentOnSelectedListener.onSelected(bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 212 from this request is accepted; any other code, including a
        // cancelled picker, leaves the city unchanged.
        if (requestCode == REQUEST_CODE && resultCode == 212) {
            cityId = data.getStringExtra("CityId");
            cityName = data.getStringExtra("CityName");
            // Only the label is set here; cityId above is what nextStep actually submits.
            companyact_et_wherecity_info.setText(cityName + "");
        }
    }

    /**
     * 创建一个租赁公司接口
     *
     * @param CityName
     * @param CompanyName
     * @param CompanyAddress
     * @param RelatPeopleName
     * @param RelatPeoplePhone
     * @param RelatPeopleName2
     * @param RelatPeopleMobile2
     * @param CompanyEmail
     */
    private void nextStep(String CityName, String CompanyName, String CompanyAddress,
                          String RelatPeopleName, String RelatPeoplePhone, String RelatPeopleName2, String RelatPeopleMobile2, String CompanyEmail) {
        // Dialog shown for the duration of the submit; every callback dismisses it.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        // Comes from the field rather than a parameter, so it reflects the last echo or picker
        // result.
        params.put("CityId", cityId);
        params.put("CityName", CityName);
        params.put("CompanyName", CompanyName);
        params.put("CompanyAddress", CompanyAddress);
        params.put("RelatPeopleName", RelatPeopleName);
        params.put("RelatPeoplePhone", RelatPeoplePhone);
        params.put("RelatPeopleName2", RelatPeopleName2);
        params.put("RelatPeopleMobile2", RelatPeopleMobile2);
        params.put("CompanyEmail", CompanyEmail);
        // The token ties the submission to the current user, as in requestData.
        params.put(Constants.OPEN_TOKEN, localUserModel.getOpenToken());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
                Constants.URL_DRIVER_CarRegisterData, params, new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        if (response != null && response.Result == 1) {
                            // Advances only on Result 1; any other result, an empty response or an
                            // error keeps the user on this step with no message.
                            selectedFragment(2);
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 跳转到下一步
     *
     * @param selectId
     */
    public void selectedFragment(int selectId) {
        // A no-op while the fragment is detached.
        if (fragmentOnSelectedListener == null)
            return;
        Bundle bundle = new Bundle();
        // The host switches fragments based on selectId; this step sends 2.
        bundle.putInt("selectId", selectId);
        fragmentOnSelectedListener.onSelected(bundle);
    }


}
