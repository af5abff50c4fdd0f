/*
 * Sends paged, signed API requests and turns JSON replies into typed lists for an IFetch callback.
 * The constructor keeps the caller's plain parameters and adds the login code and page number. It
 * encrypts them as JSON with either the user's key or the constant key, then builds the signed
 * header map. doPost repeats the encryption and signing just before sending, so each request gets
 * a fresh timestamp, nonce and signature. Replies are wrapped into a JSON array when needed,
 * parsed with the type field, appended to mAllData and reported through onSuccess or onFail.
 */
package com.ralnoza.driver.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.micro.http.MicroRequestParams;
import com.micro.http.MicroStringHttpResponseListener;
import com.micro.utils.L;
import com.micro.utils.M;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求基类<br/>
 * 提供基础网络请求功能<br/>
 * 使用方式：<br/>
 * params:请求参数数组<br/>
 * 注意：请求状态返回为ResultModel，请求数据返回为List<T>
 *
 * @param <T> 实体类型
 */
public class BaseFetch<T> {
	/**
	 * Page number sent under page_param_name; it starts at 1, only a non-empty GET reply advances
	 * it, and doPost never does.
	 */
	public int current_index = 1;// 当前请求页<br/>
	private IFetch<T> fetchCallbackDelegate = null;// 当前请求对象<br/>
	private String web_Api_url = Constant.WEBBASEAPI;// 请求连接<br/>
	/**
	 * Outgoing parameters; the constructor replaces this with an empty object, and doPost puts
	 * only the encrypted body into it.
	 */
	public MicroRequestParams params = new MicroRequestParams();// 请求参数
	/**
	 * Caller's plain parameters; everything in it is serialised to JSON and encrypted to form the
	 * body.
	 */
	public MicroRequestParams params1 = new MicroRequestParams();// 请求参数
	/**
	 * Rows from every successful reply so far; onSuccess always receives this whole list, not just
	 * the newest page.
	 */
	public List<T> mAllData = new ArrayList<T>();// 全部数据<br/>
	/**
	 * Must hold a list type before doPost or doGet runs, since every reply is parsed into a
	 * List<T> with it.
	 */
	public Type type;// Gson解析类型<br/>
	private String action = ""; // 改变请求的api地址
	public String page_param_name = "PageIndex";// 标示
	public String TimesTamp = "";// 时间戳
	public String Sig = "";// 签名
	public String Uuid; // 随机串
	LocalUserModel model = new LocalUserModel();// 存储本地全局对象
	/**
	 * DES key for the body and part of the signature input; the constructor may swap in the user's
	 * key.
	 */
	public String secretkey = Constant.SECRETKEY;// 密匙;
	/**
	 * Request headers, rebuilt from scratch by each getSin call.
	 */
	private Map map;
	private String encryptThreeDESECB;

	/**
	 * 数据请求 <br/>
	 * fetchCallback 请求回调函数<br/>
	 * para 请求参数数组<br/>
	 * action 请求的api地址<br/>
	 */
	public BaseFetch(IFetch<T> fetchCallback, MicroRequestParams para, String action) {
		// The stored user key is used only while it is non-empty and the user is online; otherwise
		// the constant key stays.
		if (!model.getSecretKey().equals("")
				&& model.getLogin_State().equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
			this.secretkey = model.getSecretKey();
		}

		// 接口密匙
		if (action.contains("System/DriverVersionUpdate") ||

		action.contains("CarVendor/CheckUser") ||

		action.contains("CarVendor/ForgetPwd") ||

		action.contains("Common/GetMobileSecurityCode") ||

		action.contains("Common/IosUpdateFile") ||

		action.contains("System/DriverVersionUpdate") ||

		action.contains("CarVendor/Login") ||

		action.contains("CarVendor/MobileLogin") ||

		action.contains("CarVendor/Register") ||

		action.contains("CarVendor/CarRegister") ||

		action.contains("Area/List")) {
			// For the login, registration, security-code, update and area-list endpoints the
			// constant key always wins over any user key chosen above.
			this.secretkey = Constant.SECRETKEY;
		}

		this.params = new MicroRequestParams();
		this.params1 = para;
		this.action = action;
		this.fetchCallbackDelegate = fetchCallback;
		// The action is appended directly, so an empty action targets the base URL itself.
		this.web_Api_url = this.web_Api_url + action;
		System.out.println("请求url" + this.web_Api_url);

		if (LocalUserModel.LONGIN_STATE_ONLINE.equals(model.getLogin_State())) {
			para.put("LoginCode", "" + model.getLoginCode());
		}

		// 当前请求页
		para.put(this.page_param_name, "" + this.current_index);

		L.D("CESHI:" + this.params1.toString());

		// Encryption has to run before getSin, which folds the encrypted body's length into the
		// signature.
		getencryptThreeDESECB(params1);

		// post请求获取sin
		LocalUserModel model = new LocalUserModel();
		getSin();
	}

