// Stand-in for XCL-Charts (org.xclcharts, not served): formats the value shown on a bar.
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
