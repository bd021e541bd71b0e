// Stand-in for XCL-Charts (org.xclcharts, not served): a bar chart whose series are stacked, with
// the stack's total above it unless turned off.
package org.xclcharts.chart;

public class StackBarChart extends BarChart {
    private boolean totalLabelVisible = true;

    public void setTotalLabelVisible(boolean visible) {
        this.totalLabelVisible = visible;
    }

    @Override
    boolean isStacked() {
        return true;
    }

    @Override
    boolean isTotalLabelVisible() {
        return totalLabelVisible;
    }
}
