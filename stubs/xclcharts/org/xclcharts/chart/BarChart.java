// Stand-in for XCL-Charts (org.xclcharts, not served): a bar chart drawn as plain rectangles on the
// Canvas, with a value axis, category labels, value labels on the bars, a focus box and a tool tip.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class BarChart {
    private XEnum.Direction direction = XEnum.Direction.VERTICAL;
    private float startX, startY, width, height;
    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private List<BarData> dataSource = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private DataAxis dataAxis = new DataAxis();
    private CategoryAxis categoryAxis = new CategoryAxis();
    private Bar bar = new Bar();
    private IFormatterDoubleCallBack itemLabelFormatter;
    private boolean listenItemClick = true;
    private List<BarPosition> positions = new ArrayList<>();
    private RectF focusRectF;
    private Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ToolTip toolTip = new ToolTip();
    private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint();
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart() {
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(Color.YELLOW);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(2);
        gridPaint.setColor(Color.rgb(230, 230, 230));
    }

    /** Stacked charts put a category's series on top of each other. */
    boolean isStacked() {
        return false;
    }

    /** Whether a stack shows its total at its end. */
    boolean isTotalLabelVisible() {
        return false;
    }

    public void setChartDirection(XEnum.Direction direction) {
        this.direction = direction;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setDataSource(List<BarData> dataSource) {
        this.dataSource = dataSource;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public Bar getBar() {
        return bar;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        this.itemLabelFormatter = formatter;
    }

    /** Bars are no longer recorded, so getPositionRecord finds none. */
    public void DeactiveListenItemClick() {
        listenItemClick = false;
        positions.clear();
    }

    public BarPosition getPositionRecord(float x, float y) {
        for (BarPosition position : positions) {
            if (position.getRectF().contains(x, y)) {
                return position;
            }
        }
        return null;
    }

    public void showFocusRectF(RectF rectF) {
        this.focusRectF = rectF;
    }

    public Paint getFocusPaint() {
        return focusPaint;
    }

    public ToolTip getToolTip() {
        return toolTip;
    }

    public void setChartRange(float startX, float startY, float width, float height) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    public boolean render(Canvas canvas) {
        float left = startX + paddingLeft;
        float top = startY + paddingTop;
        float right = startX + width - paddingRight;
        float bottom = startY + height - paddingBottom;
        if (right <= left || bottom <= top) {
            return false;
        }
        boolean vertical = direction != XEnum.Direction.HORIZONTAL;
        double min = dataAxis.min;
        double max = dataAxis.max > min ? dataAxis.max : min + 1;
        double step = dataAxis.steps > 0 ? dataAxis.steps : max - min;
        // length along the value axis
        float valueLength = vertical ? bottom - top : right - left;

        // value axis: grid lines and labels
        Paint valuePaint = dataAxis.getTickLabelPaint();
        for (double v = min; v <= max + step / 1000; v += step) {
            float offset = (float) ((v - min) / (max - min) * valueLength);
            String label = dataAxis.label(v);
            if (vertical) {
                float y = bottom - offset;
                canvas.drawLine(left, y, right, y, gridPaint);
                valuePaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, left - 8, y + valuePaint.getTextSize() / 3, valuePaint);
            } else {
                float x = left + offset;
                canvas.drawLine(x, top, x, bottom, gridPaint);
                valuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, bottom + valuePaint.getTextSize() + 6, valuePaint);
            }
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);

        int count = categories.size();
        if (count == 0) {
            return true;
        }
        float slot = (vertical ? right - left : bottom - top) / count;
        Paint categoryPaint = categoryAxis.getTickLabelPaint();
        positions.clear();
        for (int i = 0; i < count; i++) {
            float slotStart = (vertical ? left : top) + slot * i;
            float center = slotStart + slot / 2;

            // category label
            String label = categoryAxis.label(categories.get(i));
            canvas.save();
            if (vertical) {
                float y = bottom + categoryPaint.getTextSize() + 6;
                categoryPaint.setTextAlign(categoryAxis.rotateAngle == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
                canvas.rotate(categoryAxis.rotateAngle, center, y);
                canvas.drawText(label, center, y, categoryPaint);
            } else {
                categoryPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.rotate(categoryAxis.rotateAngle, left - 8, center);
                canvas.drawText(label, left - 8, center + categoryPaint.getTextSize() / 3, categoryPaint);
            }
            canvas.restore();

            // bars: side by side in 70% of the slot, or one stack in half of it
            int series = dataSource.size();
            if (series == 0) {
                continue;
            }
            float barThickness = isStacked() ? slot * 0.5f : slot * 0.7f / series;
            float barStart = isStacked() ? center - barThickness / 2 : center - barThickness * series / 2;
            double stackBase = min;
            for (int j = 0; j < series; j++) {
                BarData data = dataSource.get(j);
                if (i >= data.getDataSet().size()) {
                    continue;
                }
                double value = data.getDataSet().get(i);
                double from = isStacked() ? stackBase : min;
                double to = from + value - (isStacked() ? 0 : min);
                stackBase = to;
                float a = (float) ((from - min) / (max - min) * valueLength);
                float b = (float) ((to - min) / (max - min) * valueLength);
                float s = isStacked() ? barStart : barStart + barThickness * j;
                RectF rect = vertical ? new RectF(s, bottom - b, s + barThickness, bottom - a)
                        : new RectF(left + a, s, left + b, s + barThickness);
                barPaint.setColor(data.getColor());
                canvas.drawRect(rect, barPaint);
                if (listenItemClick) {
                    positions.add(new BarPosition(j, i, rect));
                }
                if (bar.itemLabelVisible) {
                    String text = itemLabelFormatter == null ? String.valueOf(value) : itemLabelFormatter.doubleFormatter(value);
                    Paint labelPaint = bar.getItemLabelPaint();
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    if (vertical) {
                        // a stacked segment carries its value inside, a bar above its top
                        float y = isStacked() ? rect.centerY() + labelPaint.getTextSize() / 3 : rect.top - 4;
                        canvas.drawText(text, rect.centerX(), y, labelPaint);
                    } else if (isStacked()) {
                        canvas.drawText(text, rect.centerX(), rect.centerY() + labelPaint.getTextSize() / 3, labelPaint);
                    } else {
                        labelPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(text, rect.right + 4, rect.centerY() + labelPaint.getTextSize() / 3, labelPaint);
                    }
                }
            }
            if (isStacked() && isTotalLabelVisible()) {
                float end = (float) ((stackBase - min) / (max - min) * valueLength);
                String total = dataAxis.label(stackBase - min);
                Paint labelPaint = bar.getItemLabelPaint();
                if (vertical) {
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(total, center, bottom - end - 4, labelPaint);
                } else {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(total, left + end + 4, center + labelPaint.getTextSize() / 3, labelPaint);
                }
            }
        }

        if (focusRectF != null) {
            canvas.drawRect(focusRectF, focusPaint);
        }
        toolTip.draw(canvas);
        return true;
    }
}
