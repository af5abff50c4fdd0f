/*
 * Shows a payment QR code for one order's extra charge, polls the server until it is paid, and
 * fetches a new code when the current one expires. requestNetwork calls getAliPayQRCode, which
 * posts orderID and payType. On success it draws the code with ZXingUtils, starts a one-second
 * Timer countdown from the server's expire value, and starts polling through the main-thread
 * Handler every 3 s. Each pollPayStatus reply either schedules the next poll or ends the chain,
 * and a paid reply leads to the order detail screen. onDestroy clears the handler, both request
 * tags and the timer.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderDetailActivity;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.IsPayedBean;
import com.ralnoza.driver.driver.bean.QRCodeBeanNew;
import com.ralnoza.driver.driver.bean.QRCodeModelNew;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.ZXingUtils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;
import com.ralnoza.driver.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@SuppressWarnings("all")
//展示支付宝收款二维码并轮询支付状态，返回，弹出更多和进入订单详情页面
public class NormalDriverAliQRPayActivity extends BaseActivity {
	private ImageView iv_qrcode;
	private TextView tv_qr_status;
	private TextView tv_money;
	private Button btn_save_qrcode;
	private TextView view_header_back; //返回
	private TextView view_header_content; //标题
	private TextView view_header_right_txt; //更多

	private PopupMenu popupMenu; //弹框  更多



	private OrderDeatilModel orderDeatilModel;
	private OrderDeatilModel.OrderDetail orderDetail;
	private int orderId;

	private Bitmap aliPayBitmap;//支付宝二维码

	private CustomDialog dialog;

	private RequestQueue requestQueue;

	/**
	 * Written only through setCurrentStatus; the save button's click reads it to decide between
	 * saving the bitmap and fetching again.
	 */
	private int currentQRStatus=0;//0:二维码生成中  1:获取二维码失败 2:获取二维码成功

	/**
	 * Milliseconds left before the shown code is fetched again. The 300000 default is replaced
	 * after each successful fetch by the server's expire seconds times 1000.
	 */
	private long expireTime=5*60*1000;
	private long timer_unit=1000;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Runs on the Timer's own thread every timer_unit ms. With expire 300 the field falls from
	 * 300000 to 0 after 300 ticks, and only the exact value 0 triggers the refetch.
	 */
	private class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			expireTime=expireTime-timer_unit;
			if(expireTime==0){
				// cancel() stops only this task; the Timer thread ends when stopTimer runs during
				// the next successful fetch.
				cancel();
				// 二维码过期后在主线程重新获取
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getAliPayQRCode();
					}
				});
			}

		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_ali_pay;
	}

	@Override
	public void getLastPageBundle() {
		Intent intent = getIntent();
		if (null != intent){
			// The key must match the one openAliQRActivity writes; orderDetail.Id becomes the
			// orderId that both requests send.
			orderDeatilModel = (OrderDeatilModel) intent.getSerializableExtra("orderDetailModel");
			orderDetail=orderDeatilModel.OrderDetail;
			orderId=orderDetail.Id;
		}

	}

	@Override
	public void initView() {
		view_header_back = (TextView) findViewById(R.id.view_header_back);
		view_header_content = (TextView) findViewById(R.id.view_header_content);
		view_header_right_txt= (TextView) findViewById(R.id.view_header_right_txt);

		tv_money= (TextView) findViewById(R.id.tv_money);
		tv_qr_status= (TextView) findViewById(R.id.tv_qr_status);
		btn_save_qrcode= (Button) findViewById(R.id.btn_save_qrcode);
		iv_qrcode= (ImageView) findViewById(R.id.iv_qrcode);

	}

	@Override
	public void initListener() {
		view_header_content.setText("等待收款");
		view_header_back.setOnClickListener(this);
		view_header_right_txt.setOnClickListener(this);
		btn_save_qrcode.setOnClickListener(this);

	}

	@Override
	public void initData() {
		btn_save_qrcode.setVisibility(View.GONE);
		view_header_right_txt.setVisibility(View.VISIBLE);
		view_header_right_txt.setText("更多");
		popupMenu=new PopupMenu(this);
		// Shows the model's MorePayAmount, not the order's base fee.
		tv_money.setText(orderDeatilModel.MorePayAmount+"元");
		dialog=new CustomDialog(activity);
		requestQueue= GlobalVariable.getInstance().getRequestQueue();
	}

	@Override
	public void requestNetwork() {
		getAliPayQRCode();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back: // 返回
				ActivityManager.getInstance().removeActivity(this);
				break;
			case R.id.view_header_right_txt:
				popupMenu.showLocation(R.id.view_header_right_txt);
				// The listener is set again on every tap of the menu. Only the item whose text
				// equals the literal checked below starts the call flow, and an empty service
				// number gives a toast instead of a permission request.
				popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
					@Override
					public void onClick(PopupMenu.MENUITEM menuitem, String str) {

						if (str.equals("选项卡一")){
							if (TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())){
								Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
							}else{
								// 获取打电话权限
								PermissionGen.with(activity).addRequestCode(100).permissions("android.permission.CALL_PHONE").request();
							}
						}
					}
				});
				break;
			case R.id.btn_save_qrcode:
				// In status 0 the button is hidden, so a click does nothing. Status 2 writes the
				// bitmap to the media store and status 1 retries the fetch.
				if (currentQRStatus==2){//成功状态下，按钮是保存到手机相册
					if (aliPayBitmap!=null){
						MediaStore.Images.Media.insertImage(getContentResolver(),
								aliPayBitmap, "title", "description");
						PromptManager.showToast(context, "保存成功，请到系统相册或图库查看");
					}
				}else if(currentQRStatus==1){
					getAliPayQRCode();
				}
				break;
		}
	}

	/**
	 * Both callbacks dismiss the dialog shown here. Success sets status 2 and error sets status 1,
	 * which turns the button into a retry. The path passed as the request tag is what onDestroy
	 * cancels by.
	 */
	private void getAliPayQRCode() {
		dialog.show();
		setCurrentStatus(0);
		//参数：支付方式和订单ID
		HashMap<String, String> map = new HashMap<>();
		map.put("orderID", orderId+"");
		map.put("payType", "alipay");

		 String url="https://driver-api.example/jryg-driver-api/pay/qrcode";


		JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, QRCodeBeanNew.class, url, "/jryg-driver-api/pay/qrcode", map, new ResultListenerInstance<QRCodeBeanNew>() {

			@Override
			public void getData(QRCodeBeanNew qrCodeBeanNew) {
				dialog.dismiss();
				setCurrentStatus(2);
				if (qrCodeBeanNew.data!=null){
					QRCodeModelNew qrCodeModel=qrCodeBeanNew.data;
					// 200 dp is converted to pixels and used for both width and height, so the
					// bitmap is square.
					int dp=ScreenUtil.dip2px(activity,200);
					aliPayBitmap=ZXingUtils.create2DCoderBitmap(qrCodeModel.qrcode, dp, dp);
					iv_qrcode.setImageBitmap(aliPayBitmap);
					// Resetting num and sending message 1 schedules the first status poll 3000 ms
					// later.
					num=0;
					handler.sendEmptyMessage(1);
					expireTime=qrCodeModel.expire*1000;
					// Stopping first keeps a single countdown running even when a previous timer
					// is still active.
					stopTimer();
					startTimer();
				}

			}
			@Override
			public void error(VolleyError volleyError) {
				dialog.dismiss();
				setCurrentStatus(1);
			}
		});
	}

	/**
	 * Counts polls since the last code was fetched; each fresh code resets it, giving another
	 * 20 polls.
	 */
	private int num;
	/**
	 * After a fresh code, polls run roughly every 3 s plus request time. The reply to the 21st
	 * poll has num 21 and ends polling before isPayed is read. A reply with null data sends no
	 * message, so the chain also stops there.
	 */
	private void pollPayStatus() {
		num++;
		HashMap<String, String> map = new HashMap<>();
		map.put("orderID", orderId+"");
		String url="https://driver-api.example/jryg-driver-api/pay/checkPayStatus";
		JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, IsPayedBean.class,
				url, "/jryg-driver-api/pay/checkPayStatus", map, new ResultListenerInstance<IsPayedBean>() {

			@Override
			public void getData(IsPayedBean isPayedBean) {
				if(null != isPayedBean.data){
					if (num>20){
						handler.sendEmptyMessage(0);
					}else {
						// A paid reply ends polling and the countdown. The dialog button opens
						// order detail for this orderId, then finishes this screen and the
						// pay-type screen.
						if (isPayedBean.data.isPayed == 1) {// 支付成功
							handler.sendEmptyMessage(0);
							PromptManager.showTextDialog(activity, "提示",
									"收款成功，额外收费将连同订单基础费用一并结算给您。", "我知道啦", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											NormalDriverMyOrderDetailActivity.openNormalDriverOrderDetailActivity(activity, orderId, 0);
											finish();
											ActivityManager.getInstance().finishActivity(NromalDriverSelectPayTypeActivity.class);
										}
									});
							stopTimer();
						}else{
							handler.sendEmptyMessage(1);
						}
					}

				}
			}
			// A failed poll queues the next poll, so polling keeps going after a brief error.
			@Override
			public void error(VolleyError volleyError) {
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Created on the main thread without a Looper argument, so payStatusRunnable runs on the main
	 * thread. Message 0 removes the pending poll, and message 1 queues the next poll 3000 ms
	 * later.
	 */
	private Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					handler.removeCallbacks(payStatusRunnable);
					break;
				case 1:
					handler.postDelayed(payStatusRunnable, 3000);
					break;
			}
		}
	};

	private Runnable payStatusRunnable =new Runnable() {
		@Override
		public void run() {
			pollPayStatus();
		}
	};

	/**
	 * The first delay and the period are both timer_unit, 1000 ms. Each call makes a new Timer
	 * thread, so stopTimer must run first, as getAliPayQRCode does.
	 */
	private void startTimer(){
		timer = new Timer();
		timerTask = new MyTimerTask();
		timer.scheduleAtFixedRate(timerTask,
				timer_unit, timer_unit);
	}

	/**
	 * Both fields are nulled, so later calls such as the one in onDestroy do nothing.
	 */
	private void stopTimer(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
	}


	/**
	 * PermissionGen 注解回调：打电话权限获取成功/失败
	 **/

	@PermissionSuccess(requestCode = 100)
	public void doCall() {
		// Confirming the dialog starts ACTION_CALL with the service number as a tel: URI. That
		// action needs the CALL_PHONE permission whose grant leads here.
		CommonLog.d("permissionCall-打电话");
		showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm(ConfirmDialog confirmDialog) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
				startActivity(intent);
			}
		});
	}

	@PermissionFail(requestCode = 100)
	private void doFailCall(){
		CommonLog.d( "notPermissionCall-没有打电话权限");
		PromptManager.showToast(getApplicationContext(), "没有打电话权限");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarding the result lets PermissionGen dispatch to doCall or doFailCall by request
		// code 100.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * Each status sets the button's visibility and text, the status line and the image background
	 * together. Any value other than 0, 1 or 2 changes only currentQRStatus.
	 */
	private void setCurrentStatus(int qrStatus) {
		this.currentQRStatus=qrStatus;
		if (qrStatus==0){
			btn_save_qrcode.setVisibility(View.GONE);
			tv_qr_status.setText("二维码生成中，请稍后...");
			iv_qrcode.setBackground(getDrawable(R.drawable.bg_rectangle_white_stroke));
		}else if(qrStatus==2){
			btn_save_qrcode.setVisibility(View.VISIBLE);
			btn_save_qrcode.setText("保存二维码到手机相册");
			tv_qr_status.setText("请将二维码出示给用户，等待用户付款...");
			iv_qrcode.setBackground(null);
		}else if (qrStatus==1){
			btn_save_qrcode.setVisibility(View.VISIBLE);
			btn_save_qrcode.setText("重新获取二维码");
			tv_qr_status.setText("二维码生成失败，请重试");
			iv_qrcode.setBackground(getDrawable(R.drawable.bg_rectangle_white_stroke));
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message and queued payStatusRunnable, so no poll runs
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		// The pay-status and code requests are cancelled by their tags so neither answers after
		// destroy.
		requestQueue.cancelAll("/jryg-driver-api/pay/checkPayStatus");
		requestQueue.cancelAll("/jryg-driver-api/pay/qrcode");
		stopTimer();
	}


	/**
	 * The model goes under the same key that getLastPageBundle reads back with
	 * getSerializableExtra.
	 */
	public static void openAliQRActivity(Activity context, OrderDeatilModel orderDeatilModel){
		Intent intent = new Intent(context, NormalDriverAliQRPayActivity.class);
		intent.putExtra("orderDetailModel", orderDeatilModel);
		context.startActivity(intent);
	}
}