	// post请求
	public void doPost() {

		// 当前请求页
		params1.put(this.page_param_name, "" + this.current_index);

		// Re-encrypting picks up parameters added after construction, and the following getSin
		// signs this new body with a fresh timestamp and nonce.
		getencryptThreeDESECB(params1);

		params.put("body", encryptThreeDESECB);

		// post请求获取sin
		getSin();

		BaseApplication
				.getInstance()
				.mAbHttpUtil
				.post(this.web_Api_url, params, this.map,
						new MicroStringHttpResponseListener() {
							public void onStart() {
								fetchCallbackDelegate.onPrevious();
							};

							// 请求成功时调用
							@Override
							public void onSuccess(int statusCode, String content) {
								L.I("返回数据" + content);
								List<T> mdata = new ArrayList<T>();

								if (!TextUtils.isEmpty(content)) {
									Gson gson = new Gson();

									try {
										// A reply not starting with '[' is wrapped, so a single
										// object {...} becomes [{...}] and parses into a
										// one-element list.
										if (content.indexOf("[") != 0) {
											content = "[" + content + "]";
										}
										mdata = gson.fromJson(content, type);
										// 如果非空处理
										if (mdata.size() > 0) {
											// The full accumulated list is reported, but
											// current_index is not advanced here, unlike doGet.
											mAllData.addAll(mdata);
											fetchCallbackDelegate
													.onSuccess(mAllData);
										} else {
											// 已经没有数据
											ResultModel result = new ResultModel();
											// An empty array is reported as a failure with code
											// -1, meaning no more data; mAllData is left as it
											// was.
											result.result_code = "-1";
											result.content = "error: 已经没有数据了--->"
													+ content;
											fetchCallbackDelegate
													.onFail(result);
										}
									} catch (Exception ex) {
										// Any parse failure, including a non-JSON reply, also
										// reports -1; empty or null content triggers no callback
										// at all.
										mdata = new ArrayList<T>();
										ResultModel result = new ResultModel();
										result.result_code = "-1";
										result.content = "error: 返回数据格式出现问题--->"
												+ content;
										fetchCallbackDelegate.onFail(result);

										L.I("数据转化出现问题" + ex.toString());
									}

								}
							}

							// 请求失败时调用
							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {

								ResultModel result = new ResultModel();
								// On HTTP failure the status code becomes result_code, e.g. 404
								// gives "404".
								result.result_code = statusCode + "";
								result.content = "error:" + content;
								fetchCallbackDelegate.onFail(result);
							}

							public void onFinish() {
							};
						});
		System.out.println("请求接口+===" + web_Api_url);
		System.out.println("请求体+===" + params);
		System.out.println("请求头+===" + map);
	}

	// get请求
	public void doGet() {
		// GET sends params with no header map; params only carries the body entry if doPost has
		// already run on this object.
		L.I("get参数: " + "   params:" + web_Api_url + params.toString());
		// 在当前doGet中的web_Api_url请求路径
		BaseApplication.getInstance().mAbHttpUtil
				.get(this.web_Api_url, params, new MicroStringHttpResponseListener() {
					public void onStart() {
						fetchCallbackDelegate.onPrevious();
					};

					// 请求成功时调用
					@Override
					public void onSuccess(int statusCode, String content) {
						L.I("返回数据" + content);
						List<T> mdata = new ArrayList<T>();
						if (!TextUtils.isEmpty(content)) {
							Gson gson = new Gson();

							try {
								if (content.indexOf("[") != 0) {
									content = "[" + content + "]";
								}
								mdata = gson.fromJson(content, type);
								// 如果非空处理
								if (mdata.size() > 0) {
									// Only a non-empty GET reply moves to the next page.
									current_index++;
									mAllData.addAll(mdata);
									fetchCallbackDelegate.onSuccess(mAllData);
								} else {
									// 已经没有数据
									ResultModel result = new ResultModel();
									result.result_code = "-1";
									result.content = "error: 已经没有数据了--->" + content;
									fetchCallbackDelegate.onFail(result);
								}
							} catch (Exception ex) {
								mdata = new ArrayList<T>();
								ResultModel result = new ResultModel();
								result.result_code = "-1";
								result.content = "error: 返回数据格式出现问题--->" + content;
								fetchCallbackDelegate.onFail(result);
								L.I("数据转化出现问题" + ex.toString());
							}

						}
					}

					// 请求失败时调用
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {

						ResultModel result = new ResultModel();
						result.result_code = statusCode + "";
						result.content = "error:" + content;
						fetchCallbackDelegate.onFail(result);
					}

					public void onFinish() {
					};
				});
	}

