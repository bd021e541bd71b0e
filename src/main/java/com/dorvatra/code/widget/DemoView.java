package com.dorvatra.code.widget;

import android.content.Context;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

/**
 * Base of the chart views: the default space around a bar chart's plot area.
 */
public class DemoView extends ChartView {

    public DemoView(Context context) {
        super(context);
    }

    /**
     * Left, top, right, bottom padding in px, room for the axes' labels.
     */
    protected int[] getBarLnDefaultSpadding() {
        int[] ltrb = new int[4];
        ltrb[0] = DensityUtil.dip2px(getContext(), 40);
        ltrb[1] = DensityUtil.dip2px(getContext(), 60);
        ltrb[2] = DensityUtil.dip2px(getContext(), 20);
        ltrb[3] = DensityUtil.dip2px(getContext(), 40);
        return ltrb;
    }
}
