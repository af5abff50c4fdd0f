// Stand-in for the MicroAndroid string response callback (all callbacks arrive on the main looper).
package com.micro.http;

public abstract class MicroStringHttpResponseListener {
    public void onStart() {
    }

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String content, Throwable error);

    public void onFinish() {
    }
}
