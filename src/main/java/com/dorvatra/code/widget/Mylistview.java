/*
 * A ListView whose measured height ignores the parent's height spec and is capped at 600 pixels.
 */
package com.dorvatra.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class Mylistview extends ListView {

	public Mylistview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Mylistview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Mylistview(Context context) {
		super(context);
	}
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {  
          
        // With AT_MOST the list takes the height its rows need, up to 600 pixels, and never more,
        // whatever the parent allows.
        int expandSpec = MeasureSpec.makeMeasureSpec(600,
                MeasureSpec.AT_MOST);  
          
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
