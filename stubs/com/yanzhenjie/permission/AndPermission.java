// Small working replacement for AndPermission 2.x: runtime permission requests and the app-settings
// round trip, both run through a headless fragment added to the caller's activity.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission requests and the settings round trip run through a Host fragment attached to the
 * caller's activity, unlike AndPermission, which starts a transparent activity of its own for
 * them.
 */
public final class AndPermission {
    private AndPermission() {
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static final class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public Options runtime() {
            return this;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(activity, permissions);
        }

        public SettingRequest setting() {
            return new SettingRequest(activity);
        }
    }

    public static final class PermissionRequest {
        private final Activity activity;
        private final String[] permissions;
        private Action<List<String>> granted, denied;

        PermissionRequest(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = missing();
            if (missing.isEmpty()) deliver();
            else Host.of(activity).request(this, missing.toArray(new String[0]));
        }

        private List<String> missing() {
            List<String> missing = new ArrayList<String>();
            for (String p : permissions) {
                if (!hasPermissions(activity, p)) missing.add(p);
            }
            return missing;
        }

        void deliver() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(Arrays.asList(permissions));
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    public static final class SettingRequest {
        private final Activity activity;
        private Setting.Action comeback;

        SettingRequest(Activity activity) {
            this.activity = activity;
        }

        public SettingRequest onComeback(Setting.Action comeback) {
            this.comeback = comeback;
            return this;
        }

        public void start() {
            Host.of(activity).openSettings(comeback);
        }
    }

    /** Headless fragment that receives the permission result and the return from the settings screen. */
    public static final class Host extends Fragment {
        private static final String TAG = "com.yanzhenjie.permission.Host";
        private static final int REQ_PERMISSION = 0x2A1, REQ_SETTING = 0x2A2;
        private PermissionRequest pending;
        private Setting.Action comeback;

        static Host of(Activity activity) {
            FragmentManager fm = activity.getFragmentManager();
            Host host = (Host) fm.findFragmentByTag(TAG);
            if (host == null) {
                host = new Host();
                fm.beginTransaction().add(host, TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            return host;
        }

        void request(PermissionRequest request, String[] permissions) {
            pending = request;
            requestPermissions(permissions, REQ_PERMISSION);
        }

        void openSettings(Setting.Action action) {
            comeback = action;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getActivity().getPackageName(), null));
            try {
                startActivityForResult(intent, REQ_SETTING);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQ_SETTING);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQ_PERMISSION || pending == null) return;
            PermissionRequest r = pending;
            pending = null;
            r.deliver();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQ_SETTING || comeback == null) return;
            Setting.Action a = comeback;
            comeback = null;
            a.onAction();
        }
    }
}
