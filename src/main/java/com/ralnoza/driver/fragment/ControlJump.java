/*
 * Sends the user to the next registration screen according to the StepCode held in a shared
 * LocalUserModel, and can first push a new StepCode to the server. Jump starts CompanyInfoActivity
 * for "0", CardManageActivity for "1" or ContractDownloadActivity for "2", each tagged with KEY
 * and VALUE and using the same transition animation. upDateStepCode posts the code to
 * CarVendor/UpdateLoginStatus. On a non-empty reply it stores the code locally and then calls
 * Jump, so the route follows the new value.
 */
package com.ralnoza.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.CardManageActivity;
import com.ralnoza.driver.activity.CompanyInfoActivity;
import com.ralnoza.driver.activity.ContractDownloadActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.UpdateCarModel;
import com.ralnoza.driver.model.VendorNewsModel;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;

import java.util.List;

public class ControlJump {

	public static String KEY = "KEY";
	public static String VALUE = "ControlJump";
	/**
	 * Shared by both static methods; Jump calls getStepCode on every invocation.
	 */
	private static LocalUserModel locm = new LocalUserModel();

	/**
	 * 注册完企业信息返回下个提醒该注册什么
	 * 
	 * @param context
	 * @param VendorNews
	 */
	public static void Jump(Context context,
			List<VendorNewsModel> VendorNews) {
		String StepCode = locm.getStepCode();
		// Any other StepCode, including null, opens nothing. The Activity cast needs context to be
		// an Activity; a plain Context throws ClassCastException after startActivity has already
		// run.
		if ("0".equals(StepCode)) {
			Intent intent = new Intent();
			intent.setClass(context, CompanyInfoActivity.class);
			intent.putExtra(KEY, VALUE);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
		} else if ("1".equals(StepCode)) {
			Intent intent = new Intent(context, CardManageActivity.class);
			intent.putExtra(KEY, VALUE);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
		} else if ("2".equals(StepCode)) {
			Intent intent = new Intent(context, ContractDownloadActivity.class);
			intent.putExtra(KEY, VALUE);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
		}

	}

	/**
	 * VendorNews is only passed on to Jump. When N.isConnected returns false nothing is sent, and
	 * a failed request only logs, so the local StepCode stays unchanged and no screen opens.
	 */
	public static void upDateStepCode(final Context context,
			final String StepCode, final List<VendorNewsModel> VendorNews) {
		if (N.isConnected(BaseApplication.getInstance())) {
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", locm.getLoginId());
			params.put("VendorId", locm.getVendorId());
			params.put("StepCode", ""+StepCode);
			TypeToken<List<UpdateCarModel>> typeToken = new TypeToken<List<UpdateCarModel>>() {
			};
			new FinalFetch<UpdateCarModel>(new IFetch<UpdateCarModel>() {

				@Override
				public void onSuccess(List<UpdateCarModel> datas) {
					if (datas.size() > 0) {
						// The StepCode is stored before Jump so routing uses the new value; for
						// example, StepCode "1" opens CardManageActivity.
						locm.setStepCode(""+StepCode);
						Jump(context,VendorNews);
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
					L.I(Constant.CONNECT_FAILURE);
				}
			}, params, typeToken, "CarVendor/UpdateLoginStatus");
		}

	}

}
