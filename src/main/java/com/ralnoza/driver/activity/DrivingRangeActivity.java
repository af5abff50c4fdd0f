/*
 * Lets a driver close an order by entering the distance driven and a service duration, then posts
 * both to the CarVendor/EndService endpoint. The duration comes from a picker dialog whose
 * callback stores day, hour and minute fields and tags the time view. The confirm click validates
 * the inputs, turns those fields into a total in minutes and sends the request with the order id
 * taken from the launching intent. On a result of "1" it calls the static IEndServiceSuccess
 * callback and closes the screen.
 */
package com.ralnoza.driver.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.IEndServiceSuccess;
import com.ralnoza.driver.model.CarVendorReplyOrder;
import com.ralnoza.driver.widget.datetimerpiker.DatePickerDialog;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.Q;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ContentView(R.layout.activity_layout_driving_range)
public class DrivingRangeActivity extends BaseActivity implements View.OnClickListener {
	
	

	/**关键键值对*/
	public static String KEY="KEY";
	public static String VALUE="DrivingRangeActivity";
	
	private String OrderId="";
	private String Kilometer="";
	private String Minutes="";
	@ViewInject(R.id.rangeact_tv_drivingrange_confrime)
	private TextView rangeact_tv_drivingrange_confrime;
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.rangeact_tv_service_time)
	private TextView rangeact_tv_service_time;
	@ViewInject(R.id.rangeact_et_driving_range)
	private EditText rangeact_et_driving_range;
	/**
	 * Static callback that is invoked on a successful end-of-service reply, so it must be assigned
	 * before this screen confirms.
	 */
	public static IEndServiceSuccess IEndServiceSuccess;
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	private void EndService() {
		// The order id is read here, at send time, from the "OrderId" intent extra; string
		// concatenation below turns a missing extra into the text "null".
		OrderId=getIntent().getStringExtra("OrderId");
		// Without a connection no request is built and only a message is shown.
		if(N.isConnected(BaseApplication.getInstance())){
			P_2.OperationIng("正在加载");
			LocalUserModel user=new LocalUserModel();
			MicroRequestParams params=new MicroRequestParams();
			params.put("LoginId", ""+user.getLoginId());
			params.put("VendorId", ""+user.getVendorId());
			params.put("OrderId",""+ OrderId);
			params.put("Kilometer", ""+Kilometer);
			params.put("Minutes",""+ Minutes);
			// Tells the fetcher to parse the reply as a list of CarVendorReplyOrder.
			TypeToken<List<CarVendorReplyOrder>> token=new TypeToken<List<CarVendorReplyOrder>>(){};
			
			new FinalFetch<CarVendorReplyOrder>(new IFetch<CarVendorReplyOrder>() {
				@Override
				public void onSuccess(List<CarVendorReplyOrder> datas) {
					P_2.OperationSuccess("加载成功");
					// Only the first element is examined, and its Result must be exactly "1" for
					// the order to count as ended; an empty list or any other value just logs.
					if(datas.size()>0){
						CarVendorReplyOrder baseModel=datas.get(0);
						if(baseModel.Result!=null&&"1".equals(baseModel.Result)){
							if(baseModel!=null){
								IEndServiceSuccess.OnSuccess();
								finish();
								overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
							}
						}else{
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
					}else{
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}
				@Override
				public void onPrevious() {
				}
				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}
				@Override
				public void onFetching(int proccess) {
				}
			}, params, token, "CarVendor/EndService");
		}else{
			T.D("无法连接网络");
		}
	
	}

	private void initView() {
		tv_title.setText("行驶里程");
	}
	/**
	 * Back, confirm and service-time clicks all arrive here through the annotation binding.
	 */
	@OnClick({R.id.Btn_left,R.id.rangeact_tv_drivingrange_confrime,R.id.rangeact_tv_service_time})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_left:
			finish();
			overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
			break;
		case R.id.rangeact_tv_drivingrange_confrime:
			if(CheckInfo()){
			// Kilometer is taken from the field only after CheckInfo has passed, so it is never
			// empty or non-positive when sent.
			Kilometer=rangeact_et_driving_range.getText().toString().trim();
				// The minute total comes from the day, hour and minute fields stored by the service time
				// picker. They stay 0 if no time was ever picked.
				Minutes=""+(day*24*60+xiaoShi*60+minate);
				// For example, a pick of 1 day, 2 hours and 30 minutes gives 1440 + 120 + 30, so
				// Minutes is "1590".
				EndService();
			}
			break;
		case R.id.rangeact_tv_service_time:
			ShowDialog();
			break;
		}
	}

	/**
	 * Checks run in order and only the first failing one shows a message. Text that is not a
	 * number makes parseDouble throw rather than return false.
	 */
	private boolean CheckInfo() {
		boolean b=false;
		//检测行程公里数不能为空
		if(Q.isEmpty(rangeact_et_driving_range.getText().toString().trim())){
			T.D("行驶公里数不能为空");
		}else
		//行程公里数必须大于0
		if(Double.parseDouble(rangeact_et_driving_range.getText().toString().trim())<=0){
				T.D("行驶公里数必须大于0");
		}else
		//服务时间不能为空
		if(Q.isEmpty(rangeact_tv_service_time.getText().toString().trim())){
			T.D("服务时间不能为空");
		}else{
			b=true;
		}
		return b;
	}
	
	
	
	/**
	 * Day, hour and minute from the last picker selection, read by the confirm click.
	 */
	int xiaoShi,minate,day;
	 private void ShowDialog() {
		// Initial values for the picker when nothing has been chosen yet; once a pick is made, the
		// tag on the time view replaces them.
		int[] date={1990,0,0};
	        if(rangeact_tv_service_time.getTag() != null){
	        	date = (int[]) rangeact_tv_service_time.getTag();
	        	date=(int[]) date;
	        }
	        DatePickerDialog dialog = new DatePickerDialog(this, date[0],date[1], date[2], new DatePickerDialog.OnSelectListener() {
	            public void onSelect(int[] date, String dateString) {
	                rangeact_tv_service_time.setText(dateString);
	                // Storing the picked array on the view lets the next dialog open at the
	                // previous choice.
	                rangeact_tv_service_time.setTag(date);
	                day=date[0];
	                xiaoShi=date[1];
	                minate=date[2];
	            }
	        });
	        dialog.show();
	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	            @Override
	            public void onDismiss(DialogInterface dialog) {
	            }
	        });
	 }
	 @Override
	protected void onResume() {
		super.onResume();
		// The page start here is paired with the page end in onPause under the same page name.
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
