// Stand-in for XCL-Charts (org.xclcharts, not served): a tool tip drawn once at a point, a line
// of text per addToolTip.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class ToolTip {
    private Paint.Align align = Paint.Align.LEFT;
    private XEnum.DyInfoStyle infoStyle = XEnum.DyInfoStyle.RECT;
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y;
    private List<String> lines = new ArrayList<>();
    private List<Paint> paints = new ArrayList<>();

    ToolTip() {
        backgroundPaint.setColor(Color.BLACK);
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setInfoStyle(XEnum.DyInfoStyle style) {
        this.infoStyle = style;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setCurrentXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void addToolTip(String text, Paint paint) {
        lines.add(text);
        paints.add(paint);
    }

    void draw(Canvas canvas) {
        if (lines.isEmpty()) {
            return;
        }
        float pad = 10;
        float width = 0, height = 0;
        for (int i = 0; i < lines.size(); i++) {
            width = Math.max(width, paints.get(i).measureText(lines.get(i)));
            height += paints.get(i).getFontSpacing();
        }
        float left = align == Paint.Align.CENTER ? x - width / 2 - pad
                : align == Paint.Align.RIGHT ? x - width - 2 * pad : x;
        RectF rect = new RectF(left, y - height - 2 * pad, left + width + 2 * pad, y);
        if (infoStyle == XEnum.DyInfoStyle.CIRCLE) {
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, backgroundPaint);
        } else {
            canvas.drawRect(rect, backgroundPaint);
        }
        float baseline = rect.top + pad;
        for (int i = 0; i < lines.size(); i++) {
            Paint paint = paints.get(i);
            baseline += paint.getFontSpacing();
            canvas.drawText(lines.get(i), rect.left + pad, baseline - paint.descent(), paint);
        }
        // shown once, like a tap's feedback
        lines.clear();
        paints.clear();
    }
}
