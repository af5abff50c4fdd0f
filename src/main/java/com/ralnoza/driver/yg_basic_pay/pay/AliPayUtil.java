/*
 * Runs an Alipay recharge: payForRecharge asks the server for a signed order, the Alipay SDK pays
 * it on a worker thread, and the result map comes back through mHandler to the thread that built
 * this object. A success or pending result starts checkRechargeStatus, which polls the server with
 * the stored tradeNo and retries with growing delays. Every outcome is published as a
 * PayResultEvent on RxBus rather than returned. The tradeNo and count fields carry state from the
 * order reply into polling, and all requests share requestTag so cancelRequest can stop them
 * together.
 */
package com.ralnoza.driver.yg_basic_pay.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.utils.YGFNetWorkUtils;
import com.ralnoza.driver.yg_basic_pay.IPayInterface;
import com.ralnoza.driver.yg_basic_pay.PayResultEvent;
import com.ralnoza.driver.yg_basic_pay.RxBus;
import com.dramerex.driver.yg_basic_service_d.api.pay.YGSPayServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.pay.PayResult;
import com.dramerex.driver.yg_basic_service_d.entity.pay.PayServerResult;
import com.dramerex.driver.yg_basic_service_d.entity.pay.RechargeScheduleResult;

import java.util.Map;

public class AliPayUtil implements IPayInterface {
	
	// 支付宝支付业务
    private static final int SDK_PAY_FLAG = 1;
	
    /**
     * Activity used for network checks, loading indicators and toasts, and as the PayTask context.
     */
    private YGFAbsBaseActivity fromAct;
    
    /**
     * Trade number from the latest order reply; it is set before the pay thread starts so the
     * handler can query it.
     */
    private String tradeNo;
    
    /**
     * Pending-status replies for the current trade; reset when a new payment starts.
     */
    private int count;
    
    /**
     * Tag for both the order request and the status queries, so cancelRequest stops either.
     */
    private String requestTag;
    
    public AliPayUtil(YGFAbsBaseActivity act, String requestTag) {
    	this.requestTag = requestTag;
    	this.fromAct = act;
    }

    /**
     * 支付宝支付
     */
	@Override
	public void payForRecharge(String ygPrice, int rechargeChannel) {
		// Without a connection only a toast is shown, and no event is sent.
		if(!YGFNetWorkUtils.isConnectedByState(fromAct)) {
			fromAct.showErrorToast("网络无法连接");
			return;
		}
		fromAct.showLoading();
		count = 0;
		YGSPayServiceImp.getInstance().payForRecharge(ygPrice, rechargeChannel, new YGFRequestCallBack(requestTag) {

			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onFailed(int code, String message) {
				fromAct.dismissLoading();
				PayResultEvent event = new PayResultEvent();
				// Result code 2 (failure); the network message goes in exData.
				event.setResultCode(2);
				event.setExData(message);
				RxBus.getInstance().send(event);
			}

			@Override
			public void onSuccess(YGFBaseResult result) {
				super.onSuccess(result);
				fromAct.dismissLoading();
				if(result.getCode() == 10000) {
					PayServerResult res = (PayServerResult)result;
					// Kept in the field because the SDK result arrives later in mHandler, which
					// has no other way to reach this order.
					tradeNo = res.getData().getTrade_no();
					final String alipayStr = res.getData().getSign_str();
					Runnable payRunnable = new Runnable() {
		                @Override
		                public void run() {
		                    // payV2 is a blocking SDK call, so it runs on this separate thread and
		                    // posts its result map to mHandler instead of touching the UI.
		                    PayTask alipay = new PayTask(fromAct);
		                    Map<String, String> result = alipay.payV2(alipayStr, true);
		                    Message msg = new Message();
		                    msg.what = SDK_PAY_FLAG;
		                    msg.obj = result;
		                    mHandler.sendMessage(msg);
		                }
		            };
		            Thread payThread = new Thread(payRunnable);
		            payThread.start();
				} else {
					PayResultEvent event = new PayResultEvent();
					event.setResultCode(2);
					event.setExData(result.getCodeMessage());
					RxBus.getInstance().send(event);
				}
			}
		});		
	}
    
	/**
	 * Cancels every request sent under requestTag, covering both the order request and the status
	 * queries.
	 */
	public void cancelRequest() {
		YGFServiceExecutor.getInstance().cancelRequestWithTag(requestTag);
	}
    
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。 8000代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        checkRechargeStatus(tradeNo);
                    } else if(TextUtils.equals(resultStatus, "6001")){
                    	// Status 6001 is treated as a user cancellation and reported with result
                    	// code 0; no status query is made.
                    	PayResultEvent event = new PayResultEvent();
                    	event.setResultCode(0);
                    	event.setExData("取消充值");
            			RxBus.getInstance().send(event);
                    	return ;
                    } else {
                    	// Any other status is a failure, and returning skips the server query.
                    	PayResultEvent event = new PayResultEvent();
                    	event.setResultCode(2);
                    	event.setExData("充值失败");
            			RxBus.getInstance().send(event);
                    	return ;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    
	/**
	 * 查询充值状态
	 * YGSPayServiceImp.getInstance().rechargeSchedule
	 */
	private void checkRechargeStatus(final String tradeNo) {
		// At most three pending replies are tolerated per payment; reaching this branch only hides
		// the loading indicator.
		if(count < 3) {
			fromAct.showLoading();
			YGSPayServiceImp.getInstance().rechargeSchedule(tradeNo, new YGFRequestCallBack(requestTag) {

				@Override
				public void onFailed(int code, String message) {
					super.onFailed(code, message);
					fromAct.dismissLoading();
					PayResultEvent event = new PayResultEvent();
					event.setResultCode(2);
					event.setExData("充值失败");
					RxBus.getInstance().send(event);
				}

				@Override
				public void onSuccess(YGFBaseResult result) {
					super.onSuccess(result);
					// Replies with a code other than 10000 are reported as a failure.
					if(result.getCode() == 10000) {
						RechargeScheduleResult res = (RechargeScheduleResult)result;
						int status = res.getData().getStatus();
						if(status == 1) {
							fromAct.dismissLoading();
							PayResultEvent event = new PayResultEvent();
							event.setResultCode(1);
							event.setExData(res.getData().getBalance());
							// Unlike WXPayEntryActivity, no screen is finished here; the event is
							// the only result.
							RxBus.getInstance().send(event);
						} else if(status == 2) {
							fromAct.dismissLoading();
							PayResultEvent event = new PayResultEvent();
							event.setResultCode(2);
							event.setExData("充值失败");
							RxBus.getInstance().send(event);
						} else if(status == 0) {
							// Pending reply: the first retry comes after 3 s, the second after 10
							// s, and a third pending reply ends in failure; tradeNo is captured
							// from the parameter, not reread from the field.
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
								fromAct.dismissLoading();
								PayResultEvent event = new PayResultEvent();
								event.setResultCode(2);
								event.setExData("充值失败");
								RxBus.getInstance().send(event);
							}
						}
					} else {
						onFailed(result.getCode(), result.getCodeMessage());
					}
				}
			});
		} else {
			fromAct.dismissLoading();
		}
	}
}
