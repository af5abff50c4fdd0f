/*
 * Signs each outgoing request. intercept collects its parameters from the query string, form
 * fields, multipart parts or raw body, adds a fresh random nonce, sorts the pairs by key into a
 * key=value&... string and MD5-hashes that string joined with a fixed key. The uppercased hash
 * goes into the sign header. The same nonce is carried in the request, as a query parameter, form
 * field or multipart part depending on the method and body type. Extraction and rebuilding must
 * treat each method and body type alike, or the signed set and the sent set differ.
 */
package com.android.jryghq.framework.network.interceptor;

import android.text.TextUtils;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.utils.YGFMD5;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 为请求添加nonce参数与sign签名请求头
 */
public class YGFEncryptInterceptor implements Interceptor {

    /**
     * Appended to the sorted parameters before hashing, so the receiving side must use the same
     * value to reproduce the sign.
     */
    private static final String KEY = "YOUR_SIGN_KEY";

    /**
     * Static so one generator serves every request; SecureRandom is thread-safe, which matters
     * because OkHttp can run interceptors for several calls at once.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HashMap<String, String> param = getParams(request);
        String nonce = getNonce();
        // The nonce goes into the map before sorting, so the sign covers it like any other
        // parameter.
        param.put("nonce", nonce);
        String sortParams = getSortParams(param);
        String sign = getSign(sortParams);
        Request newRequest = getNewRequest(nonce, sign, request);
        return chain.proceed(newRequest);
    }

    /**
     * GET and DELETE read the query string, PUT and POST read the body according to its type, and
     * any other method yields an empty map. Names and values stay in their URL-encoded form.
     */
    public HashMap<String, String> getParams(Request request) {
        HashMap<String, String> param = new HashMap<>();
        if (request.method().equals("GET") || request.method().equals("DELETE")) {
            String encodedQuery = request.url().encodedQuery();
            if (!TextUtils.isEmpty(encodedQuery)) {
                param = getKeyValueFromString(encodedQuery);
            }
        } else if (request.method().equals("PUT") || request.method().equals("POST")) {
            if (request.body() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) request.body();
                param = getParamsFromMultiPart(body);
            } else if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    param.put(body.encodedName(i), body.encodedValue(i));
                }
            } else {
                // Other bodies, such as a raw string, are read as text and parsed as key=value
                // pairs. A result equal to did not work is treated as having no body and is not
                // signed.
                String requestParam = YGFLoggerInterceptor.bodyToString(request);
                if (!TextUtils.isEmpty(requestParam) && !requestParam.equals("did not work")) {
                    param = getKeyValueFromString(requestParam);
                }
            }
        }
        YGFLogger.e("encrypt", "getParams : " + param);
        return param;
    }

    /**
     * Takes the text between the first and last double quote of each part's Content-Disposition
     * header as the key, so form-data; name="city" gives city. The body text is the value, and a
     * part named photoData is left out of the signature.
     */
    public HashMap<String, String> getParamsFromMultiPart(MultipartBody body) {
        HashMap<String, String> param = new HashMap<>();
        if (null != body) {
            List<MultipartBody.Part> parts = body.parts();
            for (int i = 0; i < parts.size(); i++) {
                MultipartBody.Part part = parts.get(i);
                Field partHeadersField = null;
                try {
                    // Part的headers和body字段不对外公开，通过反射读取
                    partHeadersField = part.getClass().getDeclaredField("headers");
                    partHeadersField.setAccessible(true);
                    Headers headers = (Headers) partHeadersField.get(part);
                    String s = headers.get("Content-Disposition");

                    if (!s.contains("name=\"photoData\"")) {
                        int startIndex = s.indexOf("\"");
                        int endIndex = s.lastIndexOf("\"");
                        // Needs at least two quotes; with one quote or none the indexes are equal,
                        // both -1 when there is none, and the part is skipped.
                        if (startIndex < endIndex) {
                            String key = s.substring(startIndex + 1, endIndex);
                            Field partBodyField = part.getClass().getDeclaredField("body");
                            partBodyField.setAccessible(true);
                            RequestBody requestBody = (RequestBody) partBodyField.get(part);
                            String value = YGFLoggerInterceptor.bodyToString(requestBody);
                            if (!TextUtils.isEmpty(value)) {
                                // Quotes are stripped from the value, so a body of "abc" is signed
                                // as abc.
                                value = value.replace("\"", "");
                            }
                            param.put(key, value);
                        }
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        YGFLogger.e("encrypt", "getParamsFromMultiPart : " + param);
        return param;
    }

    /**
     * Splits on & and then on =, keeping only pairs whose key and value are both non-empty:
     * a=1&b=&c gives {a=1}, since c has no = and b= splits into one element. Text after a second =
     * is dropped because only elements 0 and 1 are read. A repeated key keeps its last value.
     */
    public HashMap<String, String> getKeyValueFromString(String s) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(s)) {
            String[] strings = s.split("&");
            if (strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    String string = strings[i];
                    if (string.contains("=")) {
                        String[] strings1 = string.split("=");
                        String key = getElementFromArray(strings1, 0);
                        String value = getElementFromArray(strings1, 1);
                        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                            hashMap.put(key, value);
                        }
                    }
                }
            }
        }
        YGFLogger.e("encrypt", "getKeyValueFromString : " + hashMap);
        return hashMap;
    }

    /**
     * Sorts keys in String natural order, which is case-sensitive with uppercase before lowercase,
     * and joins the pairs with non-empty values as key=value with &. {b=2, a=1, nonce=f0} gives
     * a=1&b=2&nonce=f0. The joined text is then URL-decoded, so the hash covers decoded text while
     * the request still carries the encoded values.
     */
    public String getSortParams(HashMap<String, String> param) {
        Set<String> keys = param.keySet();
        List<String> keysList = new ArrayList<>();
        for (String key : keys) {
            keysList.add(key);
        }
        Collections.sort(keysList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keysList.size(); i++) {
            String key = keysList.get(i);
            String value = param.get(key);
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(param.get(key));
                if (i < keysList.size() - 1) {
                    sb.append("&");
                }
            }
        }
        String sortParams = sb.toString();
        sortParams = URLDecoder.decode(sortParams);
        YGFLogger.e("encrypt", "getSortParams : " + sortParams);
        return sortParams;
    }

    /**
     * Fills 16 random bytes and writes each as two lowercase hex digits, high nibble first, giving
     * 32 characters. A byte of -1 becomes ff because the 0xF mask drops the sign bits that the
     * shift carries in.
     */
    public String getNonce() {
        byte[] bytes = new byte[16];
        NONCE_RANDOM.nextBytes(bytes);
        StringBuilder nonce = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            nonce.append(Character.forDigit((b >> 4) & 0xF, 16));
            nonce.append(Character.forDigit(b & 0xF, 16));
        }
        return nonce.toString();
    }

    /**
     * Appends &key= and KEY to the sorted text, hashes it with YGFMD5 and uppercases the result.
     * Empty input, or an exception from the hash helper, leaves the sign empty. intercept always
     * adds a nonce, so empty input comes only from direct callers.
     */
    public String getSign(String sortParams) {
        String sign = "";
        if (!TextUtils.isEmpty(sortParams)) {
            StringBuilder beginGenerate = new StringBuilder();
            beginGenerate.append(sortParams).append("&key=").append(KEY);
            YGFLogger.e("encrypt", "beginGenerate : " + sortParams);
            try {
                sign = YGFMD5.getMd5Value(beginGenerate.toString());
                sign = sign.toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            YGFLogger.e("encrypt", "generateSign : " + sign);
        }
        return sign;
    }

    /**
     * Adds the sign header to every request and puts the nonce where getParams read parameters
     * from for that method and body type.
     */
    public Request getNewRequest(String nonce, String sign, Request request) {
        Request.Builder builder = request.newBuilder();
        builder.addHeader("sign", sign);
        if (request.method().equals("GET") || request.method().equals("DELETE")) {
            String encodedQuery = request.url().encodedQuery();
            String url = "";
            if (TextUtils.isEmpty(encodedQuery)) {
                // Appends to the full URL text, using ? when there is no query yet and &
                // otherwise. The nonce is hex, so it needs no encoding.
                url = request.url() + "?nonce=" + nonce;
            } else {
                url = request.url() + "&nonce=" + nonce;
            }
            builder.url(url);
        } else if (request.method().equals("PUT") || request.method().equals("POST")) {
            if (request.body() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) request.body();
                // The original body cannot be changed, so a new form-data multipart body is built,
                // every original part is copied, and the nonce part is added last.
                MultipartBody.Builder builder1 = new MultipartBody.Builder();
                builder1.setType(MultipartBody.FORM);
                for (int i = 0; i < body.parts().size(); i++) {
                    builder1.addPart(body.part(i));
                }
                // Named nonce with no file name, which gives the name="nonce" header form that
                // getParamsFromMultiPart parses.
                builder1.addFormDataPart("nonce", null, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), nonce));
                builder.method(request.method(), builder1.build());

            } else if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                FormBody.Builder builder1 = new FormBody.Builder();
                for (int i = 0; i < body.size(); i++) {
                    try {
                        // addEncoded copies names and values without encoding them again, so the
                        // sent form matches what was signed.
                        builder1.addEncoded(body.encodedName(i), body.encodedValue(i));
                    } catch (IndexOutOfBoundsException io) {
                        io.printStackTrace();
                    }
                }
                // add encodes the nonce, which leaves hex text unchanged.
                builder1.add("nonce", nonce);
                builder.method(request.method(), builder1.build());
            } else {
                // For other bodies, the nonce goes onto the URL query and the body is kept as it
                // is.
                builder.url(request.url().newBuilder().addQueryParameter("nonce", nonce).build());
            }
        }
        return builder.build();
    }

    public <T> boolean isArrayEmpty(T[] strings) {
        boolean isEmpty = false;
        if (null == strings || strings.length == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Returns null instead of throwing for a null array or an index out of range, which is how
     * getKeyValueFromString spots a missing key or value.
     */
    public <T> T getElementFromArray(T[] strings, int index) {
        if (isArrayEmpty(strings)) {
            return null;
        }
        if (index >= 0 && index < strings.length) {
            return strings[index];
        }
        return null;
    }
}
