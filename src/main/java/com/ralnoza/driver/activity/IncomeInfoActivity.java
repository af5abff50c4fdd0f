/*
 * Shows one income, expense or withdrawal record, passed in the starting Intent as a serializable
 * RVendorMoneyList under the key "modle". onCreate injects the annotated views and sets the title,
 * then getData fills the views from the record. The label and sign follow the record's Type, and
 * the status text and which status view shows follow its Status. subZeroAndDot trims trailing
 * zeros from the amount before it is shown.
 */
package com.ralnoza.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.model.RVendorMoneyList;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_layout_income_info)
public class IncomeInfoActivity extends BaseActivity implements View.OnClickListener{

	public static String KEY ="KEY";
	public static String VALUE ="IncomeStatementActivity";
	
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	//收支类型
	@ViewInject(R.id.income_tv_income_money_tv)
	private TextView income_tv_income_money_tv;
	//金额
	@ViewInject(R.id.income_tv_income_money)
	private TextView income_tv_income_money;
	//收款人
	@ViewInject(R.id.income_server_time)
	private TextView income_server_time;
	//收款银行
	@ViewInject(R.id.income_user_phone_num)
	private TextView income_user_phone_num;
	//收款账号
	@ViewInject(R.id.income_chinese_server)
	private TextView income_chinese_server;
	//到账状态
	@ViewInject(R.id.income_daozhangzhuangtai)
	private TextView income_daozhangzhuangtai;
	//到账状态
	@ViewInject(R.id.income_chulizhong)
	private TextView income_chulizhong;
	
	@ViewInject(R.id.income_finish)
	private TextView income_finish;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inject runs before initView because initView writes to tv_title, one of the annotated
		// fields.
		ViewUtils.inject(this);
		initView();
		getData();
	}

	//获取Intent传来的数据
	private void getData(){
		//获取传来的值
		RVendorMoneyList accountInfoModle = (RVendorMoneyList) getIntent()
						.getSerializableExtra("modle");
		// Status "5" or "6" counts as finished: the finish view shows and the in-progress view
		// hides. Any other status, for example "4", shows the in-progress view.
		if (accountInfoModle.Status.equals(5+"")){
			income_finish.setVisibility(View.VISIBLE);
			income_chulizhong.setVisibility(View.GONE);
		}else if (accountInfoModle.Status.equals(6+"")){
			income_finish.setVisibility(View.VISIBLE);
			income_chulizhong.setVisibility(View.GONE);
		}else {
			income_chulizhong.setVisibility(View.VISIBLE);
			income_finish.setVisibility(View.GONE);
		}
		


		// Type "1" is income, "2" expense and "3" withdrawal, and each appends " 元" to the
		// trimmed amount. "2" and "3" get a "-" sign, and any other type leaves both amount views
		// unchanged.
		if (accountInfoModle.Type.equals(1+"")) {
			income_tv_income_money_tv.setText("收入");
			income_tv_income_money.setText("+"
							+ subZeroAndDot(accountInfoModle.Money) + " 元");
		}else if (accountInfoModle.Type.equals(2+"")){
			income_tv_income_money.setText("-"
							+ subZeroAndDot(accountInfoModle.Money) + " 元");
			income_tv_income_money_tv.setText("支出");
		}else if (accountInfoModle.Type.equals(3+"")){
			income_tv_income_money_tv.setText("提现");
			income_tv_income_money.setText("-"
							+ subZeroAndDot(accountInfoModle.Money) + " 元");
		}
	
		// Appending "" turns a null field into the text "null" before it reaches setText.
		income_server_time.setText(accountInfoModle.ReceiverName + "");
		income_user_phone_num.setText(accountInfoModle.ReceiverBank+""); //设置收款银行
		income_chinese_server.setText(accountInfoModle.ReceiverAccount+"");
		//设置到账状态 ：已到账  ，处理中
		if (accountInfoModle.Status.equals(5+"")||accountInfoModle.Status.equals(6+"")) {
			income_daozhangzhuangtai.setText("到账状态：  提现成功");
		} else {
			income_daozhangzhuangtai.setText("到账状态：  处理中");
		}
	}

	
	private void initView() {
		tv_title.setText("收支详细");

	}

	/**
	 * The annotation binds the back button to this method, and that button's branch closes the
	 * screen.
	 */
	@OnClick(R.id.Btn_left)
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Trailing zeros are removed only when a dot appears after the first character. For example,
	 * "12.50" becomes "12.5" and "12.00" becomes "12." and then "12". "100" stays unchanged
	 * because it has no dot, and ".5" stays unchanged because its dot is at index 0.
	 */
	public static String subZeroAndDot(String s){
		if(s.indexOf(".") > 0){
			s = s.replaceAll("0+?$", "");//去掉多余的0
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return s;
	}
	
	 @Override
	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same name, so the analytics
		// calls stay paired.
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
