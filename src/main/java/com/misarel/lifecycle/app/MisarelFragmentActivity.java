package com.misarel.lifecycle.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.misarel.lifecycle.d;

/**
 * 基于 FragmentActivity 实现的项目无需更改代码, 用此 FragmentActivity 替换即可
 */
public class MisarelFragmentActivity extends FragmentActivity {
    /**
     * This mirrors MisarelActivity for FragmentActivity subclasses. The same d.a() methods receive
     * the same arguments in the same order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.a().a(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        d.a().a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        d.a().b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        d.a().c(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        d.a().d(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        d.a().e(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state is reported after super, the same as in the plain Activity version.
        d.a().b(this, outState);
    }
}
