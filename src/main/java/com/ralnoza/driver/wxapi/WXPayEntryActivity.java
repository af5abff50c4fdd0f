/*
 * Receives the WeChat payment result, turns it into a PayResultEvent on RxBus, and then closes
 * itself. Both initData and onNewIntent hand the incoming intent to the WeChat API, which calls
 * back onResp. A cancel or an error is reported at once, while a success starts server polling in
 * checkRechargeStatus, keyed by the trade number carried in the response's extData. Polling and
 * its delayed retries share the count field and the activity's Handler, and onDestroy cancels
 * outstanding requests tagged with TAG.
 */
package com.ralnoza.driver.wxapi;

import android.content.Intent;
import android.os.Handler;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.ralnoza.driver.yg_basic_pay.IPayInterface;
import com.ralnoza.driver.yg_basic_pay.PayResultEvent;
import com.ralnoza.driver.R;
import com.ralnoza.driver.yg_basic_pay.RxBus;
import com.dramerex.driver.yg_basic_service_d.api.pay.YGSPayServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.pay.RechargeScheduleResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends YGFAbsBaseActivity implements IWXAPIEventHandler {

	/**
	 * Tag for every status request sent from here; onDestroy cancels by it.
	 */
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
    /**
     * Counts pending-status replies; its value picks the retry delay and, on the third reply,
     * failure.
     */
    private int count = 0;
    private Handler mHandler = new Handler();
    
	@Override
	protected int setLayout() {
		return R.layout.ygp_wx_pay_activity;
	}

	@Override
	protected void initData() {
		// Must run before handleIntent, and onNewIntent relies on api already being set here.
		api = WXAPIFactory.createWXAPI(this, IPayInterface.wxAppId);
        api.handleIntent(getIntent(), this);		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initAction() {
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the latest result rather than the one
		// the activity was started with.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; any other response type is ignored and the activity
		// stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp mResp = (PayResp) resp;
			PayResultEvent event = new PayResultEvent();
			switch (mResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// WxPayUtil puts the server trade number into the request's extData, so it comes
				// back here and identifies the order to query.
				String tradeNo = mResp.extData;
				checkRechargeStatus(tradeNo);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Result code 0 marks a cancellation, 1 a success carrying the balance, and 2 a
				// failure with a message.
				event.setResultCode(0);
				event.setExData("取消充值");
				RxBus.getInstance().send(event);
				finish();
				break;
			default:
				event.setResultCode(2);
				event.setExData("充值失败");
				RxBus.getInstance().send(event);
				finish();
				break;
			}
		}
	}
    
    @Override
    protected YGFIPresenter getImpPresenter() {
    	return null;
    }
    
	/**
	 * 查询充值状态
	 * YGSPayServiceImp.getInstance().rechargeSchedule
	 */
	private void checkRechargeStatus(final String tradeNo) {
		// Stops further queries once three pending replies have been seen; this branch only
		// dismisses loading and closes.
		if(count < 3) {
			showLoading();
			YGSPayServiceImp.getInstance().rechargeSchedule(tradeNo, new YGFRequestCallBack(TAG) {

				@Override
				public void onFailed(int code, String message) {
					super.onFailed(code, message);
					dismissLoading();
					PayResultEvent event = new PayResultEvent();
					event.setResultCode(2);
					event.setExData("充值失败");
					RxBus.getInstance().send(event);
					finish();
				}

				@Override
				public void onSuccess(YGFBaseResult result) {
					super.onSuccess(result);
					// Only code 10000 is read as a valid reply; any other code is reported as a
					// failure.
					if(result.getCode() == 10000) {
						RechargeScheduleResult res = (RechargeScheduleResult)result;
						int status = res.getData().getStatus();
						if(status == 1) {
							dismissLoading();
							PayResultEvent event = new PayResultEvent();
							event.setResultCode(1);
							event.setExData(res.getData().getBalance());
							RxBus.getInstance().send(event);
							finish();
						} else if(status == 2) {
							dismissLoading();
							PayResultEvent event = new PayResultEvent();
							event.setResultCode(2);
							event.setExData("充值失败");
							RxBus.getInstance().send(event);
							finish();
						} else if(status == 0) {
							// Pending reply: starting from count 0, the first retry waits 3 s, the
							// second waits 10 s, and a third pending reply is reported as a
							// failure, so at most three queries run per trade.
							count = count + 1;
							if(count == 1) {
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										checkRechargeStatus(tradeNo);
									}
								}, 3000);
							} else if(count == 2) {
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										checkRechargeStatus(tradeNo);
									}
								}, 10000);
							} else {
								dismissLoading();
								PayResultEvent event = new PayResultEvent();
								event.setResultCode(2);
								event.setExData("充值失败");
								RxBus.getInstance().send(event);
								finish();
							}
						}
					} else {
						onFailed(result.getCode(), result.getCodeMessage());
					}
				}
			});
		} else {
			dismissLoading();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoading();
		// Status requests were tagged with TAG in checkRechargeStatus, so this reaches every query
		// this activity started.
		YGFServiceExecutor.getInstance().cancelRequestWithTag(TAG);
	}
}
