/*
 * Lets a driver move part of the available balance to the bank card passed in by the caller. The
 * Intent extras fill the card row and the balance. A tap on the save text runs the amount checks
 * in onClick, and only when all of them pass does initData post the amount to
 * "VendorBalance/AddVendorMoneyList". On a Result of "1" the amount is handed back twice, through
 * the static iobutton1 callback when one is set and as a result Intent, and then the screen
 * closes.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.ralnoza.driver.model.AddVendorMoneyList;
import com.ralnoza.driver.widget.imageview.BaseImageView;
import com.micro.cache.image.MicroImageLoader;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ContentView(R.layout.activity_layout_balance_turnout)
public class BalanceTurnOutActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.balanceact_iv_bank_card)
	private BaseImageView balanceact_iv_bank_card;
	@ViewInject(R.id.balanceact_tv_bank_name)
	private TextView balanceact_tv_bank_name;
	@ViewInject(R.id.balanceact_tv_bank_num)
	private TextView balanceact_tv_bank_num;
	@ViewInject(R.id.balanceact_tv_balance_num)
	private TextView balanceact_tv_balance_num;
	@ViewInject(R.id.balanceact_et_turnout_balance)
	private TextView balanceact_et_turnout_balance;
	@ViewInject(R.id.balanceact_tv_preser_vation)
	private TextView balanceact_tv_preser_vation;
	/**
	 * Raw balance text from the "CanPayBalance" extra; it is shown trimmed and is also used
	 * unchanged as the upper bound in onClick.
	 */
	private String canPayBalance;
	public static String KEY = "KEY";
	public static String VALUE = "AccountSettlementActivity";
	public static int RESULT_CODE_BALATURNOUTNCE = 2;
	/**
	 * Static, so every instance shares it; when it is null the success path skips the callback and
	 * returns the amount only through the result Intent.
	 */
	public static IOButton1 iobutton1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		Intent it = getIntent();
		String bankname = it.getStringExtra("bankname");
		String BankIcon = it.getStringExtra("BankIcon");
		L.I("BankIcon======" + BankIcon);
		String CardNumber = it.getStringExtra("CardNumber");
		canPayBalance = it.getStringExtra("CanPayBalance");

		tv_title.setText("余额转出");

		balanceact_tv_bank_name.setText(bankname);
		// Expects CardNumber to have at least four characters, since only its last four are shown
		// before the card-type label.
		balanceact_tv_bank_num
				.setText("尾号: "
						+ CardNumber.substring(CardNumber.length() - 4,
								CardNumber.length()) + "\t\t\t"
						+ "储蓄卡");
		// Example: "250.00" is trimmed to "250" and shown as "250 元".
		balanceact_tv_balance_num.setText(subZeroAndDot(canPayBalance) + " 元");

		// The same placeholder drawable is used while loading, on error and for an empty address;
		// prefixing "" turns a null BankIcon into the text "null" instead of passing null.
		MicroImageLoader mAbImageLoader = MicroImageLoader
				.getInstance(getApplicationContext());
		mAbImageLoader.setLoadingImage(R.drawable.shangxhuandouxiang);
		mAbImageLoader.setErrorImage(R.drawable.shangxhuandouxiang);
		mAbImageLoader.setEmptyImage(R.drawable.shangxhuandouxiang);
		mAbImageLoader.display(balanceact_iv_bank_card, "" + BankIcon);

	}
	/**
	 * Trailing zeros are removed only when a dot sits after the first character, so "120.50"
	 * becomes "120.5" and "80.0" becomes "80", while "2500" and ".50" come back unchanged.
	 */
	public static String subZeroAndDot(String s){  
	       if(s.indexOf(".") > 0){  
	           s = s.replaceAll("0+?$", "");//去掉多余的0  
	           s = s.replaceAll("[.]$", "");//如最后一位是.则去掉  
	       }  
	       return s;  
	   } 

	/**
	 * Accepts anything BigDecimal can parse, including signs and exponents, so "1E3" passes as
	 * 1000 and "-5" passes here but is refused later by the 100 minimum.
	 */
	private static boolean isNumber(String s) {
		try {
			new java.math.BigDecimal(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The checks run in order and stop at the first one that fails, so each tap shows at most one
	 * toast.
	 */
	@OnClick({ R.id.Btn_left, R.id.balanceact_tv_preser_vation })
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Btn_left:
			BalanceTurnOutActivity.this.finish();
			break;
		case R.id.balanceact_tv_preser_vation:

			if (balanceact_tv_balance_num.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "转出金额不能为空", Toast.LENGTH_LONG)
						.show();
			} else if (balanceact_et_turnout_balance.getText().toString()
					.equals("")) {
				Toast.makeText(getApplicationContext(), "转出金额不能为空", Toast.LENGTH_LONG)
						.show();
			} else if (!isNumber(balanceact_et_turnout_balance.getText().toString())) {
				Toast.makeText(getApplicationContext(), "转出金额格式不正确", Toast.LENGTH_LONG)
						.show();
			} else if (new java.math.BigDecimal(balanceact_et_turnout_balance.getText()
					.toString()).compareTo(new java.math.BigDecimal(100)) < 0) {
				// Reached for amounts below 100; compareTo ignores scale, so "100.00" equals 100
				// and does not land here, while "99.99" does.
				Toast.makeText(getApplicationContext(), "转出金额不能少于100元",
						Toast.LENGTH_LONG).show();

			} else if (new java.math.BigDecimal(balanceact_et_turnout_balance.getText()
					.toString())
					.compareTo(new java.math.BigDecimal(canPayBalance)) > 0) {
				// Reached when the amount exceeds canPayBalance, e.g. 150 against "120.00"; an
				// amount equal to the balance still goes through.
				Toast.makeText(getApplicationContext(), "转出金额不足",
						Toast.LENGTH_LONG).show();
			} else {
				// Runs only after all five checks pass.
				initData();

			}

			break;
		}
	}

	/**
	 * When N.isConnected returns false, only a short toast is shown and no request is sent.
	 */
	private void initData() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", "" + userModel.getLoginId());
			params.put("VendorId", "" + userModel.getVendorId());
			// The amount is sent exactly as typed, so "1E3" goes out as that text, not as 1000.
			params.put("Money",
					""
							+ balanceact_et_turnout_balance.getText()
									.toString());

			TypeToken<List<AddVendorMoneyList>> typeToken = new TypeToken<List<AddVendorMoneyList>>() {
			};

			new FinalFetch<AddVendorMoneyList>(new IFetch<AddVendorMoneyList>() {
				@Override
				public void onSuccess(List<AddVendorMoneyList> datas) {
					P_2.OperationSuccess("加载成功");
					// Only the first element of the list is read; an empty list is only logged.
					if (datas.size() > 0) {
						AddVendorMoneyList baseModel = datas.get(0);
						// Only Result "1" counts as success. Any other value shows the refusal and
						// leaves the screen open.
						if ((baseModel.Result != null)
								&& ("1".equals(baseModel.Result))) {
							if (baseModel != null) {
								// The callback receives the typed amount before setResult and
								// finish, so a listener sees it while this screen is still open.
								if (iobutton1!=null) {
									String balancNum = balanceact_et_turnout_balance.getText().toString();
									iobutton1.ImButton1(balancNum);
								}
							
							Intent it = new Intent();
							it.putExtra("balancNum",balanceact_et_turnout_balance.getText().toString());
							Intent data = new Intent();
							data.putExtra("balancNum",balanceact_et_turnout_balance.getText().toString());
							data.setClass(BalanceTurnOutActivity.this,
									AccountSettlementActivity.class);
							// Callers have to match RESULT_CODE_BALATURNOUTNCE (2) and read the "balancNum" extra.
							BalanceTurnOutActivity.this.setResult(RESULT_CODE_BALATURNOUTNCE, data);
							if (P_2.isShowing()) {
								P_2.dismiss();
							}
							BalanceTurnOutActivity.this.finish();

							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
							// The server's ResultInfo is shown as the failure text, and the amount
							// field keeps its value for another try.
							P_2.OperationFail(baseModel.ResultInfo);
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
					// A failed request leaves the screen open with the entered amount unchanged.
					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}
			}, params, typeToken, "VendorBalance/AddVendorMoneyList");
		} else {
			Toast.makeText(BaseApplication.getInstance(), "无法连接网络",
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onPageStart here is paired with an onPageEnd of the same name in onPause, as Umeng
		// page tracking expects.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);

	}
	
	// 定义一个接口对象
		public interface IOButton1 {
			/**
			 * Called with the amount text exactly as entered, not in the trimmed form used for the
			 * balance label.
			 */
			void ImButton1(String balance);
		}
}
