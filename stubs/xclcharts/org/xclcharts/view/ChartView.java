// Stand-in for XCL-Charts (org.xclcharts, not served): ChartView, a View that draws its chart in
// render(Canvas), called from onDraw.
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ChartView extends View {

    public ChartView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    public void render(Canvas canvas) {
    }
}
