/*
 * Shows a driver's account screen and keeps its bank-card and balance labels current. Each onStart
 * posts the local login and vendor ids to "VendorBalance/GetBankInfo", stores the first result's
 * BankInfo in orderList, and fills in the card status and trimmed balance. initView puts callbacks
 * into static fields of AddBankCardActivity and BalanceTurnOutActivity, and those callbacks change
 * the labels and the remembered bank name, icon and amount. onClick then opens the add-card,
 * income or withdrawal screen, passing orderList fields as extras; any remembered values from the
 * callbacks take the place of the loaded ones.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.GetBankInfo;
import com.ralnoza.driver.model.VendorBankInfoModeltData;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/** 账户结算  **/
@ContentView(R.layout.activity_layout_account_settlement)
public class AccountSettlementActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * ViewUtils.inject in onCreate fills these view fields from the annotated ids, so they stay
	 * null until that call has run.
	 */
	@ViewInject(R.id.accountact_rl_balance_num)
	private RelativeLayout accountact_rl_balance_num;
	@ViewInject(R.id.accountact_rl_balance_turnout)
	private RelativeLayout accountact_rl_balance_turnout;
	@ViewInject(R.id.accountact_rl_my_card)
	private RelativeLayout accountact_rl_my_card;
	@ViewInject(R.id.accountact_tv_balancenum_info)
	private TextView accountact_tv_balancenum_info;
	@ViewInject(R.id.accountact_tv_mycard_info)
	private TextView accountact_tv_mycard_info;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	
	/**
	 * All three child screens are started with this same request code, so onActivityResult can
	 * tell them apart only by resultCode.
	 */
	private int REQUEST_CODE = 0x00;
	/**
	 * Each intent built in onClick carries VALUE under KEY.
	 */
	public static String KEY = "KEY";
	public static String VALUE = "AccountSettlementActivity";
	/**
	 * These three start empty, and empty means no callback has supplied a value yet, so onClick
	 * uses the matching orderList field instead.
	 */
	private String mbalancNum = "";
	private String bankname = "";
	private String picurl = "";
	
	/**
	 * These are compared with the resultCode in onActivityResult.
	 */
	public static int RESULT_CODE_INCOMESTATEMENT = 0x01;
	public static int RESULT_CODE_BALATURNOUTNCE = 0x02;
	public static int RESULT_CODE_ADDBANKCARD = 0x03;
	
	/**
	 *  获取提现银行卡配置信息
	 * model
	 */
	private VendorBankInfoModeltData orderList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initView, which writes to tv_title.
		ViewUtils.inject(this);
		initView();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rather than onCreate fetches the data again each time the screen
		// becomes visible, including on return from a child screen, which resets labels that the
		// callbacks had changed.
		initData();
	};
	
	/**
	 * Sends the bank-info request when the check on N passes, and otherwise only shows a toast and
	 * sends nothing.
	 */
	private void initData() {
		if(N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			// Appending "" turns the ids into the String values that params.put is given here.
			params.put("LoginId", userModel.getLoginId()+"");
			params.put("VendorId", userModel.getVendorId()+"");
			// The TypeToken gives the fetch the List<GetBankInfo> type to parse the reply into.
			TypeToken<List<GetBankInfo>> typeToken = new TypeToken<List<GetBankInfo>>() {};
			/**
			 * 获取提现银行卡配置信息
			 */
			new FinalFetch<GetBankInfo>(new IFetch<GetBankInfo>() {
					@Override
					public void onPrevious() {
					}
					@Override
					public void onFetching(int proccess) {
					}
					@Override
					public void onSuccess(List<GetBankInfo> datas) {
						// FinalFetch hands an empty answer to onFail, so the list has items here.
						if (datas.size() > 0) {
							// Only the first element of the reply is read.
							GetBankInfo baseModel = datas.get(0);
							// Only Result "1" counts as success; any other value logs and the
							// indicator reports the failure.
							if(baseModel.Result != null && "1".equals(baseModel.Result)) {
								if(baseModel != null) {
									orderList = baseModel.BankInfo;
									// An empty CardNumber gives the label "暂未绑定", and onClick
									// compares the label against that exact text to pick the
									// withdrawal route.
									if(orderList.CardNumber.equals("")) {
										accountact_tv_mycard_info.setText("暂未绑定");
									}else {
										accountact_tv_mycard_info.setText("已绑定");
									}
									// The balance is trimmed first and then " 元" is appended.
									// For example, "120.00" becomes "120" and is shown as "120
									// 元" ("12.50" shows "12.5 元").
									accountact_tv_balancenum_info.setText(subZeroAndDot(orderList.AccountBalance)+" 元");
								}
								P_2.OperationSuccess("加载成功");
							} else {
								L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
								P_2.OperationFail(baseModel.ResultInfo);
							}
						} else {
							// An empty list only logs, and this branch makes no P_2 call.
							L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
						}
					}
					@Override
					public void onFail(ResultModel result) {
						L.I(Constant.CONNECT_FAILURE);
						P_2.OperationFail("请求失败");
					}
				},params, typeToken ,"VendorBalance/GetBankInfo");
		}else {
			Toast.makeText(BaseApplication.getInstance(), "无法连接网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Removes trailing zeros and then a trailing dot, but only when a dot appears after the first
	 * character. For example, "100" has no dot and stays "100", where the zero regex alone would
	 * make it "1"; "3.0" becomes "3." and then "3"; "100.50" becomes "100.5"; ".50" is left as it
	 * is because its dot is at index 0. A null argument throws NullPointerException at indexOf.
	 */
	public static String subZeroAndDot(String s) {
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉后面无用的零
			s = s.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
		}
		return s;
	}

	private void initView() {
		tv_title.setText("账户结算");
		
		/**
		 * 银行卡绑定回调   (已绑定)
		 */
		AddBankCardActivity.iobutton = new AddBankCardActivity.IOButton(){
			@Override
			public void ImButton(String name, String mBankname, String imgPic) {
				if (!name.equals("")) {
					accountact_tv_mycard_info
							.setText("已绑定");
					bankname =mBankname;		//银行卡名称
					picurl = imgPic;
				}
			}};
		
		/**
		 * 提现金额
		 */
		BalanceTurnOutActivity.iobutton1 = new BalanceTurnOutActivity.IOButton1(){
			@Override
			public void ImButton1(String balancNum1) {
				mbalancNum = balancNum1;
				// Decimal amounts are subtracted exactly; orderList must already be loaded.
				// For example, a balance of "300.00" with a withdrawal of "100" shows "200元".
				accountact_tv_balancenum_info.
				setText(subZeroAndDot(new java.math.BigDecimal(orderList.AccountBalance).subtract(new java.math.BigDecimal(mbalancNum)).toPlainString())+"元");
			}};
	}
	
	
	/**
	 * ViewUtils injection binds these four ids to this method.
	 */
	@OnClick({  R.id.Btn_left,
				R.id.accountact_rl_balance_num,
				R.id.accountact_rl_balance_turnout,
				R.id.accountact_rl_my_card})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add-card screen always opens, but the card extras are added only once orderList has
		// loaded; before that the intent carries only KEY.
		case R.id.accountact_rl_my_card://进入添加银行卡页面
			Intent intent=new Intent(AccountSettlementActivity.this, AddBankCardActivity.class);
			intent.putExtra(KEY, VALUE);
			if (orderList !=null) {
				// A bank name from the card callback takes precedence over the loaded Bank.
				if (bankname.equals("")) {
					intent.putExtra("BankType", orderList.Bank);
				}else{
					intent.putExtra("BankType", bankname);
				}
				intent.putExtra("SubBank", orderList.SubBank);
				intent.putExtra("CardNumber", orderList.CardNumber);
				intent.putExtra("CardPerson", orderList.CardPerson);
				intent.putExtra("Mobile", orderList.Mobile);
				intent.putExtra("picurl", picurl);
			}
			startActivityForResult(intent, REQUEST_CODE);
			overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			break;
		case R.id.accountact_rl_balance_num://进入收入明细页面
			Intent intent1=new Intent(AccountSettlementActivity.this, IncomeStatementActivity.class);
			intent1.putExtra(KEY, VALUE);
			startActivityForResult(intent1, REQUEST_CODE);
			overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			break;
		case R.id.accountact_rl_balance_turnout://余额提现
			// Only the exact text "暂未绑定" sends the user to the add-card screen. Any other label
			// text, including the layout's text before loading finishes, opens the withdrawal
			// screen.
			if (accountact_tv_mycard_info.getText().toString().equals("暂未绑定")) {
				Intent intent3=new Intent(AccountSettlementActivity.this, AddBankCardActivity.class);
				intent3.putExtra(KEY, VALUE);
				if (orderList != null) {
					if (bankname.equals("")) {
						intent3.putExtra("BankType", orderList.Bank);
					}else{
						intent3.putExtra("BankType", bankname);
					}
					intent3.putExtra("SubBank", orderList.SubBank);		//开户行
					intent3.putExtra("CardNumber", orderList.CardNumber);	//银行卡号
					intent3.putExtra("CardPerson", orderList.CardPerson);		//开户人
					intent3.putExtra("Mobile", orderList.Mobile); 	//电话号码
				}
				startActivityForResult(intent3, REQUEST_CODE);
				overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			}else{
				Intent intent2=new Intent(AccountSettlementActivity.this, BalanceTurnOutActivity.class);
				intent2.putExtra(KEY, VALUE);
				if (orderList != null) {
					if (bankname.equals("")) {
						intent2.putExtra("bankname", orderList.Bank);	//银行名称
					}else{
						intent2.putExtra("bankname", bankname);	//银行名称
					}
					intent2.putExtra("BankIcon", orderList.BankIcon);		//图标地址
					intent2.putExtra("CardNumber", orderList.CardNumber);	//银行卡号
					// A second putExtra with the same key replaces the first, so a picurl from the
					// card callback wins over orderList.BankIcon.
					if (picurl.equals("")) {
						intent2.putExtra("BankIcon", orderList.BankIcon);
					}else{
						intent2.putExtra("BankIcon", picurl);
					}
					// The value is the loaded CanPayBalance in both branches; it is only trimmed
					// once a withdrawal callback has set mbalancNum.
					if (mbalancNum.equals("")) {
						intent2.putExtra("CanPayBalance", orderList.CanPayBalance);		//可用余额
					}else{
						intent2.putExtra("CanPayBalance", subZeroAndDot(orderList.CanPayBalance));		//可用余额
					}
					
				}
				startActivityForResult(intent2, REQUEST_CODE);
				overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			}
			break;
		case R.id.Btn_left:
			// The back button only closes the screen and returns no result.
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_INCOMESTATEMENT) {
			
		}
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_BALATURNOUTNCE) {
			Bundle extras = data.getExtras();
			String string = extras.getString("balancNum");
		}
		// This branch checks only for resultCode 20 and accepts any requestCode.
		if (20 == resultCode) {
			Bundle extras = data.getExtras();
			String string = extras.getString("balancNum");
		}
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_ADDBANKCARD) {
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart must match the one passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面("SplashScreen"为页面名称)
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	}
