// Stand-in for XCL-Charts (org.xclcharts, not served): one series of bars, a value per category.
package org.xclcharts.chart;

import java.util.List;

public class BarData {
    private String key;
    private List<Double> dataSet;
    private int color;

    public BarData(String key, List<Double> dataSet, int color) {
        this.key = key;
        this.dataSet = dataSet;
        this.color = color;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }

    String getKey() {
        return key;
    }

    int getColor() {
        return color;
    }
}
