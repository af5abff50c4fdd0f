/*
 * Lets a driver configure two order-taking modes that cannot both be on (a route mode tied to a
 * destination, and a go-home mode tied to a home address), plus a distance range on a 1–10 tick
 * seek bar. Settings are fetched from the incidentally service singleton, copied into two
 * TemporaryBean fields and the widgets, and shown, or replaced by a retry panel on failure.
 * Turning a switch on or tapping an address row opens YGUIncidentallyAddressActivity for a result,
 * and onActivityResult writes the picked PoiBean back into the matching bean and label. The
 * confirm button reads the switches, both beans' pois, the seek bar and the tip text, and sends
 * them in one update request.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;
import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.android.jryghq.framework.ui.tickseekbar.OnSeekChangeListener;
import com.android.jryghq.framework.ui.tickseekbar.SeekParams;
import com.android.jryghq.framework.ui.tickseekbar.TickSeekBar;
import com.android.jryghq.framework.ui.tickseekbar.YGFTickSeekBar;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.dramerex.driver.yg_basic_service_d.api.incidentally.YGSIncidentallyServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallySettingResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.PoiBean;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.RangeBean;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.TemporaryBean;

@Route(path = "/ygu/YGUIncidentallyOrderSettingActivity")
public class YGUIncidentallyOrderSettingActivity extends YGFAbsBaseActivity implements OnSeekChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Request code for the go-home picker opened from the switch; the route-mode switch uses the
     * literal 17, and row taps use 19 and 20.
     */
    private static final int GO_HOME_REQUEST_CODE = 18;

    /**
     * Hidden together with the confirm button when loading fails, and shown again on any server
     * response.
     */
    ScrollView sv_content;

    ImageView back;
    TextView tv_shun_lu_sub_title;
    RelativeLayout ll_end_address;
    TextView tv_weizhi_content;
    Switch sw_shun_lu;
    TextView tv_shun_lu_second_title;
    Switch sw_gohome;
    TextView tv_gohome_second_title;
    RelativeLayout ll_gohome;
    TextView tv_gohome_content;
    YGFTickSeekBar tsb;
    TextView btn_confirm;
    private static final String TAG = YGUIncidentallyOrderSettingActivity.class.getSimpleName();
    /**
     * The seek bar runs from 1 to 10, and each step is worth 10 in the server's scale value, so
     * the sent scale is between 10 and 100.
     */
    private static final int DEFAULT_PROGRESS = 1;
    private static final int MAX_PROGRESS = 10;
    private static final int MIN_PROGRESS = 1;
    /**
     * Route-mode settings; its poi is replaced by picker results, reset when the switch goes off,
     * and read at submit.
     */
    TemporaryBean shunLuBean;
    LinearLayout ll_tip;
    /**
     * Go-home settings; replaced wholesale by the loaded config, after which only its poi changes.
     */
    TemporaryBean goHomeBean;
    TextView tv_tip;
    LinearLayout ll_content;
    LinearLayout ll_load_fail;
    ImageView error_iv;

    @Override
    protected int setLayout() {
        return R.layout.activity_shun_lu_order_setting;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        sv_content = findViewById(R.id.sv_content);
        tv_shun_lu_sub_title = findViewById(R.id.tv_shun_lu_sub_title);
        ll_end_address = findViewById(R.id.ll_end_address);
        tv_weizhi_content = findViewById(R.id.tv_weizhi_content);
        tv_shun_lu_second_title = findViewById(R.id.tv_shun_lu_second_title);
        tv_gohome_second_title = findViewById(R.id.tv_gohome_second_title);
        sw_shun_lu = findViewById(R.id.sw_shun_lu);
        sw_gohome = findViewById(R.id.sw_gohome);
        tv_gohome_content = findViewById(R.id.tv_gohome_content);
        ll_gohome = findViewById(R.id.ll_gohome);
        btn_confirm = findViewById(R.id.btn_confirm);
        tsb = findViewById(R.id.tsb);
        ll_content = findViewById(R.id.ll_content);
        ll_load_fail = findViewById(R.id.ll_load_fail);
        error_iv = findViewById(R.id.error_iv);
        tv_tip = findViewById(R.id.tv_tip);
        ll_tip = findViewById(R.id.ll_tip);
    }

    @Override
    protected void initData() {
        tsb.setMax(MAX_PROGRESS);
        tsb.setMin(MIN_PROGRESS);
        tsb.setProgress(DEFAULT_PROGRESS);
        // Both beans get a PoiBean before the request, so poi reads have an object even when
        // loading fails or a section is absent.
        shunLuBean = new TemporaryBean();
        shunLuBean.setPoi(new PoiBean());

        goHomeBean = new TemporaryBean();
        goHomeBean.setPoi(new PoiBean());

        getIncidentallyConfig();
    }

    /**
     * Fetches the saved settings and fills the widgets from the response.
     */
    private void getIncidentallyConfig() {
        showLoading();
        YGSIncidentallyServiceImp.getInstance().getIncidentallySetting(new YGFRequestCallBack(TAG) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                dismissLoading();
                // Shows the failure panel; tapping error_iv calls this method again.
                hideContentView();
            }

            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                dismissLoading();
                // Content is shown for any response code; a code other than 10000 only produces a
                // toast, and the widgets keep their defaults.
                showContentView();
                if (result.getCode() == 10000) {
                    IncidentallySettingResult incidentallySettingResult = (IncidentallySettingResult) result;
                    IncidentallySettingResult.DataBean data = incidentallySettingResult.getData();
                    if (data != null) {
                        TemporaryBean temporary = data.getTemporary();
                        if (temporary != null) {
                            // Replaces the bean object, so the PoiBean set in initData is dropped
                            // and the server's poi, possibly null, is used from here on.
                            shunLuBean = temporary;
                            if (temporary.getStatus() == 1) {
                                ll_end_address.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_shun_lu_second_title.getLayoutParams();
                                // The second title's bottom margin is 0 dp while the address row
                                // is shown and 47 dp while it is gone; the switch's off branch and
                                // result code 17 apply the same pair.
                                layoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity, 0);
                                tv_shun_lu_second_title.setLayoutParams(layoutParams);
                                if (temporary.getPoi() != null) {
                                    tv_weizhi_content.setText(temporary.getPoi().getName());
                                }
                            } else {
                                ll_end_address.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_shun_lu_second_title.getLayoutParams();
                                layoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity, 47);
                                tv_shun_lu_second_title.setLayoutParams(layoutParams);
                            }
                            tv_shun_lu_second_title.setText(shunLuBean.getTip());
                            // Set before setChecked, so the change listener can tell that this
                            // turn-on came from loaded data.
                            isInitShunLuSw = (temporary.getStatus() == 1);
                            sw_shun_lu.setChecked(temporary.getStatus() == 1);
                            tv_shun_lu_sub_title.setVisibility(temporary.getStatus() == 1 ? View.VISIBLE : View.GONE);
                        }

                        final TemporaryBean home = data.getHome();
                        if (home != null) {
                            goHomeBean = home;
                            sw_gohome.setChecked(home.getStatus() == 1);
                            tv_gohome_second_title.setText(home.getTip());
                            PoiBean poi = home.getPoi();
                            if (poi != null) {
                                // A poi with either coordinate empty counts as unset and shows the
                                // placeholder prompt in the blue colour; otherwise the name is
                                // shown, falling back to the address when the name is empty, in
                                // the dark grey colour.
                                if(TextUtils.isEmpty(poi.getLongitude()) || TextUtils.isEmpty(poi.getLatitude())){
                                    tv_gohome_content.setText("点击设置");
                                    tv_gohome_content.setTextColor(Color.parseColor("#ff1a63e8"));
                                }else {
                                    if (TextUtils.isEmpty(poi.getName())) {
                                        tv_gohome_content.setText(poi.getAddress());
                                        tv_gohome_content.setTextColor(Color.parseColor("#ff333333"));
                                    } else {
                                        tv_gohome_content.setText(poi.getName());
                                        tv_gohome_content.setTextColor(Color.parseColor("#ff333333"));
                                    }
                                }
                            }else {
                                tv_gohome_content.setText("点击设置");
                                tv_gohome_content.setTextColor(Color.parseColor("#ff1a63e8"));
                            }
                        }
                        // The tip row appears only when the range has a non-empty tip; a missing
                        // range hides it and resets the bar to the minimum.
                        RangeBean range = data.getRange();
                        if(range != null){
                            if(TextUtils.isEmpty(range.getTip())){
                                ll_tip.setVisibility(View.GONE);
                            }else {
                                ll_tip.setVisibility(View.VISIBLE);
                                tv_tip.setText(range.getTip());
                            }
                            // Integer division maps the server scale to a tick, for example 30
                            // becomes 3 and 35 also becomes 3, which a later submit sends back as
                            // "30".
                            tsb.setProgress(range.getScale()/10);
                        }else {
                            ll_tip.setVisibility(View.GONE);
                            tsb.setProgress(MIN_PROGRESS);
                        }
                    } else {
                        // A success code with no data still toasts the server message.
                        showErrorToast(result.getCodeMessage());
                    }

                } else {
                    showErrorToast(result.getCodeMessage());
                }

            }
        });
    }

    /**
     * Swaps the content and confirm button for the failure panel; showContentView does the
     * reverse, and each response calls one of the two.
     */
    public void hideContentView(){
        ll_load_fail.setVisibility(View.VISIBLE);
        sv_content.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
    }

    public void showContentView(){
        ll_load_fail.setVisibility(View.GONE);
        sv_content.setVisibility(View.VISIBLE);
        btn_confirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initAction() {
        // Only the switches, the two address rows, the retry icon, back and confirm drive
        // behaviour; the seek bar callbacks are empty.
        tsb.setOnSeekChangeListener(this);
        back.setOnClickListener(this);
        error_iv.setOnClickListener(this);
        ll_end_address.setOnClickListener(this);
        ll_gohome.setOnClickListener(this);
        sw_gohome.setOnCheckedChangeListener(this);
        sw_shun_lu.setOnCheckedChangeListener(this);
        btn_confirm.setOnClickListener(this);
    }

    // Set when the loaded config turns the switch on, so that change does not open the address picker
    private boolean isInitShunLuSw;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For go-home only turning on acts; turning it off keeps the stored poi, which is still
        // submitted with status 0.
        if (buttonView.getId() == R.id.sw_gohome) {
            if (isChecked) {
                // Enforces that the two modes are exclusive; setChecked(false) runs this method
                // again with isChecked false, which does nothing for this switch.
                if (sw_shun_lu.isChecked()) {
                    buttonView.setChecked(false);
                    showToast("顺路接单和回家模式不可同时开启");
                    return;
                }
                // The picker opens when there is no poi, or, in the next branch, when a coordinate
                // is missing; a poi with both coordinates lets the switch stay on with the stored
                // address.
                if (goHomeBean == null || goHomeBean.getPoi() == null) {
                    if(TextUtils.isEmpty(goHomeBean.getAlertTip())){
                        Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
                        startActivityForResult(intent, GO_HOME_REQUEST_CODE);
                    }else {
                        // When the server supplies an alert tip, a dialog asks first: its first
                        // button opens the picker and its second turns the switch back off.
                        YGFSelectDialog ygfSelectDialog = showSelectDialog("提示", goHomeBean.getAlertTip(),
                                "设置", new YGFOnDialogClickListener() {
                                    @Override
                                    public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                        Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
                                        startActivityForResult(intent, GO_HOME_REQUEST_CODE);
                                    }
                                }, "取消", new YGFOnDialogClickListener() {
                                    @Override
                                    public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                        sw_gohome.setChecked(false);
                                    }
                                });
                        // The dialog cannot be dismissed by touching outside or pressing back, so
                        // one of its two buttons must be chosen.
                        ygfSelectDialog.setCanceledOnTouchOutside(false);
                        ygfSelectDialog.setCancelable(false);
                    }
                } else if (TextUtils.isEmpty(goHomeBean.getPoi().getLongitude()) || TextUtils.isEmpty(goHomeBean.getPoi().getLatitude())) {
                    if(TextUtils.isEmpty(goHomeBean.getAlertTip())){
                        Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
                        startActivityForResult(intent, GO_HOME_REQUEST_CODE);
                    }else {
                        YGFSelectDialog ygfSelectDialog = showSelectDialog("提示", goHomeBean.getAlertTip(),
                                "设置", new YGFOnDialogClickListener() {
                                    @Override
                                    public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                        Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
                                        startActivityForResult(intent, GO_HOME_REQUEST_CODE);
                                    }
                                }, "取消", new YGFOnDialogClickListener() {
                                    @Override
                                    public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                        sw_gohome.setChecked(false);
                                    }
                                });
                        ygfSelectDialog.setCanceledOnTouchOutside(false);
                        ygfSelectDialog.setCancelable(false);
                    }
                }
            }
        } else if (buttonView.getId() == R.id.sw_shun_lu) {
            // Turning route mode on always asks for a fresh destination, whatever poi is stored.
            if (isChecked) {
                // The flag is consumed by one turn-on, so only the first change after loading
                // skips the picker.
                if(isInitShunLuSw){
                    isInitShunLuSw = false;
                    return;
                }
                if (sw_gohome.isChecked()) {
                    // Turning the switch back off runs this method again with isChecked false, so
                    // the off branch below also hides the row and resets the poi.
                    buttonView.setChecked(false);
                    showToast("顺路接单和回家模式不可同时开启");
                    return;
                }
                if(TextUtils.isEmpty(shunLuBean.getAlertTip())){
                    Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
                    // Result code 17 marks a pick started by the switch; a cancelled pick turns
                    // the switch back off.
                    startActivityForResult(intent, 17);
                }else {
                    YGFSelectDialog ygfSelectDialog = showSelectDialog("提示", shunLuBean.getAlertTip(),
                            "设置", new YGFOnDialogClickListener() {
                                @Override
                                public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                    Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
                                    startActivityForResult(intent, 17);
                                }
                            }, "取消", new YGFOnDialogClickListener() {
                                @Override
                                public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                    sw_shun_lu.setChecked(false);
                                }
                            });
                    ygfSelectDialog.setCanceledOnTouchOutside(false);
                    ygfSelectDialog.setCancelable(false);
                }
            } else {
                // Turning off hides the destination row, restores the 47 dp margin, and gives the
                // bean a fresh PoiBean, so a submit sends that empty poi's fields.
                ll_end_address.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_shun_lu_second_title.getLayoutParams();
                layoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity, 47);
                tv_shun_lu_second_title.setLayoutParams(layoutParams);
                tv_shun_lu_sub_title.setVisibility(View.GONE);
                shunLuBean.setPoi(new PoiBean());
            }
        }
    }

    /**
     * Request codes: 17 and 18 come from turning a switch on, and 19 and 20 from tapping an
     * address row while the mode stays as it is. For 17 and 18, a cancelled pick also reverts the
     * matching switch, but for 19 and 20 it leaves the state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancellation is recognised only by a missing "address" extra; resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_HOME_REQUEST_CODE:
                if (data == null || data.getSerializableExtra("address") == null) {
                    // Reverts the go-home switch when no address came back, so it is not left on
                    // without a picked home.
                    sw_gohome.setChecked(false);
                    break;
                }
                PoiBean ret = (PoiBean) data.getSerializableExtra("address");
                if (ret != null) {
                    goHomeBean.setPoi(ret);
                    if (TextUtils.isEmpty(ret.getName())) {
                        tv_gohome_content.setText(ret.getAddress());
                    } else {
                        tv_gohome_content.setText(ret.getName());
                    }
                    tv_gohome_content.setTextColor(Color.parseColor("#ff333333"));
                }
                break;
            case 17:
                if (data == null || data.getSerializableExtra("address") == null) {
                    // Reverting the route switch re-enters onCheckedChanged, whose off branch also
                    // resets shunLuBean's poi.
                    sw_shun_lu.setChecked(false);
                    break;
                }
                PoiBean ret1 = (PoiBean) data.getSerializableExtra("address");
                if (ret1 != null) {
                    // A successful pick makes the route layout match an enabled mode: row visible,
                    // margin 0 dp, sub title shown.
                    ll_end_address.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_shun_lu_second_title.getLayoutParams();
                    layoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity, 0);
                    tv_shun_lu_second_title.setLayoutParams(layoutParams);
                    tv_shun_lu_sub_title.setVisibility(View.VISIBLE);
                    shunLuBean.setPoi(ret1);
                    // Labels show the poi's name, or its address when the name is empty, as in the
                    // other result cases.
                    if (TextUtils.isEmpty(ret1.getName())) {
                        tv_weizhi_content.setText(ret1.getAddress());
                    } else {
                        tv_weizhi_content.setText(ret1.getName());
                    }
                }
                break;
            case 19:
                if (data == null || data.getSerializableExtra("address") == null) {
                    // cancelled edit: both switches stay as they are
                    break;
                }
                // Only the poi and label change here; the switch and the row's visibility are left
                // as they are.
                PoiBean ret19 = (PoiBean) data.getSerializableExtra("address");
                if (ret19 != null) {
                    shunLuBean.setPoi(ret19);
                    if (TextUtils.isEmpty(ret19.getName())) {
                        tv_weizhi_content.setText(ret19.getAddress());
                    } else {
                        tv_weizhi_content.setText(ret19.getName());
                    }
                }
                break;
            case 20:
                // A cancelled home-row edit keeps the current home address and switch state.
                if (data == null || data.getSerializableExtra("address") == null) {
                    break;
                }
                PoiBean ret20 = (PoiBean) data.getSerializableExtra("address");
                if (ret20 != null) {
                    // Also sets the dark grey colour, which replaces the blue placeholder colour
                    // shown for an unset home.
                    goHomeBean.setPoi(ret20);
                    if (TextUtils.isEmpty(ret20.getName())) {
                        tv_gohome_content.setText(ret20.getAddress());
                    } else {
                        tv_gohome_content.setText(ret20.getName());
                    }
                    tv_gohome_content.setTextColor(Color.parseColor("#ff333333"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Progress is not tracked while dragging; the submit reads tsb.getProgress() directly.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStartTrackingTouch(TickSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(TickSeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.ll_end_address) {
            // A row tap uses its own request code, so the result updates the address without
            // reverting the switch on cancel.
            Intent intent = new Intent(mActivity, YGUIncidentallyAddressActivity.class);
            startActivityForResult(intent, 19);
        } else if (v.getId() == R.id.ll_gohome) {
            Intent intent = new Intent(this, YGUIncidentallyAddressActivity.class);
            startActivityForResult(intent, 20);
        } else if (v.getId() == R.id.error_iv) {
            // Retry from the failure panel repeats the full load.
            getIncidentallyConfig();
        } else if (v.getId() == R.id.btn_confirm) {
            submitIncidentallyConfig();
        }
    }

    /**
     * Sends the current screen state in one request; nothing is checked locally before sending.
     */
    private void submitIncidentallyConfig() {
        // A null poi is replaced by a fresh PoiBean, so the getters below are called on an object.
        PoiBean shunLuPoi = shunLuBean.getPoi();
        if (shunLuPoi == null) {
            shunLuPoi = new PoiBean();
        }
        PoiBean goHomePoi = goHomeBean.getPoi();
        if (goHomePoi == null) {
            goHomePoi = new PoiBean();
        }
        showLoading();
        // Switch states become 1 or 0, and the scale is the tick times ten as a string, for
        // example tick 4 sends "40"; the range tip text is sent back as it is shown.
        YGSIncidentallyServiceImp.getInstance().updateIncidentallySetting(sw_shun_lu.isChecked() ? 1 : 0, shunLuPoi.getPoi_id(),
                shunLuPoi.getLatitude(), shunLuPoi.getLongitude(), shunLuPoi.getAddress(), shunLuPoi.getName(),
                sw_gohome.isChecked() ? 1 : 0, goHomePoi.getPoi_id(), goHomePoi.getLongitude(), goHomePoi.getLatitude(), goHomePoi.getAddress()
                , goHomePoi.getName(), tsb.getProgress() * 10 + "",tv_tip.getText().toString(),new YGFRequestCallBack(TAG){
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // A failed submit only removes the loading indicator; the screen keeps the
                        // user's changes for another try.
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(YGFBaseResult result) {
                        super.onSuccess(result);
                        dismissLoading();
                        // Only code 10000 counts as success; its toast uses the server message
                        // when present, otherwise fixed text.
                        if (result.getCode() != 10000) {
                            showErrorToast(result.getCodeMessage());
                        } else if(TextUtils.isEmpty(result.getCodeMessage())){
                            showSuccessToast("更新配置成功");
                        }else {
                            showSuccessToast(result.getCodeMessage());
                        }
                    }
                });
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }
}
