/*
 * Draws a 3D bar chart with XCL-Charts: each StatisticsDataMouthBean becomes one category labelled
 * with its month, and each of its four counts (green, yellow, red, gray) feeds a series that is
 * added only when the matching flag is 1. The constructor calls chartDataSet, which fills labels
 * and series and tracks the largest count, then chartRender, which sets text sizes, padding and a
 * whole-number axis from that maximum. render only sets the chart's range to the view's current
 * size and draws, logging anything the chart throws.
 */
package com.dorvatra.code.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.dorvatra.code.bean.StatisticsDataMouthBean;

import org.xclcharts.chart.BarChart3D;
import org.xclcharts.chart.BarData;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Code counts per month (or per industry) as bar groups: green, yellow, red and no-code. A series
 * is drawn only where its flag is 1.
 */
public class BarChart3D01View extends DemoView {
    private String TAG = "BarChart3D01View";
    private BarChart3D mChart = new BarChart3D();
    private List<String> chartLabels = new LinkedList<String>();
    private List<BarData> chartData = new LinkedList<BarData>();
    private List<StatisticsDataMouthBean> mListData;
    /**
     * Four switches in series order green, yellow, red, gray; any value other than 1 leaves that
     * series out. At least four entries are needed.
     */
    private int[] mFlags;
    private int mDensityDpi;
    /**
     * Largest count of all four kinds over every month, whether or not its series is shown; it
     * starts at 0, so an empty list leaves it 0.
     */
    private int maxvalue;

    public BarChart3D01View(Context context, int densityDpi, List<StatisticsDataMouthBean> listData, int[] flags) {
        super(context);
        this.mDensityDpi = densityDpi;
        this.mListData = listData;
        this.mFlags = flags;
        // chartDataSet must come first: chartRender reads maxvalue and hands the filled lists to
        // the chart.
        chartDataSet();
        chartRender();
    }

    private void chartDataSet() {
        List<Double> green = new LinkedList<Double>();
        List<Double> yellow = new LinkedList<Double>();
        List<Double> red = new LinkedList<Double>();
        List<Double> gray = new LinkedList<Double>();
        for (StatisticsDataMouthBean bean : mListData) {
            chartLabels.add(String.valueOf(bean.getStaticMonth()));
            green.add((double) bean.getGreenNum());
            yellow.add((double) bean.getYellowNum());
            red.add((double) bean.getRedNum());
            gray.add((double) bean.getGrayNum());
            maxvalue = Math.max(maxvalue, Math.max(Math.max(bean.getGreenNum(), bean.getYellowNum()),
                    Math.max(bean.getRedNum(), bean.getGrayNum())));
        }
        if (mFlags[0] == 1) {
            chartData.add(new BarData("绿码", green, Color.rgb(65, 205, 140)));
        }
        if (mFlags[1] == 1) {
            chartData.add(new BarData("黄码", yellow, Color.rgb(255, 179, 59)));
        }
        if (mFlags[2] == 1) {
            chartData.add(new BarData("红码", red, Color.rgb(255, 103, 134)));
        }
        if (mFlags[3] == 1) {
            chartData.add(new BarData("无码", gray, Color.rgb(101, 102, 103)));
        }
    }

    private void chartRender() {
        // text sizes follow the screen density (12sp labels at 160 dpi = 12 px)
        float textSize = 12f * mDensityDpi / 160f;
        int[] ltrb = getBarLnDefaultSpadding();
        // With DemoView's defaults of 40, 60, 20 and 40 dp this gives 40, 30, 20 and 80 dp around
        // the plot.
        mChart.setPadding(ltrb[0], ltrb[1] / 2, ltrb[2], ltrb[3] * 2);
        mChart.setDataSource(chartData);
        mChart.setCategories(chartLabels);

        // whole-number axis in five steps, at least 0..5
        int step = Math.max(1, (maxvalue + 4) / 5);
        // Rounds maxvalue up to a multiple of five: 12 gives step (12 + 4) / 5 = 3 and an axis
        // 0..15; 10 gives step 2 and 0..10; 0 gives step 1 and 0..5.
        mChart.getDataAxis().setAxisMax(step * 5);
        mChart.getDataAxis().setAxisMin(0);
        mChart.getDataAxis().setAxisSteps(step);
        mChart.getDataAxis().getTickLabelPaint().setTextSize(textSize);
        mChart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
            @Override
            public String textFormatter(String value) {
                // Axis labels arrive as text, are parsed and printed with no fraction, so "3.0"
                // shows as 3.
                return new DecimalFormat("#0").format(Double.parseDouble(value));
            }
        });
        mChart.getCategoryAxis().setTickLabelRotateAngle(-45f);
        mChart.getCategoryAxis().getTickLabelPaint().setTextSize(textSize);

        mChart.getBar().setItemLabelVisible(true);
        mChart.getBar().getItemLabelPaint().setTextSize(textSize);
        mChart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
            @Override
            public String doubleFormatter(Double value) {
                // Values above the bars are counts, printed with no fraction.
                return new DecimalFormat("#0").format(value);
            }
        });
        // Turns off the chart's item click handling, so touching a bar does nothing.
        mChart.DeactiveListenItemClick();
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // The range follows the view's size at every draw, so the chart keeps up with layout
            // changes.
            mChart.setChartRange(0, 0, getWidth(), getHeight());
            mChart.render(canvas);
        } catch (Exception e) {
            // Any failure while drawing is only logged, not rethrown.
            Log.e(TAG, e.toString());
        }
    }
}
