/*
 * Draws an XCL-Charts bar chart of monthly counts from a list of StatisticsDataMouthBean, with
 * four coloured series and one category per month. The constructor must call chartLabels before
 * chartRender, because chartRender reads maxvalue and hands over the chartLabels and chartData
 * lists that chartLabels fills. render places and draws the chart on every draw. A touch release
 * looks up the bar under the finger and shows a focus rectangle and a tooltip for it.
 */
package com.dorvatra.code.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.dorvatra.code.bean.StatisticsDataMouthBean;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarChart3D;
import org.xclcharts.chart.BarData;
import org.xclcharts.chart.StackBarChart;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XEnum;

public class SpinnerBarChart01View extends DemoView 
{
	
	private String TAG = "SpinnerBarChart01View";
	/**
	 * Chooses the chart type in initChart, from 0 to 5. Any other value leaves mChart null, so the
	 * first call on it in chartRender throws, and the exception is only logged.
	 */
	private int mChartStyle = 0;
	/**
	 * The number of pixels that render passes as the top of the chart range and takes off the view
	 * height.
	 */
	private int mOffsetHeight = 0;
	private BarChart mChart = null;
	private List<String> chartLabels = new LinkedList<String>();
	private List<BarData> chartData = new LinkedList<BarData>();
	private List<StatisticsDataMouthBean> mListData = null;
	/**
	 * Holds the largest count in any series, found by chartLabels. It starts at 0, so an empty
	 * list gives an axis whose maximum equals its minimum of 0.
	 */
	private int maxvalue;
	/**
	 * The paint for the tooltip text, which triggerClick sets to white on each click.
	 */
	Paint 	pToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpinnerBarChart01View(Context context,int style,int offsetHeight,List<StatisticsDataMouthBean> mListData)
	{
		super(context);
		this.mChartStyle = style;
		this.mOffsetHeight = offsetHeight;
		this.mListData = mListData;
		chartLabels();
		chartRender();
	}
	
