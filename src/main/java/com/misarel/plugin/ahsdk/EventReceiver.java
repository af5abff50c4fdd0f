/*
 * On any broadcast, whatever its action or extras, stops native risk checking through the shared
 * AHUtil instance.
 */
package com.misarel.plugin.ahsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent arg1) {
        if (AHUtil.getInstance() != null)
            AHUtil.getInstance().stop();
    }

}
