/*
 * Builds the statistics screen: company counts by code colour with their change since last month,
 * and two 3D bar charts, one by month and one by industry. initView binds the views and fires
 * three presenter requests, whose show callbacks fill the counts or rebuild a chart. Each chart
 * keeps its last data list and a four-slot visibility array, so a checkbox change only updates the
 * array and rebuilds that chart from the cached list. The header button opens a logout dialog that
 * is built once and reused.
 */
package com.dorvatra.code.module.regulators;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseFragment;
import com.dorvatra.code.bean.StatisticsDataBean;
import com.dorvatra.code.bean.StatisticsDataIndustryBean;
import com.dorvatra.code.bean.StatisticsDataMouthBean;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.util.AlertDialog;
import com.dorvatra.code.widget.BarChart3D01View;
import com.normerex.rxjavahelper.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TabStatisticsFragment extends BaseFragment implements IRegulatorsContract.ScoreRecordDataView, IRegulatorsContract.ScoreRecordByMouthView, IRegulatorsContract.ScoreRecordByIndustryView, CompoundButton.OnCheckedChangeListener {
    /**
     * Filled in initView from the window's default display; its densityDpi is handed to every
     * chart that is built.
     */
    DisplayMetrics dm;
    private IRegulatorsContract.Presenter presenter;
    private LinearLayout lay_mouth_chart, lay_indutry_chart;
    private TextView tv_company_num, tv_green_code, tv_green_code_add, tv_red_code, tv_red_code_add,
            tv_yellow_code, tv_yellow_code_add, tv_no_code, tv_no_code_add;
    private CheckBox cb_indutry_green, cb_indutry_yellow, cb_indutry_red, cb_indutry_no;
    private CheckBox cb_mouth_green, cb_mouth_yellow, cb_mouth_red, cb_mouth_no;
    /**
     * The last lists shown in each chart, cached so a filter change can redraw without a new
     * request; the industry list is already converted into month beans.
     */
    private List<StatisticsDataMouthBean> mMouthBean, mIndutryBean;
    /**
     * One size shared by both charts, set in initView and used each time a chart view is added.
     */
    RelativeLayout.LayoutParams layoutParams;
    // 各颜色柱是否显示：1 显示，0 隐藏（顺序：绿、黄、红、无码）
    private int[] stateMouthCheck = new int[]{1, 1, 1, 1};
    /**
     * Same layout as stateMouthCheck, but for the industry chart.
     */
    private int[] stateIndutryCheck = new int[]{1, 1, 1, 1};

    public static TabStatisticsFragment newInstance() {
        Bundle bundle = new Bundle();
        TabStatisticsFragment fragment = new TabStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }


    @Override
    protected void initView(View root) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        presenter = new RegulatorPresenter(this);
        // Each of these three requests is answered through its own show or error callback below.
        presenter.getScoreRecordData();
        presenter.getScoreRecordByMouth();
        presenter.getScoreRecordByIndustry();
        setTitle(root, "数据统计");
        root.findViewById(R.id.image_back).setVisibility(View.GONE);
        //行业图表筛选
        cb_indutry_green = root.findViewById(R.id.cb_indutry_green);
        cb_indutry_yellow = root.findViewById(R.id.cb_indutry_yellow);
        cb_indutry_red = root.findViewById(R.id.cb_indutry_red);
        cb_indutry_no = root.findViewById(R.id.cb_indutry_no);
        cb_indutry_green.setOnCheckedChangeListener(this);
        cb_indutry_yellow.setOnCheckedChangeListener(this);
        cb_indutry_red.setOnCheckedChangeListener(this);
        cb_indutry_no.setOnCheckedChangeListener(this);

        //月度图表筛选
        cb_mouth_green = root.findViewById(R.id.cb_mouth_green);
        cb_mouth_yellow = root.findViewById(R.id.cb_mouth_yellow);
        cb_mouth_red = root.findViewById(R.id.cb_mouth_red);
        cb_mouth_no = root.findViewById(R.id.cb_mouth_no);
        cb_mouth_green.setOnCheckedChangeListener(this);
        cb_mouth_yellow.setOnCheckedChangeListener(this);
        cb_mouth_red.setOnCheckedChangeListener(this);
        cb_mouth_no.setOnCheckedChangeListener(this);

        //企业数及各码统计
        tv_company_num = root.findViewById(R.id.tv_company_num);
        tv_green_code = root.findViewById(R.id.tv_green_code);
        tv_green_code_add = root.findViewById(R.id.tv_green_code_add);
        tv_red_code = root.findViewById(R.id.tv_red_code);
        tv_red_code_add = root.findViewById(R.id.tv_red_code_add);
        tv_yellow_code = root.findViewById(R.id.tv_yellow_code);
        tv_yellow_code_add = root.findViewById(R.id.tv_yellow_code_add);
        tv_no_code = root.findViewById(R.id.tv_no_code);
        tv_no_code_add = root.findViewById(R.id.tv_no_code_add);

        lay_mouth_chart = root.findViewById(R.id.lay_mouth_chart);
        lay_indutry_chart = root.findViewById(R.id.lay_indutry_chart);

        //对主屏幕分辨率进行适配  总的分辨率
        getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // Charts take 90% of the screen width and 30% of its height, e.g. 1080×1920 pixels gives
        // 972×576.
        int width = (int) (mDisplayMetrics.widthPixels * 0.9);
        int height = (int) (mDisplayMetrics.heightPixels * 0.3);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Builds the dialog now so the header button's click can show it directly.
        initExitLogin();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_right = root.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("退出登录");
        tv_right.setPadding(20, 5, 20, 5);
        tv_right.setTextColor(getResources().getColorStateList(R.color.white));
        tv_right.setBackground(getResources().getDrawable(R.drawable.shape_corner_41cd8c));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.show();
            }
        });
    }

    private AlertDialog alertDialog;

    private void initExitLogin() {
        // The null check means the dialog is built only once and then reused on each click.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(getActivity()).builder()
                    .setTitle("温馨提示")
                    .setMsg("是否退出登陆")
                    .setPositiveButton("确认退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishing the activity does not stop this handler, so both stored
                            // tokens are still cleared with empty strings after it.
                            getActivity().finish();
                            SPUtils.put("authorization", "");
                            SPUtils.put("smstoken", "");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
    }

    @Override
    public void onScoreRecordDataError() {

    }

    @Override
    public void showScoreRecordData(StatisticsDataBean bean) {
        tv_company_num.setText(String.valueOf(bean.getAllEnterpriseNum()));
        // Each change is this month's count minus last month's; its sign picks 加 or 减 and its
        // absolute value follows. For example now 12 and before 15 gives -3, shown as "较上月减3", and
        // a change of 0 shows as "较上月加0".
        int green = bean.getNowGreenNum() - bean.getPreGreenNum();
        int red = bean.getNowRedNum() - bean.getPreRedNum();
        int yellow = bean.getNowYellowNum() - bean.getPreYellowNum();
        int gray = bean.getNowAllGrayNum() - bean.getPreAllGrayNum();
        tv_green_code.setText(String.valueOf(bean.getNowGreenNum()));//绿码企业数
        tv_green_code_add.setText("较上月" + (green >= 0 ? "加" : "减") + Math.abs(green));//较上月变化个数

        tv_red_code.setText(String.valueOf(bean.getNowRedNum()));//红码企业数
        tv_red_code_add.setText("较上月" + (red >= 0 ? "加" : "减") + Math.abs(red));//较上月变化个数

        tv_yellow_code.setText(String.valueOf(bean.getNowYellowNum()));//黄码企业数
        tv_yellow_code_add.setText("较上月" + (yellow >= 0 ? "加" : "减") + Math.abs(yellow));//较上月变化个数

        tv_no_code.setText(String.valueOf(bean.getNowAllGrayNum()));//无码企业数
        tv_no_code_add.setText("较上月" + (gray >= 0 ? "加" : "减") + Math.abs(gray));//较上月变化个数


    }

    @Override
    public void onScoreRecordByMouthError() {

    }

    @Override
    public void showScoreRecordByMouthData(List<StatisticsDataMouthBean> bean) {

        mMouthBean = bean;
        // The old chart is removed first, so each reply replaces the chart instead of stacking a
        // second one.
        lay_mouth_chart.removeAllViews();
        // The current stateMouthCheck is passed in, so filters already toggled still apply to
        // newly arrived data.
        BarChart3D01View myView = new BarChart3D01View(getActivity(), dm.densityDpi, mMouthBean, stateMouthCheck);
        lay_mouth_chart.addView(myView, layoutParams);

    }

    @Override
    public void onScoreRecordByIndustryError() {

    }

    @Override
    public void showScoreRecordByIndustryData(List<StatisticsDataIndustryBean> bean) {
        // 转换为图表使用的数据结构，行业名放在月份字段中
        List<StatisticsDataMouthBean> mIndutryBeanList = new ArrayList<>();
        // Each industry becomes one bar group whose label is the industry name, stored in the
        // month field, with its four colour counts copied across.
        for (StatisticsDataIndustryBean industryBean : bean) {
            StatisticsDataMouthBean mouthBean = new StatisticsDataMouthBean();
            mouthBean.setStaticMonth(industryBean.getName());
            mouthBean.setGreenNum(industryBean.getGreenNum());
            mouthBean.setYellowNum(industryBean.getYellowNum());
            mouthBean.setRedNum(industryBean.getRedNum());
            mouthBean.setGrayNum(industryBean.getGrayNum());
            mIndutryBeanList.add(mouthBean);
        }
        // Cached so changeIndutryState can redraw this chart when a filter changes.
        mIndutryBean = mIndutryBeanList;
        BarChart3D01View myView = new BarChart3D01View(getActivity(), dm.densityDpi, mIndutryBeanList, stateIndutryCheck);
        lay_indutry_chart.removeAllViews();
        lay_indutry_chart.addView(myView, layoutParams);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box stores 0 and an unchecked one stores 1 in the matching slot (0 green, 1
        // yellow, 2 red, 3 no code); e.g. checking cb_mouth_red sets stateMouthCheck[2] to 0. Then
        // only the chart that box belongs to is rebuilt.
        if (R.id.cb_mouth_green == buttonView.getId()) {
            stateMouthCheck[0] = !isChecked ? 1 : 0;
            changeMouthState();


        } else if (R.id.cb_mouth_yellow == buttonView.getId()) {
            stateMouthCheck[1] = !isChecked ? 1 : 0;
            changeMouthState();
        } else if (R.id.cb_mouth_red == buttonView.getId()) {
            stateMouthCheck[2] = !isChecked ? 1 : 0;
            changeMouthState();
        } else if (R.id.cb_mouth_no == buttonView.getId()) {
            stateMouthCheck[3] = !isChecked ? 1 : 0;
            changeMouthState();

        } else if (buttonView.getId() == R.id.cb_indutry_green) {
            stateIndutryCheck[0] = !isChecked ? 1 : 0;
            changeIndutryState();
        } else if (buttonView.getId() == R.id.cb_indutry_yellow) {
            stateIndutryCheck[1] = !isChecked ? 1 : 0;
            changeIndutryState();
        } else if (buttonView.getId() == R.id.cb_indutry_red) {
            stateIndutryCheck[2] = !isChecked ? 1 : 0;
            changeIndutryState();
        } else if (buttonView.getId() == R.id.cb_indutry_no) {
            stateIndutryCheck[3] = !isChecked ? 1 : 0;
            changeIndutryState();
        }

    }

    /**
     * Rebuilds the month chart from the cached mMouthBean with the current filter array and swaps
     * it in for the old view.
     */
    private void changeMouthState() {
        BarChart3D01View myView = new BarChart3D01View(getActivity(), dm.densityDpi, mMouthBean, stateMouthCheck);
        lay_mouth_chart.removeAllViews();
        lay_mouth_chart.addView(myView, layoutParams);
    }

    /**
     * Does the same as changeMouthState for the industry chart, using the converted list cached in
     * mIndutryBean.
     */
    private void changeIndutryState() {
        BarChart3D01View myView = new BarChart3D01View(getActivity(), dm.densityDpi, mIndutryBean, stateIndutryCheck);
        lay_indutry_chart.removeAllViews();
        lay_indutry_chart.addView(myView, layoutParams);
    }
}
