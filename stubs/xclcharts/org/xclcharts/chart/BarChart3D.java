// Stand-in for XCL-Charts (org.xclcharts, not served): BarChart3D; here its bars are drawn plain,
// like BarChart's.
package org.xclcharts.chart;

public class BarChart3D extends BarChart {
}
