/*
 * Shows the driver's account balances and bound bank card, and leads on to withdrawal, card
 * binding and an invoice web page. requestNetwork calls getBankInfo. Its success handler stores
 * the server's BankInfo in accountInfo and fills the screen through setData, setMoney and
 * setAccountVisibility. onClick reads accountInfo to decide what each tap may do, so before the
 * first successful load those taps do nothing or show the bind-card toast. Withdrawal and binding
 * screens are started for a result, and onActivityResult reloads the bank info when they return
 * refreshFlag true.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.bean.AccountBean;
import com.ralnoza.driver.bean.AccountInfo;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.utils.Utils;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class NewAccountActivity extends BaseActivity {
	private TextView accountMoney, withdrawalAmount, questionPrompt, totalAmount, cumulativeWithdrawal, boundZhifubao, boundZhifubaoUsername, quickWithdrawal,withdrawal;
	private RelativeLayout zhifubaoLayout;
	/**
	 * Last bank info from the server; null until the first successful load, and left as is when a
	 * later response has no BankInfo.
	 */
	private AccountInfo accountInfo;
	ImageView view_header_back;
	TextView view_header_content;

	@Override
	public int getContentViewId() {
		return R.layout.new_account;
	}

	@Override
	public void getLastPageBundle() {

	}

	@Override
	public void initView() {
		accountMoney = (TextView) findViewById(R.id.account_money);
		withdrawalAmount = (TextView) findViewById(R.id.account_cash_withdrawal_amount);
		questionPrompt = (TextView) findViewById(R.id.cash_to_account_prompt);
		totalAmount = (TextView) findViewById(R.id.account_total_amount);
		cumulativeWithdrawal = (TextView) findViewById(R.id.account_cumulative_withdrawal);
		zhifubaoLayout = (RelativeLayout) findViewById(R.id.account_zhifubao_layout);
		boundZhifubao = (TextView) findViewById(R.id.account_bound_zhifubao);
		boundZhifubaoUsername = (TextView) findViewById(R.id.account_bound_zhifubao_username);
		quickWithdrawal = (TextView) findViewById(R.id.account_quick_cash_withdrawal);
		withdrawal = (TextView) findViewById(R.id.account_withdrawal);
		view_header_back = (ImageView) findViewById(R.id.view_header_back);
		view_header_content = (TextView) findViewById(R.id.view_header_content);
	}

	@Override
	public void initListener() {
		withdrawal.setOnClickListener(this);
		zhifubaoLayout.setOnClickListener(this);
		questionPrompt.setOnClickListener(this);
	}

	@Override
	public void initData() {
		setTitle(TitleStyle.BACK.init(R.drawable.back),
				TitleStyle.TITLE.setContent("我的帐户"),
				TitleStyle.FUNCTION.init("帐单明细", R.color.color_fe6813));
		view_header_content.setTextColor(getResources().getColor(R.color.color_fe6813));

	}

	@Override
	public void requestNetwork() {
		getBankInfo();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_withdrawal:
			// Withdrawal needs loaded info with BankFlag 1; a null accountInfo or any other flag
			// gives the bind-card toast instead.
			if (accountInfo != null&&accountInfo.BankFlag==1) {
				BigDecimal cashMoney=new BigDecimal(100);
				// compareTo >= 0 means the balance is at most 100, so exactly 100 is refused: a
				// balance of 100.00 gives 0 and the toast, while 100.01 gives -1 and goes on.
				if(cashMoney.compareTo(accountInfo.AccountBalance)>=0){
					Toast.makeText(context, "账户余额<100，不能提现", Toast.LENGTH_SHORT).show();
					return;	
				}
				Intent withdrawalsIntent=new Intent(activity,NewWithdrawalsActivity.class);
				withdrawalsIntent.putExtra("accountInfo", accountInfo);
				// Request code 0X0c pairs with result code 0X0d in onActivityResult, where a true
				// refreshFlag reloads the balances.
				startActivityForResult(withdrawalsIntent, 0X0c);
				overridePendingTransition(R.anim.activity_next_in_animation,
						R.anim.activity_next_out_animation);
			}else {
				Toast.makeText(context, "请先绑定你的银行卡", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.view_header_back:
			finish();
			break;
		case R.id.view_header_right_txt:
			startActivity(new Intent(this,NewAccountListActivity.class));
			overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);

			break;
		case R.id.account_zhifubao_layout:
			// Binding opens only while BankFlag is 0; once a card is bound, or before info has
			// loaded, tapping the row does nothing.
			if (accountInfo != null&&accountInfo.BankFlag==0) {
				Intent bindZhifubao = new Intent(activity,NewBindBankCardActivity.class);
				// Request code 0X0a pairs with result code 0X0b in onActivityResult.
				startActivityForResult(bindZhifubao, 0X0a);
				overridePendingTransition(R.anim.activity_next_in_animation,
						R.anim.activity_next_out_animation);
			}

			break;
		case R.id.cash_to_account_prompt:
			if (accountInfo != null) {
				Intent intent=new Intent(this,NewWebView1Activity.class);
				// InvoiceUrl comes from the last bank info load and is passed under the key "url".
				intent.putExtra("url",accountInfo.InvoiceUrl);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 获取提现银行信息
	 */
	private void getBankInfo() {
		// Shows a progress dialog; each of the three callbacks dismisses it, whichever way the
		// request ends.
		P.OperationIng("正在加载");
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("VendorId", localUserModel.getVendorId());
		parms.put("LoginId", localUserModel.getLoginId());
		parms.put("LoginCode", localUserModel.getLoginCode());
		VolleyManager.getInstance().requestNetwork(
				BaseApplication.getInstance().requestQueue,
				AccountBean.class, Constants.URL_GET_BANK_INFO, parms,
				new ResultListener<AccountBean>() {

					@Override
					public void success(AccountBean response) {
						P.dismiss();
						// A response without BankInfo leaves accountInfo and the values already
						// shown from an earlier load untouched.
						if(response.BankInfo!=null){
							accountInfo=response.BankInfo;
							setData(accountInfo);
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

	private void setData(AccountInfo bankInfo) {
		// CashTotal is passed as totalMoney and TotalBalance as withdrawMoney; setMoney shows the
		// first in cumulativeWithdrawal and the second in totalAmount, so the parameter names do
		// not match the fields they fill.
		setMoney(bankInfo.AccountBalance, bankInfo.CashBalance, bankInfo.CashTotal, bankInfo.TotalBalance);
		setAccountVisibility(bankInfo.BankFlag, bankInfo.BankIcon, bankInfo.Bank, bankInfo.CardNumber);
	}

	/**
	 * 显示是否绑定银行卡
	 * 
	 * @param isBound
	 *            是否绑定（1为已绑定）
	 * @param boundTxt
	 *            银行名称
	 * @param boundUsername
	 *            银行卡号
	 */
	public void setAccountVisibility(int isBound, String bankUrl, String boundTxt, String boundUsername) {
		// Only flag 1 counts as bound; any other value hides the bank name and number and shows
		// the quick-withdrawal prompt.
		if (isBound == 1) {
			quickWithdrawal.setVisibility(View.GONE);
			boundZhifubao.setText(boundTxt);
			boundZhifubaoUsername.setText(Utils.getCardNumber(boundUsername));
			setVisibility(View.VISIBLE);
		} else {
			quickWithdrawal.setVisibility(View.VISIBLE);
			setVisibility(View.GONE);
		}
	}

	public void setVisibility(int visibility) {
		boundZhifubao.setVisibility(visibility);
		boundZhifubaoUsername.setVisibility(visibility);
	}

	/**
	 * 设置金额
	 * 
	 * @param balance
	 *            账户余额
	 * @param canWithdrawMoney
	 *            可提现金额
	 * @param totalMoney
	 *            累计提现金额
	 * @param withdrawMoney
	 *            总金额
	 */
	public void setMoney(BigDecimal balance, BigDecimal canWithdrawMoney,
			BigDecimal totalMoney, BigDecimal withdrawMoney) {
			
		// Groups thousands and keeps at most two decimals with no trailing zeros, e.g. 1234.5
		// prints as "1,234.5" and 1234567.891 as "1,234,567.89" under DecimalFormat's default
		// half-even rounding.
		String  format = "#,###.##";
		accountMoney.setText(getPrice(balance,format));
		withdrawalAmount.setText(getPrice(canWithdrawMoney,format));
		totalAmount.setText(getPrice(withdrawMoney,format));
		cumulativeWithdrawal.setText(getPrice(totalMoney,format));
	}
	
	/**
	 * 格式化价格
	 */
	private String getPrice(BigDecimal mMoney,String format){
		DecimalFormat myformat = new DecimalFormat(format);  
		String str=myformat.format(mMoney);
		return str;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches reload only when the child returns the matching result code with
		// refreshFlag true; a back press or a false flag keeps the current values.
		if (requestCode == 0X0a && resultCode == 0X0b) {
			if (data != null) {
				boolean refreshFlag = data.getBooleanExtra("refreshFlag", false);
				if (refreshFlag) {
					getBankInfo();
				}
			}
		}
		if (requestCode == 0X0c && resultCode == 0X0d) {
			if (data != null) {
				boolean refreshFlag = data.getBooleanExtra("refreshFlag", false);
				if (refreshFlag) {
					getBankInfo();
				}
			}
		}
	}
}
