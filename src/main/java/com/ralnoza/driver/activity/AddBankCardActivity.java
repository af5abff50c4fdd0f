/*
 * Shows a form for a bank card's bank, card number, branch, holder name and phone, pre-filled from
 * the launch intent's extras, and saves it with one of two server calls. The bank is picked in
 * BankCardActivity, which reports back through the static callback installed in initView; that
 * callback fills the bank label, the type id and the image URL. On save, the fields are checked in
 * order. addBank runs when the launch intent carried no SubBank extra, and update runs otherwise;
 * both post the same parameters. A reply whose first item has Result "1" notifies the static
 * iobutton listener, opens AccountSettlementActivity and closes this screen.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.ralnoza.driver.model.UpdateBankCardList;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 添加银行卡
 */
@ContentView(R.layout.activity_layout_add_bankcard)
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.addbankact_tv_bank_card)
	private TextView addbankact_tv_bank_card; //银行卡
	@ViewInject(R.id.addbankact_et_bank_num)
	private EditText addbankact_et_bank_num; //银行卡号
	@ViewInject(R.id.addbankact_et_account_address)
	private EditText addbankact_et_account_address; //开户网点
	@ViewInject(R.id.addbankact_et_account_name)
	private EditText addbankact_et_account_name; //开户姓名
	@ViewInject(R.id.addbankact_et_phone_num)
	private EditText addbankact_et_phone_num; //手机号
	@ViewInject(R.id.addbankact_tv_preser_vation)
	private EditText addbankact_tv_preser_vation; //保存
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	/**
	 * Request code used when launching the bank picker; onActivityResult compares it together with
	 * RESULT_CODE_BANKCARD.
	 */
	private int REQUEST_CODE = 0;
	/**
	 * Sent to BankCardActivity as an extra named KEY whose value is VALUE.
	 */
	public static String KEY = "KEY";
	public static String VALUE = "AddBankCardActivity";
	public static int RESULT_CODE_BANKCARD = 0; // 银行名称
	/**
	 * Listener told about a saved card. After a successful add or update it receives the card
	 * number as the first argument, then the bank label text and imgPic.
	 */
	public static interface IOButton{
		public void ImButton(String name,String bankName,String imgUrl);
	}
	/**
	 * Static, so it is shared by every instance. When it is null, a save still completes but no
	 * listener is called.
	 */
	public static IOButton iobutton;
	private String bankType = ""; //银行名称
	/**
	 * Holds the SubBank launch extra. Its emptiness, not the branch field's text, decides between
	 * addBank and update.
	 */
	private String subBank = ""; //开户网点
	private String cardNumber = "";//银行卡号
	private String cardPerson = ""; //开户人
	private String mobile = ""; //手机号
	/**
	 * Bank type id set only by the picker callback. It stays empty until a bank is picked and is
	 * sent as BankType.
	 */
	private String mTypeId = "";
	/**
	 * Overwritten with the bank label text just before saving, so the label's text is what goes
	 * out as Bank.
	 */
	private String bank ="";
	/**
	 * Starts as the picurl extra and is replaced by the URL from the picker callback; it is passed
	 * on to iobutton.
	 */
	private String imgPic="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView and initData read the @ViewInject fields, so they run after this call.
		ViewUtils.inject(this);
		initView();
		initData();
	}
	/**
	 * 银行回显，从启动的Intent中读取
	 */
	private void initData() {
		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra. On a fresh add, subBank is therefore
		// null, and the save branch routes that to addBank just like an empty string.
		bankType = intent.getStringExtra("BankType");
		subBank = intent.getStringExtra("SubBank");
		cardNumber = intent.getStringExtra("CardNumber");
		cardPerson = intent.getStringExtra("CardPerson");
		mobile =  intent.getStringExtra("Mobile");	
		imgPic = intent.getStringExtra("picurl");
		addbankact_tv_bank_card.setText(bankType);
		addbankact_et_bank_num.setText(cardNumber);
		addbankact_et_account_address.setText(subBank);
		addbankact_et_account_name.setText(cardPerson);
		addbankact_et_phone_num.setText(mobile);
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		tv_title.setText("添加银行卡");
		// Replaces the static callback on BankCardActivity, so the most recently created instance
		// of this screen is the one that receives the picked bank.
		BankCardActivity.iobankcardname = new BankCardActivity.IOBankcardName() {
			@Override
			public void ImBankcardName(String name,String TypeId,String url) {
				addbankact_tv_bank_card.setText(name);
				bank = name;
				mTypeId = TypeId;
				imgPic = url;
			}
		};
	}
	/**
	 * For a save, the checks below stop at the first failure and show its message. For example, a
	 * 15-character card number fails the 16-minimum rule, while 16 or more passes. That rule
	 * counts characters, not digits.
	 */
	@OnClick({R.id.addbankact_tv_bank_card, R.id.addbankact_tv_preser_vation, R.id.Btn_left })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addbankact_tv_bank_card: //银行卡
			Intent intent = new Intent(AddBankCardActivity.this, BankCardActivity.class);
			intent.putExtra(KEY, VALUE);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.addbankact_tv_preser_vation: // 保存
			if(addbankact_tv_bank_card.getText().toString().equals("")){
				T.D("开户行不能为空");
			}else if(addbankact_et_bank_num.getText().toString().equals("")){
				T.D("银行卡号不能为空");
			}else if(addbankact_et_bank_num.getText().length()<16){
				T.D("银行卡号最少为16位");
			}else if(addbankact_et_account_address.getText().toString().equals("")){
				T.D("开户网点不能为空");
			}else if(addbankact_et_account_name.getText().toString().equals("")){
				T.D("开户姓名不能为空");
			}else if(addbankact_et_phone_num.getText().toString().equals("")){
				T.D("手机号不能为空");
			}else{		
				// The label is also filled from the BankType extra, so a pre-filled bank name is
				// sent when no new bank was picked. Example: launched with SubBank "X" gives
				// update; launched without it gives addBank.
				bank = addbankact_tv_bank_card.getText().toString();	
				if(subBank == null || subBank.equals("")){
					addBank();
				}else{
					update();
				}
			}
			break;
		case R.id.Btn_left:  //返回
			finish();
			break;
		default:
			break;
		}
	}
	/**
	* 修改银行卡
	*/
	private void update() {
		// Each value is joined to "" to make a String, which turns a null into the text "null".
		// Apart from the endpoint and the success message, these parameters match addBank.
		if (N.isConnected(BaseApplication.getInstance())) {
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId",""+userModel.getLoginId());
			params.put("VendorId",""+userModel.getVendorId());
			params.put("BankType",""+mTypeId);
			L.I("Bank1===="+bank);
			params.put("Bank",""+bank);
			params.put("SubBank",""+addbankact_et_account_address.getText().toString());
			params.put("CardNumber",""+addbankact_et_bank_num.getText().toString());
			params.put("CardPerson",""+addbankact_et_account_name.getText().toString());
			params.put("Modbile",""+addbankact_et_phone_num.getText().toString());
			// Describes the expected reply as a list of UpdateBankCardList.
			TypeToken<List<UpdateBankCardList>> typeToken = new TypeToken<List<UpdateBankCardList>>(){};
			new FinalFetch<>(new IFetch<UpdateBankCardList>() {
				@Override
				public void onPrevious() {
				}
				@Override
				public void onSuccess(List<UpdateBankCardList> datas) {
					// Only the first element is read. Result must equal "1" for success; any other
					// value, or an empty list, only logs.
					if (datas.size() > 0) {
						UpdateBankCardList baseModel = datas.get(0);
						if (baseModel.Result != null && "1".equals(baseModel.Result)) {
							if (baseModel != null) {
								Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
								if(iobutton!=null){
									// The card number, not a holder name, is what goes out as the
									// first argument.
									String name = addbankact_et_bank_num.getText().toString();
									String mBankname = addbankact_tv_bank_card.getText().toString();
									iobutton.ImButton(name, mBankname,imgPic);
								}
								// A successful update leaves this screen for
								// AccountSettlementActivity instead of returning to the caller.
								Intent intent = new Intent(AddBankCardActivity.this, AccountSettlementActivity.class);
								startActivity(intent);
								finish();
							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
					} else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}
				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}

				@Override
				public void onFetching(int proccess) {

				}
			}, params, typeToken, "VendorBalance/UpdateBankCard"); //联网地址
		} else {
			Toast.makeText(BaseApplication.getInstance(), "无法连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	* 添加银行卡
	*/
	private void addBank() {
		// Builds the same request as update but posts it to VendorBalance/AddBankCard.
		if (N.isConnected(BaseApplication.getInstance())) {
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId",""+userModel.getLoginId());
			params.put("VendorId",""+userModel.getVendorId());
			params.put("BankType",""+mTypeId);
			L.I("Bank2===="+bank);
			params.put("Bank",""+bank);
			params.put("SubBank",""+addbankact_et_account_address.getText().toString());
			params.put("CardNumber",""+addbankact_et_bank_num.getText().toString());
			params.put("CardPerson",""+addbankact_et_account_name.getText().toString());
			params.put("Modbile",""+addbankact_et_phone_num.getText().toString());
			TypeToken<List<UpdateBankCardList>> typeToken = new TypeToken<List<UpdateBankCardList>>(){};
			new FinalFetch<>(new IFetch<UpdateBankCardList>() {
				@Override
				public void onPrevious() {

				}
				@Override
				public void onSuccess(List<UpdateBankCardList> datas) {
					if (datas.size() > 0) {
						UpdateBankCardList baseModel = datas.get(0);
						if (baseModel.Result != null && "1".equals(baseModel.Result)) {
							if (baseModel != null) {
								if(iobutton!=null){
									String name = addbankact_et_bank_num.getText().toString();
									String mBankname = addbankact_tv_bank_card.getText().toString();
									iobutton.ImButton(name, mBankname,imgPic);
								}
								Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_LONG).show();
								// As in update, success opens AccountSettlementActivity and
								// finishes this activity.
								Intent intent = new Intent(AddBankCardActivity.this, AccountSettlementActivity.class);
								startActivity(intent);
								finish();
							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
					} else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}
				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}

				@Override
				public void onFetching(int proccess) {

				}
			}, params, typeToken, "VendorBalance/AddBankCard"); //联网地址
		} else {
			Toast.makeText(BaseApplication.getInstance(), "无法连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_BANKCARD) {
		
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
