/*
 * Lets the user type a URL and, on a button press, passes that text to the start-activity
 * manager's web-view opener; onCreate inflates the layout and then calls initView to bind the
 * field and button.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;

public class TestH5Activity extends Activity {

    EditText et_url;
    View bt_go;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_h5);
        initView();
    }

    public void initView() {
        et_url = findViewById(R.id.et_url);
        bt_go = findViewById(R.id.bt_go);

        bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the button is clicked, not when the listener is set, so
                // whatever text is present at that moment is passed on as-is, with no checking
                // here.
                YGSStartActivityManager.openWebViewActivity(et_url.getText().toString());

            }
        });
    }
}
