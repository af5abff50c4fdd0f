// Small working replacement for AndPermission's Setting: the callback run on return from app settings.
package com.yanzhenjie.permission;

public final class Setting {
    private Setting() {
    }

    public interface Action {
        void onAction();
    }
}
