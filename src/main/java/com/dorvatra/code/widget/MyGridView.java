/*
 * A GridView that measures its height with a very large AT_MOST limit in place of the parent's
 * height spec, so the grid can grow as tall as its rows need.
 */
package com.dorvatra.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
		
	}
	public MyGridView(Context context,AttributeSet attrs){
		super(context,attrs);
		
	}
	public MyGridView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 
		// The shift by two keeps the size within the 30 bits a MeasureSpec has for size, because
		// the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
