/*
 * Every method is abstract, so an implementation supplies all of them plus IProvider's init.
 * Coordinates, location type and city id all come back as strings, and saveAccessToken is the only
 * setter.
 */
package com.android.jryghq.framework.providers;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the framework needs from the app: user-agent prefix, channel, tokens, current location and
 * city for request headers, and the reactions to an auth failure or a logout.
 * The app registers one implementation with ARouter.
 */
public interface YGFBaseProvider extends IProvider {

    String getUserAgentPre();

    String getChannelId();

    String getAccessToken();

    String getRefreshToken();

    void saveAccessToken(String accessToken);

    String getLocation_lat();

    String getLocation_lng();

    String getLocation_type();

    String getCityId();

    /**
     * Called when the server refuses the token and it cannot be refreshed.
     */
    void authenException();

    void loginOut();
}
