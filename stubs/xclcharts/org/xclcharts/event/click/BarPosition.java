// Stand-in for XCL-Charts (org.xclcharts, not served): where a bar was drawn; dataID is the series,
// dataChildID the category.
package org.xclcharts.event.click;

import android.graphics.RectF;

public class BarPosition {
    private int dataID;
    private int dataChildID;
    private RectF rectF;

    public BarPosition(int dataID, int dataChildID, RectF rectF) {
        this.dataID = dataID;
        this.dataChildID = dataChildID;
        this.rectF = rectF;
    }

    public int getDataID() {
        return dataID;
    }

    public int getDataChildID() {
        return dataChildID;
    }

    public RectF getRectF() {
        return rectF;
    }
}