	/**
	 * Styles 0 and 1 are flat bars, 2 and 3 are 3D bars, and 4 and 5 are stacked bars with their
	 * total labels hidden. Each odd style is the horizontal form of the style before it.
	 */
	private void initChart(int style)
	{
		switch(style)
		{
		case 0:
			{
				mChart = new BarChart();
			}
			break;
		case 1:
			{
				mChart = new BarChart();
		        mChart.setChartDirection(XEnum.Direction.HORIZONTAL);
			}
			break;
		case 2:
			{
				mChart = new BarChart3D();								
			}
			break;
		case 3:
			{
				mChart = new BarChart3D();
				mChart.setChartDirection(XEnum.Direction.HORIZONTAL);		
			}
			break;
		case 4:
			{
				mChart = new StackBarChart();
				((StackBarChart)mChart).setTotalLabelVisible(false);
			}
			break;
		case 5:
			{
				mChart = new StackBarChart();
				mChart.setChartDirection(XEnum.Direction.HORIZONTAL);
				((StackBarChart)mChart).setTotalLabelVisible(false);
			}
			break;
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void chartRender() 
	{
		try 
		{	
			//图表 
			initChart(mChartStyle);
			//设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			
			int [] ltrb = getBarLnDefaultSpadding();								//数组-左上右下
			//左间距
			int bPadding = DensityUtil.dip2px(getContext(), 30);
			// The left padding is a fixed 30dp, and the top uses half the default padding. The
			// right and bottom keep the defaults.
			mChart.setPadding(bPadding, ltrb[1]/2, ltrb[2] , ltrb[3]);
			
						
			//定义数据源	
		    mChart.setDataSource(chartData);		//数据系列
			mChart.setCategories(chartLabels);		//X轴刻度标签
		
		//七 、轴设置
			
			//数据轴范围与刻度间隔
			mChart.getDataAxis().setAxisMax(maxvalue);
			mChart.getDataAxis().setAxisMin(0);
		
			// For a maximum above 50 the axis gets four intervals, so a maximum of 200 gives a
			// step of 50. At 50 or below the step is 1, so a maximum of 40 gives 40 ticks.
			mChart.getDataAxis().setAxisSteps(maxvalue>50?(maxvalue/4):1);
			//分类轴标签旋转角
			mChart.getCategoryAxis().setTickLabelRotateAngle(-45f);  
			//y轴格式化
			mChart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() 
			{
				@Override
				public String textFormatter(String value) 
				{
					// Each axis value is parsed and formatted with no decimals, so "12.0" becomes
					// "12".
					Double tmp = Double.parseDouble(value);
					DecimalFormat df  = new DecimalFormat("#0"); 
					String label =  df.format(tmp).toString();
					return (""+label);
				}
			});
			//x轴格式化
			mChart.getCategoryAxis().setLabelFormatter(new IFormatterTextCallBack()
			{
				@Override
				public String textFormatter(String value) 
				{				
					return ("" + value);
				}				
			});		
						
		//八 、显示顶部数据
			
			mChart.getBar().setItemLabelVisible(true);
			mChart.getBar().getItemLabelPaint().setColor(Color.rgb(72,61,139));
			mChart.getBar().getItemLabelPaint().setFakeBoldText(true);
		
			// The labels drawn above each bar use the same whole-number format as the data axis.
			mChart.setItemLabelFormatter(new IFormatterDoubleCallBack()
			{			
				@Override
				public String doubleFormatter(Double value) 
				{
					DecimalFormat df  = new DecimalFormat("#0"); 
					String label =  df.format(value).toString();
					return (""+label);
				}	
			});
		 //禁用点击
			mChart.DeactiveListenItemClick();		
			
		} 
		catch (Exception e)
		{
			// A failure here stops the setup at the step that threw, so the chart is left only
			// partly configured.
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Appends four fixed series of four values each to whatever chartData already holds.
	 */
	private void chartDataSet()
	{
		List<Double> valuesCat1 	= 		 new LinkedList<Double>();//类别一数据
		valuesCat1.add(125d);
		valuesCat1.add(145d);
		valuesCat1.add(150d);
		valuesCat1.add(160d);
		
		List<Double> valuesCat2 	= 		 new LinkedList<Double>();//类别二数据
		valuesCat2.add(90d);
		valuesCat2.add(80d);
		valuesCat2.add(75d);
		valuesCat2.add(55d);
		
		List<Double> valuesCat3 	= 		 new LinkedList<Double>();//类别三数据
		valuesCat3.add(20d);
		valuesCat3.add(25d);
		valuesCat3.add(35d);
		valuesCat3.add(25d);
		
		List<Double> valuesCat4 	= 		 new LinkedList<Double>();//类别四数据
		valuesCat4.add(50d);
		valuesCat4.add(45d);
		valuesCat4.add(35d);
		valuesCat4.add(55d);
		
		BarData BarDataCat1 = new BarData("绿码",valuesCat1,Color.rgb(65,205,140));
		BarData BarDataCat2 = new BarData("黄码",valuesCat2,Color.rgb(255,179,59));
		BarData BarDataCat3 = new BarData("红码",valuesCat3,Color.rgb(255,103,134));
		BarData BarDataCat4 = new BarData("未评分",valuesCat3,Color.rgb(101,102,103));
		chartData.add(BarDataCat1);
		chartData.add(BarDataCat2);	
		chartData.add(BarDataCat3);	
		chartData.add(BarDataCat4);

	}
	
	/**
	 * Builds one category label and one value in each of the four series for each bean, in list
	 * order. It also raises maxvalue to the largest count it sees.
	 */
	private void chartLabels(){
		List<Double> valuesCat1 	= 		 new LinkedList<Double>();//类别一数据
		List<Double> valuesCat2 	= 		 new LinkedList<Double>();//类别二数据
		List<Double> valuesCat3 	= 		 new LinkedList<Double>();//类别三数据
		List<Double> valuesCat4 	= 		 new LinkedList<Double>();//类别四数据
		
		//初始化图表数据
		BarData BarDataCat1 = new BarData("绿码",valuesCat1,Color.rgb(65,205,140));
		BarData BarDataCat2 = new BarData("黄码",valuesCat2,Color.rgb(255,179,59));
		BarData BarDataCat3 = new BarData("红码",valuesCat3,Color.rgb(255,103,134));
		BarData BarDataCat4 = new BarData("未评分",valuesCat4,Color.rgb(101,102,103));
		// A null mListData throws here, and the constructor does not catch it. An empty list
		// leaves every series and the label list empty.
		for (StatisticsDataMouthBean bean : mListData) {
			chartLabels.add(String.valueOf(bean.getStaticMonth()));//X轴刻度标签
			// Each count is turned into a string and then parsed as a Double, so 7 becomes 7.0.
			valuesCat1.add(Double.parseDouble(bean.getGreenNum()+""));
			valuesCat2.add(Double.parseDouble(bean.getYellowNum()+""));
			valuesCat3.add(Double.parseDouble(bean.getRedNum()+""));
			valuesCat4.add(Double.parseDouble(bean.getGrayNum()+""));
			if(maxvalue < bean.getGreenNum()){
				maxvalue = bean.getGreenNum();
			}
			if(maxvalue < bean.getYellowNum()){
				maxvalue = bean.getYellowNum();
			}
			if(maxvalue < bean.getRedNum()){
				maxvalue = bean.getRedNum();
			}
			if(maxvalue < bean.getGrayNum()){
				maxvalue = bean.getGrayNum();
			}
		}
		
		
		chartData.add(BarDataCat1);
		chartData.add(BarDataCat2);	
		chartData.add(BarDataCat3);
		chartData.add(BarDataCat4);
		
	}
	
	/**
	 * The event is always consumed, but only ACTION_UP triggers a click lookup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		super.onTouchEvent(event);
		
		if(event.getAction() == MotionEvent.ACTION_UP) 
		{
			triggerClick(event.getX(),event.getY());
		}
		
		return true;
	}
	
	
	private void triggerClick(float x,float y) 
	{		
		BarPosition record = mChart.getPositionRecord(x,y);	
		// The record is null when no bar lies under the point.
		if(null == record) return;						
		
		// The data ID selects a series and the child ID selects a month, but only the series index
		// is checked against its list size.
		if(record.getDataID()>=chartData.size())return;
		
		BarData bData = chartData.get(record.getDataID());
						
		int pos =  record.getDataChildID();
		Double  value = bData.getDataSet().get(record.getDataChildID());
		String  label = chartLabels.get(pos);
		
		mChart.showFocusRectF( record.getRectF());
		mChart.getFocusPaint().setStyle(Paint.Style.FILL);
		mChart.getFocusPaint().setStrokeWidth(15);
		mChart.getFocusPaint().setColor(Color.GREEN);
		// The focus rectangle is filled in green at an alpha of 100 out of 255, so it stays
		// translucent over the bar.
		mChart.getFocusPaint().setAlpha(100);	
		
		pToolTip.setColor(Color.WHITE);
		mChart.getToolTip().setAlign(Paint.Align.CENTER);
		mChart.getToolTip().setInfoStyle(XEnum.DyInfoStyle.CIRCLE);
		mChart.getToolTip().getBackgroundPaint().setColor(Color.BLACK);
		mChart.getToolTip().setCurrentXY(x,y);
		// The tooltip text joins the month label and the value, for example "3 Current
		// Value:12.0".
		mChart.getToolTip().addToolTip((label
				+ " Current Value:"
				+ Double.toString(value)), pToolTip);
		
		// The view is invalidated so that render runs again and draws the focus rectangle and the
		// tooltip.
		this.invalidate();
	}
		
	@Override
	public void render(Canvas canvas) 
	{
		try{
			// The chart range is set again from the current view size on each draw, so
			// onSizeChanged needs no work of its own.
			mChart.setChartRange(0,(float)mOffsetHeight,this.getWidth(),
					(float)this.getHeight() - mOffsetHeight);
			mChart.render(canvas);			
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}


}
