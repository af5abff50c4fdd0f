/*
 * Creates a BaseFetch and sends the request at once from the constructor. The list type is set
 * after the super constructor and before sending, since replies are parsed with it. Without a
 * method argument the request is a POST; GET is 0, POST is 1, and any other value sends nothing. A
 * null action becomes empty, so the base URL is used.
 */
package com.ralnoza.driver.http;

import com.google.gson.reflect.TypeToken;
import com.micro.http.MicroRequestParams;

import java.util.List;

public class FinalFetch<T> extends BaseFetch<T> {

	public static int GET = 0;
	public static int POST = 1;

	public FinalFetch(IFetch<T> fetchCallback, MicroRequestParams para, TypeToken<List<T>> type) {
		super(fetchCallback, para, "");
		this.type = type.getType();
		doPost();
	}

	public FinalFetch(IFetch<T> fetchCallback, MicroRequestParams para, TypeToken<List<T>> type, int method) {
		super(fetchCallback, para, "");
		this.type = type.getType();
		if (method == GET) {
			doGet();
		}
		if (method == POST) {
			doPost();
		}
	}

	public FinalFetch(IFetch<T> fetchCallback, MicroRequestParams para, TypeToken<List<T>> type, String action) {
		super(fetchCallback, para, action == null ? "" : action);
		this.type = type.getType();
		doPost();
	}

	public FinalFetch(IFetch<T> fetchCallback, MicroRequestParams para, TypeToken<List<T>> type, String action, int method) {
		super(fetchCallback, para, action == null ? "" : action);
		this.type = type.getType();
		if (method == GET) {
			doGet();
		}
		if (method == POST) {
			doPost();
		}
	}

}
