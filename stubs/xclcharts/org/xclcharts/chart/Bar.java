// Stand-in for XCL-Charts (org.xclcharts, not served): how bars show their value labels.
package org.xclcharts.chart;

import android.graphics.Color;
import android.graphics.Paint;

public class Bar {
    boolean itemLabelVisible = false;
    private Paint itemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Bar() {
        itemLabelPaint.setColor(Color.BLACK);
        itemLabelPaint.setTextSize(20);
        itemLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemLabelVisible(boolean visible) {
        this.itemLabelVisible = visible;
    }

    public Paint getItemLabelPaint() {
        return itemLabelPaint;
    }
}
