/*
 * Lets the user pick male or female and returns the choice to the caller. The incoming
 * "selectedLabel" extra chooses the starting button. settingBtn copies the chosen button's text
 * into selectedLabel and swaps the styles of both buttons. result sends that label back with
 * result code 1: the save button sends refreshFlag true and the back button sends false, both with
 * the current label.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;

public class NewGenderActivity extends BaseActivity {

    private String selectedLabel = null;
    private Button maleBtn;
    private Button femaleBtn;

    @Override
    public int getContentViewId() {
        return R.layout.new_gender;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedLabel = intent.getStringExtra("selectedLabel");
        }
    }

    @Override
    public void initView() {
        maleBtn = (Button) findViewById(R.id.gender_male);
        femaleBtn = (Button) findViewById(R.id.gender_female);
    }

    @Override
    public void initListener() {
        maleBtn.setOnClickListener(this);
        femaleBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent("性别"), TitleStyle.FUNCTION.setContent("保存"));
        // A missing or empty label, or "男", starts on male; any other value starts on female.
        if (TextUtils.isEmpty(selectedLabel) || "男".equals(selectedLabel)) {
            selectedMale();
        } else {
            selectedFemale();
        }
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back:
                result(false);
                break;
            case R.id.view_header_right_txt:
                result(true);
                break;
            case R.id.gender_male:
                selectedMale();
                break;
            case R.id.gender_female:
                selectedFemale();
                break;
            default:
                break;
        }
    }

    /**
     * 选中男
     */
    private void selectedMale() {
        // Selecting one button always restyles the other as unselected, so only one appears chosen
        // at a time.
        settingBtn(maleBtn, true);
        settingBtn(femaleBtn, false);
    }

    /**
     * 选中女
     */
    private void selectedFemale() {
        settingBtn(femaleBtn, true);
        settingBtn(maleBtn, false);
    }

    private void settingBtn(Button btn, boolean flag) {
        if (flag) {
            // selectedLabel holds the button's text, not a code, so the value returned depends on
            // the button labels in the layout, while initData compares it against "男".
            selectedLabel = btn.getText().toString();
            btn.setBackgroundResource(R.drawable.ffffff_btn);
            btn.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn.setBackgroundResource(R.drawable.ffffff_btn1);
            btn.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 返回结果
     */
    private void result(boolean isRefresh) {
        Intent intent = new Intent();
        intent.putExtra("refreshFlag", isRefresh);
        intent.putExtra("selectedLabel", selectedLabel);
        // Result code 1 is returned for both save and back; callers tell them apart by
        // refreshFlag.
        setResult(1, intent);
        finish();
    }
}
