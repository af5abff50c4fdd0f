/*
 * Sends network requests through a Volley RequestQueue for every T through one shared instance.
 * Each method checks connectivity first. With no connection it may show a toast, then calls
 * listener.isEmpty() and queues nothing. With a connection it wraps the url, target class,
 * parameter map and listener in a BaseRequestImpl and adds it to the queue. The variants differ
 * only in HTTP method, in the tag set on the request, and in which listener type they accept.
 */
package com.ralnoza.driver.volley;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.micro.utils.N;

import java.util.Map;

public class VolleyManager<T> {

	/**
	 * The single instance has a raw type, so every caller shares it whatever T they use, and its
	 * generic checks are unchecked.
	 */
	public static final VolleyManager volleyManager = new VolleyManager();

	public static VolleyManager getInstance() {
		return volleyManager;
	}

	private VolleyManager() {
		super();
	}
/*
 * volley框架发送请求，通过Post方式Tag为空
 * */
	public void requestNetwork(RequestQueue queue, Class<T> class1, String url,
			Map<String, Object> map, ResultListener<T> listener) {
		//检查网络
		if (!N.isConnected(BaseApplication.getInstance())) {
			// The toast is hidden for these two URLs, but isEmpty still runs, so callers always
			// get a callback when offline.
			if(!url.equals(Constants.URL_DRIVER_HOME_NEW_ORDER_LIST) && !url.equals(Constants.URL_DRIVER_HOME_LOCATION)){
				Toast.makeText(BaseApplication.getInstance(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
			listener.isEmpty();
		} else {
			// The same listener object fills both the response-listener slot and the
			// error-listener slot.
			BaseRequestImpl<T> baseRequestImpl = new BaseRequestImpl<T>(url,
					class1, map, listener, listener);
			// Using the url as tag lets queue.cancelAll(url) cancel every pending request to that
			// address.
			baseRequestImpl.setTag(url);
			queue.add(baseRequestImpl);
		}
	}
/*
 * volley框架发送请求，通过Post方式Tag不为空
 * */
	public void requestNetwork(RequestQueue queue,
			String tag, Class<T> class1, String url, Map<String, Object> map,
			ResultListener<T> listener) {
		//检查网络
				if (!N.isConnected(BaseApplication.getInstance())) {
					if(!url.equals(Constants.URL_DRIVER_HOME_NEW_ORDER_LIST) && !url.equals(Constants.URL_DRIVER_HOME_LOCATION)){
						Toast.makeText(BaseApplication.getInstance(), "请检查网络", Toast.LENGTH_SHORT).show();
					}
					listener.isEmpty();
				} else {
					BaseRequestImpl<T> baseRequestImpl = new BaseRequestImpl<T>(url,
							class1, map, listener, listener);
					// The caller's tag replaces the url, so several requests to one url can be
					// cancelled separately.
					baseRequestImpl.setTag(tag);
					queue.add(baseRequestImpl);
				}
	}
	/**
	 * volley框架发送请求，通过Get方式
	 */
	public void requestNetworkGet(RequestQueue queue, Class<T> class1,
			String url, Map<String, Object> map, ResultListener<T> listener) {
		//检查网络
		if (!N.isConnected(BaseApplication.getInstance())) {
			// Unlike the two variants above, the GET variants toast for every url when offline.
			Toast.makeText(BaseApplication.getInstance(), "请检查网络", Toast.LENGTH_SHORT).show();
			listener.isEmpty();
		} else {
			BaseRequestImpl<T> baseRequestImpl = new BaseRequestImpl<T>(
					Request.Method.GET, url, class1, map, listener, listener);
			// No tag is set here, so this request cannot be cancelled by tag.
			queue.add(baseRequestImpl);
		}
	}

	public void requestNetworkGet(RequestQueue queue,
			String tag, Class<T> class1, String url, Map<String, Object> map,
			ResultListener<T> listener) {
//		如果没有网络，填写默认值
		if (!N.isConnected(BaseApplication.getInstance())) {
			Toast.makeText(BaseApplication.getInstance(), "请检查网络", Toast.LENGTH_SHORT).show();
			listener.isEmpty();
		} else {
			BaseRequestImpl<T> baseRequestImpl = new BaseRequestImpl<T>(
					Request.Method.GET, url, class1, map, listener, listener);
			baseRequestImpl.setTag(tag);
			queue.add(baseRequestImpl);
		}
	}/**
	 * volley框架发送请求，通过Post方式
	 */
	public void requestNetworkIngnorError(RequestQueue queue, Class<T> class1,
			String url, Map<String, Object> map,ResultListenerIgnoreError<T> listener) {
		if (!N.isConnected(BaseApplication.getInstance())) {
			Toast.makeText(BaseApplication.getInstance(), "请检查网络", Toast.LENGTH_SHORT).show();
			listener.isEmpty();
		} else {
			BaseRequestImpl<T> baseRequestImpl = new BaseRequestImpl<T>(url,
					class1, map, listener, listener);
			// The listener is a ResultListenerIgnoreError, so its reply goes through that class's
			// Result-code handling. The request is also untagged.
			queue.add(baseRequestImpl);
		}	
	}
}
