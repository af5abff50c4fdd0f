// Stand-in for the React Native host screen (JS engine and bundle, not rebuilt here): a plain Activity with no JS view.
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {
    protected String getMainComponentName() { return null; }
}
