// Small working replacement for AndPermission, called here by its obfuscated name: b_2.a = AndPermission.hasPermissions.
package com.yanzhenjie.permission;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }
}
