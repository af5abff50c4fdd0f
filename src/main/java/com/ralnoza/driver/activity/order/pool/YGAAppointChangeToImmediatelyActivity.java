/*
 * Full-screen prompt that shows a rule message carried in the launching Intent and lets the driver
 * confirm or cancel. start packs the rule detail as a serializable extra, and initView reads it
 * back, plays its audio when there is any, loads an illustration and shows the text so it can
 * scroll. Either button posts an AppointChangeEvent with the choice on the default EventBus and
 * then closes the screen, so the answer reaches subscribers rather than coming back as an activity
 * result. The back key is swallowed, which leaves the two buttons as the way to close it.
 */
package com.ralnoza.driver.activity.order.pool;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.pool.event.AppointChangeEvent;
import com.ralnoza.driver.voice.VoicePlayer;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailData;
import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;

import org.greenrobot.eventbus.EventBus;

public class YGAAppointChangeToImmediatelyActivity extends YGFAbsBaseActivity implements View.OnClickListener
{

    private static String RULE_DETAIL_KEY = "rule_detail";

    RelativeLayout illustrationLayout;
    TextView ruleContentView;
    TextView cancelView;
    TextView confirmView;

    YGSNewOrderDetailData.RuleDetailBean ruleDetail;


    public static void start(YGFAbsBaseActivity activity, YGSNewOrderDetailData.RuleDetailBean ruleDetail)
    {
        Intent i = new Intent();
        // The bean travels as a Serializable extra under RULE_DETAIL_KEY, and initView reads it
        // back with the same key.
        i.putExtra(RULE_DETAIL_KEY, ruleDetail);
        i.setClass(activity, YGAAppointChangeToImmediatelyActivity.class);
        activity.startActivity(i);
    }


    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_appoint_to_immediately;
    }

    @Override
    protected void initView()
    {
        ruleDetail = (YGSNewOrderDetailData.RuleDetailBean) getIntent().getSerializableExtra(RULE_DETAIL_KEY);

        // Audio plays only when the rule supplies a non-empty value.
        if (!TextUtils.isEmpty(ruleDetail.getAudio()))
        {
            VoicePlayer.getInstance().play(ruleDetail.getAudio());
        }

        illustrationLayout = (RelativeLayout) findViewById(R.id.rl_top_illustration);

        // The illustration is loaded into the top layout before the text views are looked up.
        IllustrationLoader.load(context, illustrationLayout);

        ruleContentView = (TextView) findViewById(R.id.tv_content_rule);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        confirmView = (TextView) findViewById(R.id.tv_confirm);



        ruleContentView.setText(ruleDetail.getMsg());
        // ScrollingMovementMethod lets a long rule message scroll inside the TextView.
        ruleContentView.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    protected void loadData()
    {

    }

    @Override
    protected void setListeners()
    {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * There is no presenter: the screen only displays what the Intent brought, and loadData is
     * empty.
     */
    @Override
    protected YGFIPresenter obtainPresenter()
    {
        return null;
    }

    /**
     * Because super is not called, pressing back neither closes the screen nor posts an event.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_cancle:
            {
                AppointChangeEvent appointChangeEvent = new AppointChangeEvent();
                // A false flag tells subscribers the driver declined.
                appointChangeEvent.setConfirmed(false);
                EventBus.getDefault().post(appointChangeEvent);
                finish();
            }
            break;
            case R.id.tv_confirm:
            {
                AppointChangeEvent appointChangeEvent = new AppointChangeEvent();
                // A true flag tells subscribers the driver accepted, posted before the screen
                // closes.
                appointChangeEvent.setConfirmed(true);
                EventBus.getDefault().post(appointChangeEvent);
                finish();
            }
            break;
            default:
                break;
        }
    }
}
