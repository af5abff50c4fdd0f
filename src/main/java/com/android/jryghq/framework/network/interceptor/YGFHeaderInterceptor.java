/*
 * Adds the common header set to every request. It looks up the base provider through ARouter for
 * the app name, channel id, token, location and city, and reads device identifiers from the global
 * store. It builds the headers with YGFHeaderCard and adds each one to a copy of the request
 * before passing it on. A new card is built per request, so the timestamp and token are read fresh
 * for each call.
 */
package com.android.jryghq.framework.network.interceptor;

import android.util.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFBaseGlobalStroe;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.header.YGFHeaderCard;
import com.android.jryghq.framework.providers.YGFBaseProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class YGFHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // The provider is fetched once into a local named after its type, but the user-agent
        // arguments look it up again through ARouter instead of using this local.
        YGFBaseProvider YGFBaseProvider = ARouter.getInstance().navigation(YGFBaseProvider.class);
        // The timestamp is whole seconds, so 12345 ms since the epoch gives 12. A null MAC is sent
        // as an empty string so its key still appears in the JSON, while other null values are
        // dropped by Gson.
        ArrayMap<String, String> header = YGFHeaderCard.build()
                .userAgentPre(ARouter.getInstance().navigation(YGFBaseProvider.class).getUserAgentPre(), ARouter.getInstance().navigation(YGFBaseProvider.class).getChannelId())
                .acceptEncoding("gzip")
                .acceptLanguage("zh-cn")
                .contentType("application/x-www-form-urlencoded; charset=UTF-8")
                .cookie(YGFBaseProvider.getAccessToken())
                .hintHeaderContent(YGFBaseProvider.getLocation_lat(),
                        YGFBaseProvider.getLocation_lng(),
                        YGFBaseProvider.getLocation_type(),
                        YGFBaseGlobalStroe.getInstance().getIMEI(),
                        YGFBaseGlobalStroe.getInstance().getDevice_no(),
                        YGFBaseProvider.getCityId(),
                        (System.currentTimeMillis() / 1000) + "",
                        "15",
                        YGFBaseGlobalStroe.getInstance().getIMSI(),
                        YGFBaseGlobalStroe.getInstance().getMac() == null ? "" : YGFBaseGlobalStroe.getInstance().getMac(),
                        YGFBaseGlobalStroe.getInstance().getOperator())
                .create();


        for (int i = 0; i < header.size(); i++) {
            // Only the Cookie value is masked in the log, since it carries the access token; the
            // real value is still added to the request.
            String logValue = "Cookie".equals(header.keyAt(i)) ? "***" : header.valueAt(i);
            YGFLogger.e("retrofit", "key=" + header.keyAt(i) + "，value=" + logValue);
            // addHeader appends rather than replaces, so any value the request already carries
            // under the same name is kept alongside this one.
            builder.addHeader(header.keyAt(i), header.valueAt(i));
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
