// Stand-in for the JPush SDK's alias/tag operation result (push service, not rebuilt here).
package cn.jpush.android.api;

/**
 * Never filled here: the alias stays null and the error code 0, unlike the SDK's results.
 */
public class JPushMessage {
    private String alias;

    private int errorCode;

    public String getAlias() { return alias; }

    public int getErrorCode() { return errorCode; }
}
