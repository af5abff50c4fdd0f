// Small working replacement for AndPermission's Action: the granted/denied callback.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
