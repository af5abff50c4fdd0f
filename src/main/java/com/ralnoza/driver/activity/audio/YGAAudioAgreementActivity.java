/*
 * Shows a consent screen about recording that has two text lines with highlighted ranges and
 * ignores the back key; its commit button closes the screen and stores the agree_audio flag as
 * true through YGFShareDataUtils.
 */
package com.ralnoza.driver.activity.audio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.android.jryghq.framework.utils.YGFSpannableStringUtils;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

public class YGAAudioAgreementActivity extends YGFAbsBaseActivity implements View.OnClickListener {

    public static void startYGAAudioAgreementActivity(Activity activity) {
        // Returns without starting anything when there is no caller or the caller is already
        // finishing.
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, YGAAudioAgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.yga_audio_agreement_activity_layout;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setGradientColor(this, findViewById(R.id.tv_header));
        TextView tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        // The helper receives offsets 4 and 7 along with the #FF6535 color, and it decides how
        // those offsets map onto the string.
        SpannableString tvTitle1Ss = YGFSpannableStringUtils.setFontColor("录音只在车主端完成，不会占用流量", 4, 7, Color.parseColor("#FF6535"));
        tvTitle1.setText(tvTitle1Ss);
        TextView tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        SpannableString tvTitle2Ss = new SpannableString("录音加密保存，保障司乘隐私");
        // Highlights characters 2 to 6, because the first phrase is 6 characters long.
        tvTitle2Ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6535")), 2, "录音加密保存".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at 9, since the comma and the two characters after the first
        // phrase add 3 to its length of 6, and it ends at 13, since the last four characters take
        // the length to 13.
        tvTitle2Ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6535")), "录音加密保存，保障".length(), "录音加密保存，保障司乘隐私".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle2.setText(tvTitle2Ss);
        findViewById(R.id.tv_commit).setOnClickListener(new YGFNoDoubleClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected void initAction() {

    }

    /**
     * The method has an empty body and no super call, so the back key cannot close this screen and
     * tv_commit is the only way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                finish();
                // The flag is written just after finish() is requested; finish only schedules the
                // close, so this write still runs within the same click.
                YGFShareDataUtils.put("agree_audio", true);
                break;
        }
    }
}
