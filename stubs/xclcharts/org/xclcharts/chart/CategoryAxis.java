// Stand-in for XCL-Charts (org.xclcharts, not served): the category axis of a bar chart.
package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.common.IFormatterTextCallBack;

public class CategoryAxis {
    float rotateAngle = 0f;
    IFormatterTextCallBack labelFormatter;
    private Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CategoryAxis() {
        tickLabelPaint.setColor(Color.DKGRAY);
        tickLabelPaint.setTextSize(22);
    }

    public void setTickLabelRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    public void setLabelFormatter(IFormatterTextCallBack labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    String label(String category) {
        return labelFormatter == null ? category : labelFormatter.textFormatter(category);
    }
}
