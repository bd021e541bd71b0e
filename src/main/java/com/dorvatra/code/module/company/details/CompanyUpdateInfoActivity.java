/*
 * Edits one company field chosen by the "type" extra: 0, 2 and 3 show a text box for the name,
 * legal representative or that person's phone, while 1 and 4 hide it and show a picker of streets
 * or industries loaded through the login presenter. The "defaultVal" extra pre-fills both the text
 * box and the picker label, and the list callbacks look it up to set selectIndex. Saving sends a
 * one-entry map to the company presenter's getModifyInfo; the screen stays open after success.
 */
package com.dorvatra.code.module.company.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.IndustryBean;
import com.dorvatra.code.bean.StreetBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.mvp.presenter.LoginPresenter;
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyUpdateInfoActivity extends BaseActivity implements ILoginContract.IndustryView, ILoginContract.StreetView, ICompanyContract.CompanyModifyView, View.OnClickListener {

    private TextView tv_select_name, tv_update_title;
    private RelativeLayout rl_spinner;
    private EditText et_input;
    private List<IndustryBean> industryBeanList = null;
    /**
     * Street names from showStreet; empty until they arrive.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * selectIndex is the row in whichever list the mode uses, -1 until a default matches or the
     * user picks one; type is the mode read from the extras.
     */
    private int selectIndex = -1, type = 0;
    private String defaultVal = "";
    private Button btn_save;
    ILoginContract.Presenter industryPresenter;
    ICompanyContract.Presenter companyPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        // Lists come from the login presenter and saves go through the company presenter; both
        // answer through this activity.
        industryPresenter = new LoginPresenter(this);
        companyPresenter = new CompanyPresenter(this);
        type = getIntent().getExtras().getInt("type", 0);
        defaultVal = getIntent().getExtras().getString("defaultVal");
        String title = "";
        String hint = "";
        tv_update_title = findViewById(R.id.tv_update_title);
        tv_select_name = findViewById(R.id.tv_select_name);
        et_input = findViewById(R.id.et_input);
        rl_spinner = findViewById(R.id.rl_spinner);
        // Text mode is the starting layout; the picker cases of the switch swap it.
        rl_spinner.setVisibility(View.GONE);
        tv_update_title.setVisibility(View.VISIBLE);
        et_input.setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                title = "修改企业名称";
                hint = "请输入公司名称";
                break;
            case 1:
            // Street and industry share the picker layout and differ only in which list they
            // request; title and hint stay empty for them.
            case 4:
                if (type == 1) {
                    industryPresenter.getStreetByArea();
                } else {
                    industryPresenter.getIndustryAll();
                }
                rl_spinner.setVisibility(View.VISIBLE);
                tv_update_title.setVisibility(View.GONE);
                et_input.setVisibility(View.GONE);
                break;
            case 2:
                title = "法人代表";
                hint = "请输入法人代表";
                break;
            case 3:
                title = "法人代表电话";
                hint = "请输入法人代表电话";
                break;
        }
        tv_update_title.setText(title);
        et_input.setHint(hint);
        et_input.setText(defaultVal);
        tv_select_name.setText(defaultVal);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        tv_select_name.setOnClickListener(this);
    }

    /**
     * The parameter shadows the type field but carries the same value from onClick.
     */
    private void showSpinnerView(int type) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen row updates the label and selectIndex; for example, picking row 2 of
                // streets A, B, C shows C and makes Save send street C.
                if (type == 1) {
                    tv_select_name.setText(options1Items.get(options1));
                } else {
                    tv_select_name.setText(industryBeanList.get(options1).getName());
                }
                selectIndex = options1;
            }
        }).setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        if (type == 1) {
            pvOptions.setPicker(options1Items);//一级选择器
        } else {
            pvOptions.setPicker(industryBeanList);//一级选择器
        }
        // Opens on the row already matched or picked, so a default found in the loaded list is
        // highlighted.
        pvOptions.setSelectOptions(selectIndex);//设置初始值
        pvOptions.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_updateinfo;
    }

    @Override
    public void showIndustry(List<IndustryBean> list) {
        industryBeanList = list;
        for (int i = 0; i < industryBeanList.size(); i++) {
            // For industry, defaultVal holds the id as text, for example "12"; it is empty when the
            // enterprise has no industry, which matches no row.
            if ((industryBeanList.get(i).getId() + "").equals(defaultVal)) {
                selectIndex = i;
                // The picker's current value shows the industry's name, not its id (defaultVal).
                tv_select_name.setText(industryBeanList.get(i).getName());
            }
        }
    }

    @Override
    public void showStreet(List<StreetBean> list) {
        // Only the first group's streets are offered. The default is a street name and the label
        // already shows it, so only the index is set; with duplicate names the last match wins
        // because the loop does not stop.
        options1Items = list.get(0).getStreets();
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).equals(defaultVal)) {
                selectIndex = i;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_name) {
            showSpinnerView(type);
        } else if (v.getId() == R.id.btn_save) {
            Map<String, Object> params = new HashMap<>();
            if (type == 1 || type == 4) {
                // selectIndex stays -1 until a row matches or is picked: then nothing is sent.
                if (selectIndex < 0) {
                    MyToast.showToast(this, type == 1 ? "请选择街道" : "请选择行业");
                    return;
                }
                if (type == 1) {
                    params.put("street", options1Items.get(selectIndex));
                } else {
                    // The industry is sent by its id, not by its name.
                    params.put("industryId", industryBeanList.get(selectIndex).getId());
                }
                companyPresenter.getModifyInfo(params);
            } else {
                // The trimmed text is counted, as it is sent, so spaces alone are refused.
                if (et_input.getText().toString().trim().length() < 1) {
                    if (type == 0) {
                        MyToast.showToast(this, "请输入企业名称");
                    } else if (type == 2) {
                        MyToast.showToast(this, "请输入法人代表");
                    } else if (type == 3) {
                        MyToast.showToast(this, "请输入法人代表电话");
                    }
                } else {
                    if (type == 0) {
                        // Each text mode sends its own key with the trimmed text.
                        params.put("enterpriseName", et_input.getText().toString().trim());
                    } else if (type == 2) {
                        params.put("legalRepresentative", et_input.getText().toString().trim());
                    } else if (type == 3) {
                        params.put("mobilePhone", et_input.getText().toString().trim());
                    } else {
                        params.put("", et_input.getText().toString().trim());
                    }
                    companyPresenter.getModifyInfo(params);
                }
            }
        }
    }

    @Override
    public void showCompanyModify(EnterpriseBean enterpriseBean) {
        // Only a toast; the screen stays open, and the details screen reloads everything when this
        // one returns.
        MyToast.showToast(this, "保存成功");
    }

    /**
     * A failed list load leaves selectIndex at -1, so Save refuses with a prompt.
     */
    @Override
    public void onIndustryError() {

    }

    @Override
    public void onStreetError() {

    }

    @Override
    public void onCompanyModifyError() {

    }
}
