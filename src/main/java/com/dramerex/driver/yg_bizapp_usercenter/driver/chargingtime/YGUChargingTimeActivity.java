/*
 * Shows a driver's charging time as an animated ring with hour and minute counters for today, plus
 * a line chart that switches between a week view and a month view. On start it draws zero and an
 * empty placeholder series, then asks the presenter for the week. The presenter's callbacks feed
 * showTodayWork and showWeekStats or showMonthStats. The ring animation drives the counters
 * through the change listener, using totalMinutes and targetProgress set by showTodayWork. Week
 * and month results are kept in fields so that tab switches reuse them, and both views share one
 * chart whose data set is reused once it has been built.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.listener.ClickListenerWrapper;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSCTStatitsticsData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSChargTodayEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSChargingValueEntity;
import com.dramerex.driver.yg_basic_service_d.util.HeaderHelper;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime.view.LineChartNew;
import com.dramerex.driver.yg_bizapp_usercenter.view.CircleProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/ygu/YGUChargingTimeActivity")
public class YGUChargingTimeActivity extends YGFAbsBaseActivity implements YGUChargingTimeContrats.ChargingTimeView {


    @Override
    protected YGFIPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Kept separate from initPresenter so it can be overridden. The activity casts the inherited
     * presenter to the contract presenter type before calling loadWeek or loadMonth, so any
     * replacement must extend that type.
     */
    protected YGUChargingTimeContrats.YGUChargingTimePresenter createPresenter(){
        return new YGUChargingTimePresenterImp(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_time_layout;
    }

    private LineChartNew chart;

    TextView hourText, minuteText;

    CircleProgressView progressView;

    TextView weekText, weekSelectText, monthText, monthSelectText;

    /**
     * Placeholder with zero hours and minutes, shown before any server result arrives.
     */
    YGSChargTodayEntity todayEntity;
    /**
     * Ring value the animation ends at: half of totalMinutes, capped at maxMinutes.
     */
    int targetProgress;
    /**
     * Last progress value the counters were updated for; the change listener compares new progress
     * against it.
     */
    int lastProgress;
    int totalMinutes;
    /**
     * Ring maximum. Because targetProgress is half the minutes, a full ring stands for 720
     * minutes, or 12 hours.
     */
    int maxMinutes = 360;

    @Override
    protected void initView() {
        HeaderHelper.setupHeader(this, findViewById(R.id.ll_header));

        progressView = findViewById(R.id.cpv);

        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);

        weekText = findViewById(R.id.tv_week);
        weekSelectText = findViewById(R.id.tv_week_select);

        monthText = findViewById(R.id.tv_month);
        monthSelectText = findViewById(R.id.tv_month_select);

        initChart();

        // Both time counters use the same font, loaded from the app's assets.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/din_medium.otf");

        hourText.setTypeface(tf);
        minuteText.setTypeface(tf);
    }

    @Override
    protected void initData() {
        progressView.setShowLabel(false);
        progressView.setMax(maxMinutes);

        // Shows zero first so the ring and counters have a starting state. Because the stored
        // entity is all zero, the later real result still passes the guard in showTodayWork.
        todayEntity = new YGSChargTodayEntity();
        todayEntity.setHour(0);
        todayEntity.setMinute(0);
        showTodayWork(todayEntity);

        fillMonthDays();

        //初始显示本周数据
        showWeekStats(getDefaultStats());
        ((YGUChargingTimeContrats.YGUChargingTimePresenter)presenter).loadWeek();
    }

    /**
     * Index 0 is Monday. Week chart entries start at x = 1, so the label lookup subtracts one.
     */
    protected final String[] weekLabels = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Days of the month that get an x-axis label in the month view. It holds boxed Integers, so
     * contains matches an autoboxed day number.
     */
    protected final List monthDays = new ArrayList();

    /**
     * Adds the fixed labelled days plus the current month's last day; each call appends another
     * full set.
     */
    public void fillMonthDays(){
        monthDays.add(1);
        monthDays.add(5);
        monthDays.add(10);
        monthDays.add(15);
        monthDays.add(20);
        monthDays.add(25);
        monthDays.add(getMonthMaxDay());
    }

    /**
     * Returns the number of days in the current month, 28 to 31, from a Calendar set to now.
     */
    public int getMonthMaxDay(){
        Calendar cal = Calendar.getInstance(Locale.CHINA);

        return cal.getActualMaximum(Calendar.DATE);
    }

    @Override
    public void showTodayWork(YGSChargTodayEntity entity) {
        // once real (non-zero) data has been shown, later updates are ignored
        if (shownEntity != null && (shownEntity.getHour() != 0 || shownEntity.getMinute() != 0)){
            return;
        }

        shownEntity = entity;

        // Example: 3 h 30 min gives 210 minutes and a target of 105. 13 h gives 780 minutes, half
        // of which is 390, so the target is capped at 360.
        totalMinutes = entity.getHour()*60 + entity.getMinute();
        targetProgress = totalMinutes/2;
        if (targetProgress > maxMinutes){
            targetProgress = maxMinutes;
        }
        // Animates the ring to the target over 1000 ms; the listener in initListener turns each
        // progress step back into hours and minutes.
        progressView.showAnimation(targetProgress, 1000);
    }

    @Override
    protected void initListener() {
        progressView.setOnChangeListener(new CircleProgressView.OnChangeListener() {
            @Override
            public void onChange(int progress, int maxProgress) {

                // Updates the counters unless progress has fallen 5 or more below the last handled
                // value, except when the last value equals the ring maximum.
                if (lastProgress == maxProgress || lastProgress < progress + 5){
                    lastProgress = progress;

                    int minutes = 0;

                    // Scales progress back to minutes, so the final step shows the full total even
                    // when the target was capped: 780 * 360 / 360 = 780, shown as 13 h 0 min. A
                    // zero target leaves 0 and avoids dividing by zero.
                    if (targetProgress != 0){
                        minutes = totalMinutes*progress/targetProgress;
                    }

                    int min = minutes%60;

                    hourText.setText(String.valueOf(minutes/60));

                    minuteText.setText(String.valueOf(min));
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        weekText.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekSelectText.setVisibility(View.VISIBLE);
                monthSelectText.setVisibility(View.GONE);

                // After the placeholder is shown, the week list is empty, so the week is fetched
                // again. A non-empty cached result is redrawn without a request.
                if (weekStats == null || weekStats.getList() == null || weekStats.getList().size() == 0){
                    showWeekStats(getDefaultStats());
                    ((YGUChargingTimeContrats.YGUChargingTimePresenter)presenter).loadWeek();
                }else{
                    showWeekStats(weekStats);
                }

            }
        }));

        monthText.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekSelectText.setVisibility(View.GONE);
                monthSelectText.setVisibility(View.VISIBLE);

                // Same rule as the week tab: a missing or empty cache shows the shared placeholder
                // and requests the month; otherwise the cached month is redrawn.
                if (monthStats == null || monthStats.getList() == null|| monthStats.getList().size() == 0){
                    showMonthStats(getDefaultStats());
                    ((YGUChargingTimeContrats.YGUChargingTimePresenter)presenter).loadMonth();
                }else{
                    showMonthStats(monthStats);
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Last stats passed to showWeekStats, either the placeholder or server data.
     */
    YGSCTStatitsticsData weekStats;

    /**
     * One placeholder shared by both tabs, created on first use.
     */
    YGSCTStatitsticsData defaultStats;

    YGSCTStatitsticsData monthStats;

    /**
     * Entity currently on the ring. Once it holds non-zero time, showTodayWork ignores later
     * entities, so a month load does not restart the animation.
     */
    YGSChargTodayEntity shownEntity;

    /**
     * The chart is display only, with touch, drag and scaling switched off. Axis colours and
     * styles are applied once here; labels and data are set per tab by showWeekStats and
     * showMonthStats.
     */
    public void initChart(){
        chart = (LineChartNew) findViewById(R.id.chart1);
        chart.setDrawBorders(false);
        chart.setBackgroundDrawable(getResources().getDrawable(R.drawable.ygu_bule_bg));
        chart.getDescription().d(false);
        chart.setTouchEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.b(false);
        rightYAxis.d(false);
        XAxis xAxis = chart.getXAxis();

        xAxis.a(this.getResources().getColor(R.color.ygf_transparent));
        xAxis.e(Color.parseColor("#B3B3BE"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(10, 0f,0);

        YAxis leftYAxis = chart.getAxisLeft();

        leftYAxis.a(10, 0f,0);
        leftYAxis.e(Color.parseColor("#B3B3BE"));
        leftYAxis.i(2f);
        leftYAxis.c(false);
        xAxis.c(false);
    }

    /**
     * Placeholder with an empty list and a max of 24, so the chart draws no points.
     */
    public YGSCTStatitsticsData getDefaultStats(){
        if (defaultStats == null){
            defaultStats = new YGSCTStatitsticsData();
            defaultStats.setList(new ArrayList<>());
            defaultStats.setMax(24);
        }

        return defaultStats;
    }

    @Override
    public void showWeekStats(YGSCTStatitsticsData stats) {
        weekStats = stats;

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Maps x = 1 to 周一 through x = 7 to 周日; any other value gets an empty label. For
                // example, 3.0 gives index 2, which is 周三.
                int idx = (int) Math.floor(value) - 1;

                if (idx >= 0 && (idx+1) < 8){
                    return weekLabels[idx%8];
                }

                return "";
            }
        });
        xAxis.b(0);
        xAxis.c(8);
        xAxis.setLabelCount(8, false);

        YAxis yAxis = chart.getAxisLeft();
        // For the placeholder, a max of 24 picks 24 here and makes the percentage passed below 24
        // / 24 = 1.
        yAxis.c((stats.getMax() > 12) ? 24:12);
        yAxis.b(0);

        chart.setYPercentage(stats.getMax()/24);

        yAxis.setLabelCount(7, true);

        chart.animateY(1000);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.d(false);

        showWeekValues(stats.getList());
    }

    /**
     * Puts the i-th value at x = i + 1 so the first entry sits under the Monday label; an empty
     * list yields no entries.
     */
    public void showWeekValues(List<YGSChargingValueEntity> list){
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < list.size(); i++) {
            YGSChargingValueEntity valueEntity = list.get(i);

            yVals1.add(new Entry(i+1, valueEntity.getValue(), null));
        }

        drawLineData(yVals1);
    }

    @Override
    public void showMonthStats(YGSCTStatitsticsData stats) {
        monthStats = stats;

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return super.getFormattedValue(value);
            }

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Example in a 30-day month: 30.0 gives "30", 5.0 gives "5", and 7.0 gives an
                // empty label.
                int day = (int)Math.floor(value);

                if (monthDays.contains(day)){
                    return String.valueOf(day);
                }

                return "";
            }
        };

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);
        xAxis.c(33f);
        xAxis.setLabelCount(32, false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.c((stats.getMax() > 12) ? 24:12);
        yAxis.b(0);
        yAxis.setLabelCount(7, true);

        chart.animateY(1000);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.d(false);

        chart.setYPercentage(stats.getMax()/24);

        showMonthValues(stats.getList());
    }

    /**
     * The i-th value is drawn at x = i + 1, which is its day of the month when the list starts at
     * day 1.
     */
    public void showMonthValues(List<YGSChargingValueEntity> list){
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < list.size(); i++) {
            YGSChargingValueEntity valueEntity = list.get(i);

            yVals1.add(new Entry(i+1, valueEntity.getValue(), null));
        }

        drawLineData(yVals1);
    }

    /**
     * When the chart already has data, reuses its existing data set: the values are replaced and
     * the chart is notified. Otherwise a new data set is built, styled and attached. Styling
     * therefore happens only on the first draw, and later calls from either tab only swap values.
     */
    public void drawLineData(ArrayList<Entry> yVals1){
        if (chart.getData() != null &&  chart.getData().d() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().a(0);

            set1.setValues(yVals1);

            set1.i();

            chart.getData().b();

            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(yVals1, "");

            set1.b(false);
            set1.a(10, 0f,0);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.c(Color.parseColor("#00000000"));
            set1.g(Color.parseColor("#00000000"));
            set1.f(0f);
            set1.e(0f);
            set1.c(false);
            set1.d(false);
            set1.c(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.b(15f);
            set1.a(0f);

            set1.b(10f, 5f, 0f);
            set1.e(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().t();
                }
            });

            if (Utils.d() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.ygu_chats_line_fill));
            } else {
                set1.h(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            // A single data set, so it is the one found and reused on the next call.
            LineData data = new LineData(dataSets);

            chart.setData(data);
        }
    }
}
