/*
 * Shows one enterprise's name and total score, lists its score categories in a grid, and opens a
 * different screen depending on which grid item is tapped. Both the enterprise id and a serialized
 * EnterpriseBean come in as intent extras. The grid is filled by the presenter's
 * showExterpriseScoreData callback, which is requested again on every onResume, so the list
 * refreshes after returning from any screen opened here. The submit button asks the presenter to
 * submit the enterprise's score.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.RegulatoryGridViewAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.CompanyBean;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.EnterpriseScoreTypesBean;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.widget.MyGridView;
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.List;

/*****
 * 企业积分
 */
public class EnterpriseScoreActivity extends BaseActivity implements IRegulatorsContract.ExterpriseScoreDataView, IRegulatorsContract.ExterpriseSubmitScoreView {

    private IRegulatorsContract.Presenter presenter;
    private TextView tv_company_name, tv_sum_score;
    RegulatoryGridViewAdapter myGridViewAdapter;

    /**
     * Backing list handed to the adapter at creation; it must be changed in place rather than
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<EnterpriseScoreTypesBean> typesBeanList;

    private Button btn_sumbitScore;

    private EnterpriseBean enterpriseBean;//传值

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_sum_score = findViewById(R.id.tv_sum_score);
        btn_sumbitScore = findViewById(R.id.btn_sumbitScore);

        // Requires a non-null extras bundle holding both keys; a missing "enterpriseBean" leaves
        // the field null and the name lookup below throws.
        final int enterpriseId = getIntent().getExtras().getInt("enterpriseId");
        enterpriseBean = (EnterpriseBean) getIntent().getExtras().getSerializable("enterpriseBean");

        tv_company_name.setText(enterpriseBean.getEnterpriseName());
        tv_sum_score.setText(enterpriseBean.getTotalScore() + "");

        presenter = new RegulatorPresenter(this);

        typesBeanList = new ArrayList<>();
        MyGridView gridView = findViewById(R.id.main_gridview);
        myGridViewAdapter = new RegulatoryGridViewAdapter(this, typesBeanList);
        gridView.setAdapter(myGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Three routes: an add-score item with id 0 opens the form for a new bonus on this
                // enterprise, an add-score item with any other id opens that existing entry, and
                // every other item opens the category detail with the whole bean. All use request
                // code 11.
                if (typesBeanList.get(position).getIsAddScoreItem() == 1) {
                    if (typesBeanList.get(position).getId() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("enterpriseId", enterpriseId);
                        startNewActivity(EnterpriseScoreAddActivity.class, bundle, 11);
                    } else {
                        Bundle bundle = new Bundle();
                        // Here the "enterpriseId" key carries the tapped item's own id, not the
                        // enterprise id.
                        bundle.putInt("enterpriseId", typesBeanList.get(position).getId());
                        startNewActivity(EnterpriseLookAddScoreActivity.class, bundle, 11);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("enterpriseId", enterpriseId);
                    bundle.putSerializable("bean", typesBeanList.get(position));
                    startNewActivity(EnterpriseTypeItemActivity.class, bundle, 11);
                }
            }

        });

        btn_sumbitScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getExterpriseSubmitScore(enterpriseId);
            }
        });

    }

    @Override
    public void showExterpriseScoreData(List<EnterpriseScoreTypesBean> data) {
        // Clears and refills the shared list so the adapter's reference stays valid, then notifies
        // it to redraw.
        typesBeanList.clear();
        for (EnterpriseScoreTypesBean bean : data) {
            typesBeanList.add(bean);
        }
        myGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExterpriseScoreDataError() {

    }

    @Override
    public void showExterpriseSubmitScore(CompanyBean data) {
        MyToast.showToast(this, "提交成功！");
    }

    @Override
    public void onExterpriseSubmitScoreError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded with the bean's id, while navigation and submission use the separate
        // "enterpriseId" extra.
        presenter.getExterpriseScoreData(enterpriseBean.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_score;
    }

}