	/**
	 * 刷新<br/>
	 */
	public void onRefresh() {
		// Both request types are sent in turn, each reporting to the same callback and appending
		// to mAllData.
		doPost();
		doGet();
	}

	/**
	 * 加载更多<br/>
	 */
	public void onLoadMore() {
		doPost();
		doGet();
	}

	/**
	 * 检测是否重复登录
	 *
	 * @param content
	 */
	private void CheckRepeatLogin(String content) {
		try {

			JSONObject jsonObject;
			jsonObject = new JSONObject(content);
			String ResultCode = jsonObject.getString("Result");
			// A Result of "99" triggers the repeated-login prompt; a JSON error is only printed.
			if ("99".equals(ResultCode)) {
				L.I("返回数据重复登录" + ResultCode);
				BaseActivity.doShowRepeatLogin();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * DES in ECB mode with PKCS5 padding, returned as uppercase hex. DESKeySpec uses the first 8
	 * bytes of the UTF-8 key and throws if there are fewer. A 13-byte plaintext pads to 16 bytes
	 * and yields 32 hex characters.
	 */
	public static String encryptThreeDESECB(String src, String key) throws Exception {
		DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, securekey);
		StringBuilder sb = new StringBuilder();
		// The plaintext uses the platform default charset, unlike the key.
		byte[] bytes = cipher.doFinal(src.getBytes());
		for (byte b : bytes) {
			// Masking makes the byte unsigned, and a single digit gets a leading zero: -1 gives
			// "FF" and 10 gives "0A", so each byte takes two characters.
			String s = Integer.toHexString(0xFF & b);
			if (s.length() == 1) {
				s = "0" + s;
			}
			sb.append(s.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 获取手机mac
	 *
	 * @return String
	 */
	private String getMac() {
		String str = "";
		String macSerial = null;
		try {
			// Reads the wlan0 address through a shell cat; the first line, trimmed, is returned,
			// and null comes back if nothing is read or an IOException occurs.
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return macSerial;
	}

	/**
	 * 获取加密body
	 */
	private void getencryptThreeDESECB(MicroRequestParams para) {
		try {
			Gson json=new Gson();
			// On any error the exception is only printed and the previous encrypted body stays in
			// the field.
			this.encryptThreeDESECB = encryptThreeDESECB(json.toJson(para.getUrlParams()), secretkey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取sin
	 */
	private void getSin() {
		// 获取时间戳（10位）
		String timetamp = System.currentTimeMillis() / 1000 + "";
		// The timestamp is whole seconds, e.g. 1234567890123 ms gives "1234567890"; this UUID
		// string is the nonce sent as nid.
		UUID uuid = UUID.randomUUID();
		// 获取标识
		String Uuid = uuid.toString();

		// Sig=MD5(Uid + Uuid + Timestamp + secretkey + length(body)).toLowerCase()
		this.Sig = M.getMd5Value(
				Constant.APPSDK + Uuid + timetamp + secretkey + encryptThreeDESECB.length())
				.toLowerCase();
		// The length term in the signature is the hex body's character count, e.g. 32 for 16
		// cipher bytes. A new map on each call keeps earlier headers out of the next request.
		map = new HashMap();
		map.put("Uid", Constant.APPSDK);
		map.put("Timestamp", timetamp);
		map.put("Sig", Sig);
		map.put("nid", Uuid);
		map.put("Version", this.model.getVersion());
		map.put("InnerVersion", String.valueOf(LocalUserModel.getVersionCode()));
		// 获取mac地址
		map.put("mac", getMac());
		map.put("imei", model.getImei());
		if (!this.model.getLogin_State().equals(LocalUserModel.LOGIN_STATE_OFFLINE)
				&& !this.web_Api_url.contains("System/DriverVersionUpdate")
				&& !this.web_Api_url.contains("CarVendor/CheckUser")
				&& !this.web_Api_url.contains("CarVendor/ForgetPwd")
				&& !this.web_Api_url.contains("Common/GetMobileSecurityCode")
				&& !this.web_Api_url.contains("Common/IosUpdateFile")
				&& !this.web_Api_url.contains("System/DriverVersionUpdate")
				&& !this.web_Api_url.contains("CarVendor/Login")
				&& !this.web_Api_url.contains("CarVendor/MobileLogin")
				&& !this.web_Api_url.contains("CarVendor/Register")
				&& !this.web_Api_url.contains("CarVendor/CarRegister")
				&& !this.web_Api_url.contains("Area/List")) {
			// The real LoginId is sent only when the user isn't offline and the URL isn't a
			// constant-key endpoint; otherwise LoginId is "0".
			map.put("LoginId", "" + this.model.getLoginId());
		} else {
			map.put("LoginId", "" + "" + 0);
		}
		System.out.println("LoginId===============" + this.model.getLoginId());
		Log.d("CESHI", "HEAD:" + map.toString());
	}
}
