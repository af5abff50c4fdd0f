/*
 * Starts a WeChat recharge: it fetches a prepay order from the server and, if WeChat is installed
 * and recent enough, sends a PayReq to the WeChat app. The payment result does not come back here;
 * WeChat delivers it to WXPayEntryActivity, which uses the trade number placed in extData to poll
 * the server. Failures found before the request is sent are published as result code 2 on RxBus.
 */
package com.ralnoza.driver.yg_basic_pay.pay;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFNetWorkUtils;
import com.ralnoza.driver.yg_basic_pay.IPayInterface;
import com.ralnoza.driver.yg_basic_pay.PayResultEvent;
import com.ralnoza.driver.yg_basic_pay.RxBus;
import com.dramerex.driver.yg_basic_service_d.api.pay.YGSPayServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.pay.PayBean;
import com.dramerex.driver.yg_basic_service_d.entity.pay.PayServerResult;
import com.dramerex.driver.yg_basic_service_d.entity.pay.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtil implements IPayInterface {
	
	private YGFAbsBaseActivity activity;
	
	/**
	 * Tag for the order request sent by payForRecharge.
	 */
	private String requetTag;
	
	public WxPayUtil(YGFAbsBaseActivity activity, String requetTag) {
		this.activity = activity;
		this.requetTag = requetTag;
	}

	/**
	 * 微信支付
	 */
	@Override
	public void payForRecharge(String ygPrice, int rechargeChannel) {
		if(!YGFNetWorkUtils.isConnectedByState(activity)) {
			activity.showErrorToast("网络无法连接");
			return;
		}
		activity.showLoading();
		YGSPayServiceImp.getInstance().payForRecharge(ygPrice, rechargeChannel, new YGFRequestCallBack(requetTag) {

			@Override
			public void onFailed(int code, String message) {
				activity.dismissLoading();
				PayResultEvent event = new PayResultEvent();
				// No exData is set, so listeners get the failure code without the network message,
				// unlike AliPayUtil.
				event.setResultCode(2);
				RxBus.getInstance().send(event);
			}

			@Override
			public void onSuccess(YGFBaseResult result) {
				super.onSuccess(result);
				activity.dismissLoading();
				if(result.getCode() == 10000) {
					PayServerResult res = (PayServerResult)result;
					PayBean payBean = res.getData();
					// A reply without order data or WeChat fields ends silently: loading is
					// already dismissed and no event is sent.
					if(payBean == null) return ;
					WxPayBean wxPayBean = payBean.getWx_pay();
					if(wxPayBean == null)
						return;
					// Uses the same wxAppId from IPayInterface as WXPayEntryActivity, which
					// receives the result.
					IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
					msgApi.registerApp(wxAppId);
			        if(msgApi.isWXAppInstalled()){
			        	// Clients reporting a support level below this constant get a
			        	// version-too-low failure event instead of a request.
			        	if(msgApi.getWXAppSupportAPI() >= 0x21020001) {
			        		PayReq request = new PayReq();
			    			request.appId = wxAppId;
			    			request.partnerId = wxPayBean.getPartnerid();
			    			request.prepayId = wxPayBean.getPrepayid();
			    			request.packageValue = wxPayBean.getPackage_value();
			    			request.nonceStr = wxPayBean.getNoncestr();
			    			request.timeStamp=wxPayBean.getTimestamp();
			    			// The signature comes from the order itself, not from the WeChat
			    			// sub-object.
			    			request.sign= payBean.getSign_str();
			    			// Travels through WeChat to WXPayEntryActivity, where it is read back
			    			// as the trade number to poll.
			    			request.extData = payBean.getTrade_no();
			    			msgApi.sendReq(request);
			        	} else {
			        		PayResultEvent event = new PayResultEvent();
			    			event.setResultCode(2);
			    			event.setExData("您的微信版本过低，不支持微信支付");
			    			RxBus.getInstance().send(event);
			        	}
			        }else{
			        	PayResultEvent event = new PayResultEvent();
		    			event.setResultCode(2);
		    			event.setExData("您尚未安装微信客户端，请安装后重试");
		    			RxBus.getInstance().send(event);
			        } 
				} else {
					PayResultEvent event = new PayResultEvent();
					event.setResultCode(2);
					event.setExData(result.getCodeMessage());
					RxBus.getInstance().send(event);
				}
			}
		});
	}

}
