// Stand-in for XCL-Charts (org.xclcharts, not served): the value axis of a bar chart.
package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.common.IFormatterTextCallBack;

public class DataAxis {
    double max = 100;
    double min = 0;
    double steps = 0;
    IFormatterTextCallBack labelFormatter;
    private Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DataAxis() {
        tickLabelPaint.setColor(Color.DKGRAY);
        tickLabelPaint.setTextSize(22);
    }

    public void setAxisMax(double max) {
        this.max = max;
    }

    public void setAxisMin(double min) {
        this.min = min;
    }

    public void setAxisSteps(double steps) {
        this.steps = steps;
    }

    public void setLabelFormatter(IFormatterTextCallBack labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    String label(double value) {
        String text = String.valueOf(value);
        return labelFormatter == null ? text : labelFormatter.textFormatter(text);
    }
}
