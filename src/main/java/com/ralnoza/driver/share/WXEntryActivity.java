/*
 * Receives the results that the WeChat SDK sends back to the app. The SDK starts this activity
 * with an intent, and handleIntent passes it back into onReq or onResp. onCreate builds and
 * registers the API client before anything else, and onNewIntent reuses that client for each later
 * intent. onResp closes the activity on a cancelled, denied or failed result; on a success without
 * a code it shows a toast first.
 */
package com.ralnoza.driver.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.ui.toast.YGFToastManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends YGFAbsBaseActivity implements IWXAPIEventHandler {


    /**
     * Set in onCreate and reused by onNewIntent, so it is only non-null once onCreate has run.
     */
    private IWXAPI mWxApi;

    public String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created and registered ahead of super.onCreate, so the client is ready before the base
        // class's setup runs.
        mWxApi = WXAPIFactory.createWXAPI(this, WeiXinShareManager.WX_APP_ID, true);
        mWxApi.registerApp(WeiXinShareManager.WX_APP_ID);
        super.onCreate(savedInstanceState);
        try {
            // handleIntent returns false when the SDK does not recognise the intent; the activity
            // then has nothing to handle and closes itself.
            if (!mWxApi.handleIntent(getIntent(), this)) {
                Log.d(WXEntryActivity.class.getSimpleName(), "-----参数不合法，未被SDK处理，退出=");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            //成功
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // The response is round-tripped through JSON into WXBaseRespEntity, so only
                    // fields whose names match its properties carry over. A success with no code
                    // counts as a finished share.
                    WXBaseRespEntity topEntity = JSON.parseObject(JSON.toJSONString(baseResp), WXBaseRespEntity.class);
                    if (topEntity != null && !TextUtils.isEmpty(topEntity.getCode())) {

                    } else {
                        YGFToastManager.showToast("分享成功", this);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //返回
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //返回
                finish();
                break;
            default:
                //返回
                finish();
                break;
        }
    }


    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:

                    break;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }

}
