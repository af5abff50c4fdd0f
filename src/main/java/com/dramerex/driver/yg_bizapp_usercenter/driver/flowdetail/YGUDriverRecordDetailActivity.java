/*
 * Screen for a driver's earnings ("flow"), with today's total, per-fee rows, a breakdown list with
 * a ring chart, and a bar chart for a chosen period. initViews looks up and styles the views, and
 * loadData starts the first request with flow type 1 (day). requestFlowData fetches from
 * FlowService and fills every section in its success callback, then hands the period series to
 * updateChart and setChartData. The type picker re-requests with type 1, 2 or 3. All requests
 * share requestTag, and onDestroy cancels them by that tag.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.flowdetail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.util.NoDoubleClickListener;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.RequestManager;
import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.ui.YGFAnnularChartView;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSFlowDataBean;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSRecordDetailResult;
import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;
import com.dramerex.driver.yg_bizapp_usercenter.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/ygu/YGUDriverRecordDetailActivity")
public class YGUDriverRecordDetailActivity extends YGFAbsBaseActivity {

    YGFShadowLayout shadowLayout;
    RelativeLayout titleRoot;
    TextView titleText;
    ImageView backButton;
    TextView todayIntegerText;
    TextView todayFloatText;
    TextView categoryText;
    ImageView triangleIcon;
    LinearLayout flowLayout;
    LinearLayout flowAnalysisLayout;
    YGFAnnularChartView annularChart;
    TextView unitText;
    TextView noDataText;
    BarChart barChart;
    Typeface dinTypeface;

    /**
     * The tag goes on every request this activity makes so that onDestroy can cancel them all at
     * once; the timestamp suffix keeps tags from separate instances apart.
     */
    private String requestTag = YGUDriverRecordDetailActivity.class.getSimpleName() + "_" + System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yga_detail_record;
    }

    @Override
    protected void initViews() {
        shadowLayout = (YGFShadowLayout)findViewById(R.id.ygl);
        // Black with an alpha of 0x26 gives a faint shadow.
        shadowLayout.setShadowColor(Color.parseColor("#26000000"));
        // NavigationBar
        titleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        titleText = (TextView) findViewById(R.id.tv_bar_title);
        backButton = (ImageView) findViewById(R.id.iv_bar_back);
        titleText.setText("我的流水");
        IllustrationLoader.adaptTitleBar(this, titleRoot);
        // The font is loaded from assets once and reused for the amount texts, both chart axes,
        // the bar data and the inflated rows.
        dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.otf");

        // 今日入账
        todayIntegerText = (TextView) findViewById(R.id.tv_today_record_integer);
        todayIntegerText.setTypeface(dinTypeface);
        todayFloatText = (TextView) findViewById(R.id.tv_today_record_float);
        todayFloatText.setTypeface(dinTypeface);

        // 流水
        flowLayout = (LinearLayout)findViewById(R.id.ll_flow);
        flowAnalysisLayout = (LinearLayout)findViewById(R.id.ll_flow_analysis);
        categoryText = (TextView)findViewById(R.id.tv_category);
        triangleIcon = (ImageView)findViewById(R.id.iv_triangle);
        noDataText = (TextView)findViewById(R.id.tv_no_data);

        // 饼状图
        annularChart = findViewById(R.id.ycv);
        // Three packed ARGB colors, one for each of the three values that setData always receives
        // further down.
        annularChart.setColors(new int[]{-39141, -12343809,  -10210});

        // Bar chart
        unitText = (TextView)findViewById(R.id.tv_detail_unit);
        barChart = (BarChart) findViewById(R.id.bar_chart);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getDescription().d(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        // With touch disabled the chart is display-only, so the drag and zoom settings around it
        // have no visible effect.
        barChart.setTouchEnabled(false);
        barChart.setMaxVisibleValueCount(60);
        barChart.setExtraBottomOffset(20);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setLogEnabled(true);
        XAxis xAxis = barChart.getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM);

        xAxis.a(dinTypeface);
        xAxis.a(false);
        xAxis.e(Color.parseColor("#ff646466"));
        xAxis.h(12f);
        xAxis.g(8f);
        xAxis.a(1f);
        xAxis.b(Color.parseColor("#ffdfe0e1"));

        YAxis axisLeft = barChart.getAxisLeft();

        axisLeft.a(dinTypeface);

        axisLeft.f(7.5f);

        axisLeft.a(7, true);
        axisLeft.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.b(Color.parseColor("#ffdfe0e1"));
        axisLeft.a(1f);
        axisLeft.a(new YAxisValueFormatter());
        axisLeft.e(Color.parseColor("#ff646466"));
        axisLeft.h(12f);
        axisLeft.b(0f);
        barChart.getAxisRight().d(false);
        barChart.getLegend().d(false);

        // The chart draws this text itself when it holds no data.
        barChart.setNoDataText("暂无流水明细");
        barChart.setNoDataTextColor(Color.parseColor("#646466"));

    }

    /**
     * Shows one period's series. The left axis gets the server's max_fee, and a max_fee of 0 means
     * nothing to plot, so the chart is cleared and hidden and the noDataText label is shown.
     * Otherwise the chart is shown and filled by setChartData. For example, max_fee 0 gives a GONE
     * chart and a VISIBLE label, while max_fee 350 gives a VISIBLE chart built from getList().
     */
    private void updateChart(YGSRecordDetailResult.FlowDetailBean flowDetail, int flowType) {
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.c(flowDetail.getMax_fee());
        axisLeft.b(0f);
        if (flowDetail.getMax_fee() == 0) {
            barChart.setData(null);
            barChart.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            barChart.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            setChartData(flowDetail.getList(), flowType);
        }
    }

    /**
     * Builds bar entries from the list. A null or empty list adds no new data set but still
     * invalidates and animates, so the chart keeps whatever data it held. Types 1 and 2 place bars
     * from x=1, and type 3 places them from x=3. Any other type builds and sets an empty data set.
     */
    private void setChartData(List<YGSRecordDetailResult.FlowDetailBean.ListBean> dailyFlowList, int flowType) {
        if (dailyFlowList == null || dailyFlowList.size() <= 0) {
        } else {
            XAxis xAxis = barChart.getXAxis();

            ArrayList<com.github.mikephil.charting.data.c_2> entries = new ArrayList<>();
            // Holds the source item at the same x key as its entry, so XAxisValueFormatter sees
            // exactly the positions that were plotted.
            HashMap<Integer, YGSRecordDetailResult.FlowDetailBean.ListBean> xAxisLabelMap = new HashMap<>();

            // 赋值日/周流水
            if (flowType == 1 || flowType == 2) {
                for (int i = 0; i < dailyFlowList.size(); i++) {
                    // Day and week bars start at x=1; a list of three items lands at x=1, 2 and 3.
                    com.github.mikephil.charting.data.c_2 entry = new com.github.mikephil.charting.data.c_2(i + 1, dailyFlowList.get(i).getFee());
                    entries.add(entry);
                    xAxisLabelMap.put(i + 1, dailyFlowList.get(i));
                }
                xAxis.a(7, false);
                xAxis.c(8f);
                xAxis.b(0f);
                xAxis.a(new XAxisValueFormatter(xAxisLabelMap));
            } else if (flowType == 3) {
                // 赋值月流水
                for (int i = 0; i < dailyFlowList.size(); i++) {
                    // Month bars are shifted by 3, so three monthly items land at x=3, 4 and 5,
                    // and the labels in xAxisLabelMap use the same keys.
                    com.github.mikephil.charting.data.c_2 entry = new com.github.mikephil.charting.data.c_2(i + 3, dailyFlowList.get(i).getFee());
                    entries.add(entry);
                    xAxisLabelMap.put(i + 3, dailyFlowList.get(i));
                }

                xAxis.a(7, false);
                xAxis.c(8f);
                xAxis.b(0f);
                xAxis.a(new XAxisValueFormatter(xAxisLabelMap));
            }

            com.github.mikephil.charting.data.b set;

            set = new com.github.mikephil.charting.data.b(entries, "流水明细");

            set.b(false);

            // The two colors form a single gradient, and that gradient is the only entry in the
            // list given to the set.
            int startColor = ContextCompat.getColor(this, R.color.ygu_FFFBE58F);
            int endColor = ContextCompat.getColor(this, R.color.ygu_FFFD7A4A);
            List<com.github.mikephil.charting.g.a_2> gradientColors = new ArrayList<>();
            gradientColors.add(new com.github.mikephil.charting.g.a_2(startColor, endColor));
            set.a(gradientColors);

            ArrayList<com.github.mikephil.charting.e.b.a_2> dataSets = new ArrayList<>();
            dataSets.add(set);

            com.github.mikephil.charting.data.a_2 data = new com.github.mikephil.charting.data.a_2(dataSets);
            data.a(false);
            data.a(dinTypeface);
            data.a(0.5f);
            // The chart takes the data set list wrapped with the shared font, so the bar values
            // use the same typeface as the axes.
            barChart.setData(data);
        }
        // Runs for empty lists too, redrawing the current state with a 2000 ms horizontal
        // animation.
        barChart.invalidate();
        barChart.animateX(2000);
    }

    @Override
    protected void loadData() {
        showLoading();
        requestFlowData(1);
    }

    /**
     * Fetches one period type (1 day, 2 week, 3 month, as chosen in the picker). On failure only
     * the loading indicator is hidden, so the old content stays. On success with code 10000 the
     * today, breakdown and chart sections are rebuilt. Any other code hides the bar chart and
     * shows the no-data label. The callback carries requestTag, which lets onDestroy cancel it.
     */
    private void requestFlowData(final int flowType) {
        showLoading();
        com.dramerex.driver.yg_basic_service_d.api.driver.FlowService.getInstance().getFlowDetail(flowType, new HttpResultCallback(requestTag) {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                hideLoading();
            }

            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                // Only a result code of 10000 is rendered as data.
                if (result.getCode() == 10000) {
                    // The cast expects FlowService to deliver a YGSFlowDataBean for this call.
                    YGSFlowDataBean flowDataBean = (YGSFlowDataBean) result;
                    YGSRecordDetailResult flowDataDetail = flowDataBean.getData();
                    if (flowDataDetail != null) {
                        YGSRecordDetailResult.TodayBean todayFlow = flowDataDetail.getToday();
                        if (todayFlow != null) {

                            String totalFee = todayFlow.getTotal_fee();
                            // The split is on a literal dot, since the regex escapes it. "128.50"
                            // gives "128" and ".50", and "128" gives one part, which hides the
                            // decimal view. A later value with decimals makes it visible again.
                            String[] feeArray = totalFee.split("\\.");
                            if (feeArray.length == 1) {
                                todayFloatText.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < feeArray.length; i++) {
                                if (i == 0) {
                                    todayIntegerText.setText(feeArray[0]);
                                } else if (i == 1) {
                                    todayFloatText.setText("." + feeArray[1]);
                                    todayFloatText.setVisibility(View.VISIBLE);
                                }
                            }

                            // 详细
                            List<YGSRecordDetailResult.TodayBean.FeeListBean> todayFeeList = todayFlow.getFee_list();
                            // Rows are only rebuilt when the list has items; a null or empty list
                            // leaves flowLayout as it was.
                            if (todayFeeList != null && todayFeeList.size() > 0) {
                                flowLayout.removeAllViews();
                                for (int i = 0; i < todayFeeList.size(); i++) {
                                    YGSRecordDetailResult.TodayBean.FeeListBean feeListBean = todayFeeList.get(i);
                                    View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_record_one, null);
                                    TextView feeTipText = (TextView) rootView.findViewById(R.id.tv_other_tip);
                                    TextView feeContentText = (TextView) rootView.findViewById(R.id.tv_other_content);
                                    TextView descText = (TextView) rootView.findViewById(R.id.tv_desc);
                                    feeContentText.setTypeface(dinTypeface);
                                    feeTipText.setText(feeListBean.getTitle());
                                    feeContentText.setText(feeListBean.getFee());
                                    // An empty description hides the line, so rows without one
                                    // take no extra space.
                                    if (TextUtils.isEmpty(feeListBean.getDesc())) {
                                        descText.setVisibility(View.GONE);
                                    } else {
                                        descText.setText(feeListBean.getDesc());
                                        descText.setVisibility(View.VISIBLE);
                                    }
                                    flowLayout.addView(rootView);
                                }
                            }
                        }

                        // 流水分析
                        final List<YGSRecordDetailResult.FlowAnalysisBean> flowAnalysis = flowDataDetail.getFlow_analysis();
                        // Unlike the fee rows, the breakdown is cleared before the check, so a
                        // null or empty list leaves this section empty.
                        flowAnalysisLayout.removeAllViews();
                        if (flowAnalysis != null && flowAnalysis.size() > 0) {
                            for (int i = 0; i < flowAnalysis.size(); i++) {
                                YGSRecordDetailResult.FlowAnalysisBean flowAnalysisBean = flowAnalysis.get(i);
                                View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_record_two, null);
                                ImageView jichufeeView = (ImageView) rootView.findViewById(R.id.v_jichu_fee);
                                TextView jichufeeText = (TextView) rootView.findViewById(R.id.tv_jichu_fee);
                                TextView baifenbiText = (TextView) rootView.findViewById(R.id.tv_jichu_baifenbi);
                                TextView feetipText = (TextView) rootView.findViewById(R.id.tv_jichu_fee_tip);
                                baifenbiText.setTypeface(dinTypeface);
                                jichufeeText.setTypeface(dinTypeface);
                                // Fee types 1, 2 and 3 each get their own icon, and any other type
                                // reuses the type 1 circle.
                                if (flowAnalysisBean.getFee_type() == 1) {
                                    jichufeeView.setImageResource(R.drawable.bg_circle_ffff570c);
                                } else if (flowAnalysisBean.getFee_type() == 2) {
                                    jichufeeView.setImageResource(R.drawable.bg_circle_ff0a65ff);
                                } else if (flowAnalysisBean.getFee_type() == 3) {
                                    jichufeeView.setImageResource(R.drawable.icon_flow_jianglijin);
                                } else {
                                    jichufeeView.setImageResource(R.drawable.bg_circle_ffff570c);
                                }
                                jichufeeText.setText(flowAnalysisBean.getFee());
                                baifenbiText.setText(flowAnalysisBean.getPercent());
                                feetipText.setText(flowAnalysisBean.getTitle());
                                flowAnalysisLayout.addView(rootView);
                            }
                        }

                        try {
                            annularChart.setBackgroundColor(Color.parseColor("#fff1f1f1"));
                            // The ring chart is only updated when there are exactly three entries,
                            // to match its three colors. With any other count it keeps its
                            // previous values.
                            if (flowAnalysis != null && flowAnalysis.size() == 3) {
                                annularChart.setData(new float[]{parsePercent(flowAnalysis.get(0).getPercent()),
                                        parsePercent(flowAnalysis.get(1).getPercent()),
                                        parsePercent(flowAnalysis.get(2).getPercent())});
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            annularChart.setBackgroundColor(Color.parseColor("#fff1f1f1"));
                            annularChart.setData(new float[]{0.0f, 0.0f, 0.0f});
                        }


                        // The x offset in setChartData comes from the flow_type the server
                        // returns, not the type that was requested.
                        YGSRecordDetailResult.FlowDetailBean dailyFlow = flowDataDetail.getFlow_detail();

                        if (dailyFlow != null) {
                            updateChart(dailyFlow, flowDataDetail.getFlow_type());
                        }
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.GONE);
                }
                hideLoading();
            }
        });
    }

    /**
     * Parses a percent string with the default locale's percent format, which divides by 100. For
     * example, "25%" gives 0.25 and "12.5%" gives 0.125. A string without the percent sign, such
     * as "25", throws ParseException.
     */
    private float parsePercent(String str) throws ParseException {
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        Number result = percentFormat.parse(str);
        return result.floatValue();
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new NoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // The category text and the triangle icon next to it both open the same picker.
        categoryText.setOnClickListener(new NoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePicker();
            }
        }));
        triangleIcon.setOnClickListener(new NoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePicker();
            }
        }));
    }

    /**
     * Creates a new picker on each tap. Day, week and month update the two labels and request
     * types 1, 2 and 3. Because the request is asynchronous, setting the labels before or after it
     * makes no difference.
     */
    private void showTypePicker() {
        FlowTypePicker pickerManager = new FlowTypePicker(mContext,
                new FlowTypePicker.OnTypeSelectedListener() {
                    @Override
                    public void onDaySelected() {
                        categoryText.setText("按日");
                        unitText.setText("单位：日");
                        requestFlowData(1);
                    }
                    @Override
                    public void onWeekSelected() {
                        requestFlowData(2);
                        categoryText.setText("按周");
                        unitText.setText("单位：周");
                    }
                    @Override
                    public void onMonthSelected() {
                        requestFlowData(3);
                        categoryText.setText("按月");
                        unitText.setText("单位：月");
                    }
                });
        pickerManager.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops callbacks still in flight from touching this activity's views
        // after it is gone.
        RequestManager.getInstance().cancel(requestTag);
    }

    @Override
    protected YGFIPresenter createPresenter() {
        // No presenter; the activity makes its own service calls.
        return null;
    }
}
