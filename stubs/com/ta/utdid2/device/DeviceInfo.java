// Stand-in for the UTDID SDK (device id, not rebuilt here): a random id kept in preferences, stable per install.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {
    public static synchronized Device getDevice(Context context) {
        SharedPreferences sp = context.getSharedPreferences("utdid_standin", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("utdid", id).apply();
        }
        return new Device(id);
    }
}
