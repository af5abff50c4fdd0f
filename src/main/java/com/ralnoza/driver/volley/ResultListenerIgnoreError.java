/*
 * Sorts a Volley reply into one of three subclass callbacks: success, fail or isEmpty. A null
 * reply calls isEmpty. A BaseBean with Result 0 or 97 logs ResultInfo and calls fail(null). Result
 * 99 ends the login and calls fail(null). Any other BaseBean goes to success. A transport error
 * shows a toast and passes the VolleyError to fail.
 */
package com.ralnoza.driver.volley;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnoza.driver.driver.activity.common.passwordprotect.TranslucentPromptNoCloseActivity;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.LocalUserModel;

public abstract class ResultListenerIgnoreError<T> implements Response.Listener<T>,Response.ErrorListener {
	public static final int STATUS_200 = 200;//请求网络成功
	
	@Override
	public void onResponse(T response) {

		if (response == null) {
			// 请求成功，请求结果为空数据，提示
			Print.d("请求成功，请求结果为空！");
			isEmpty();
			return;
		} else if (response instanceof BaseBean) {
			BaseBean baseModel = (BaseBean) response;
			if (baseModel.Result == 0 || baseModel.Result == 97) {//操作异常   //密码错误
				Print.e(baseModel.ResultInfo);
				fail(null);
				return;
			}else if(baseModel.Result==99){//提示令牌过期  
				LocalUserModel localuser=new LocalUserModel();
				// The prompt opens only if the stored state was online, so a second expired reply
				// does not reopen it.
				if(localuser.getLogin_State().equals(LocalUserModel.LONGIN_STATE_ONLINE)){
					Intent intent = new Intent(BaseApplication.getInstance(), TranslucentPromptNoCloseActivity.class);
					// NEW_TASK is required because the activity starts from the application
					// context, not from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("content", ((BaseBean)response).ResultInfo);
					BaseApplication.getInstance().startActivity(intent);
				}
				// The state is set offline on every Result 99, whether or not the prompt was
				// shown.
				localuser.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);
				fail(null);
			}else {
				success(response);
			}
		}
	}



	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(BaseApplication.getInstance(), "请求失败！", Toast.LENGTH_SHORT).show();
		fail(error);
	}


	abstract public void success(T response);
	abstract public void fail(VolleyError error);
	abstract public void isEmpty();
}
