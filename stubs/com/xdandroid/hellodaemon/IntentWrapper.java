// Small working replacement for HelloDaemon's IntentWrapper: back press goes to the launcher instead of
// leaving the task to be reclaimed.
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class IntentWrapper {
    private IntentWrapper() {
    }

    public static void onBackPressed(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(home);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
