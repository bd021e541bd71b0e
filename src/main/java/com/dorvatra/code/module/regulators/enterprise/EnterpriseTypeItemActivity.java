/*
 * Lists the scoring items of one score type for one enterprise and opens an upload screen for a
 * tapped item. initView reads the enterprise id and the type bean from the intent and requests the
 * items through the regulator presenter. showExterpriseData then fills the list shown by the
 * adapter. Items with isMust 0 open EnterpriseUploadDataActivity and any other value opens
 * VetoUploadDataActivity, both under request code 11. A return with result 11 reloads the items.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.EnterpriseTypeItemAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.EnterpriseScoreTypesBean;
import com.dorvatra.code.bean.ExterpriseTypeItemBean;
import com.dorvatra.code.module.veto.VetoUploadDataActivity;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分细则-项目列表
 */
public class EnterpriseTypeItemActivity extends BaseActivity implements IRegulatorsContract.ExterpriseDataView {
    /**
     * The list handed to the adapter. It is cleared and refilled in place, never replaced.
     */
    private List<ExterpriseTypeItemBean> typesBeanList;
    private EnterpriseTypeItemAdapter scoreItemAdapter;
    private IRegulatorsContract.Presenter presenter;
    private TextView tv_typeName;
    private int enterpriseId;
    /**
     * The score type chosen on the previous screen, read from the extra "bean". Its id keys the
     * item request and its name is shown as the title.
     */
    private EnterpriseScoreTypesBean enterpriseScoreTypesBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_type_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        tv_typeName = findViewById(R.id.tv_typeName);
        enterpriseId = getIntent().getExtras().getInt("enterpriseId");
        enterpriseScoreTypesBean = (EnterpriseScoreTypesBean) getIntent().getExtras().getSerializable("bean");
        presenter = new RegulatorPresenter(this);
        tv_typeName.setText(enterpriseScoreTypesBean.getName());
        // The request is keyed by the enterprise id and the type id; onActivityResult repeats the
        // same call to reload.
        presenter.getExterpriseData(enterpriseId, enterpriseScoreTypesBean.getId());
        typesBeanList = new ArrayList<>();
        RecyclerView rv_exterprise_score = findViewById(R.id.recyclerView);
        rv_exterprise_score.setLayoutManager(new LinearLayoutManager(this));
        scoreItemAdapter = new EnterpriseTypeItemAdapter(this, typesBeanList);
        rv_exterprise_score.setAdapter(scoreItemAdapter);
        scoreItemAdapter.setOnViewClick(new EnterpriseTypeItemAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                // isMust 0 opens the regular upload screen with the item id, type id, type name
                // and item title.
                if (typesBeanList.get(position).getIsMust() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("itemId", typesBeanList.get(position).getId());
                    bundle.putInt("id", enterpriseScoreTypesBean.getId());
                    bundle.putString("type",enterpriseScoreTypesBean.getName());
                    bundle.putString("title", typesBeanList.get(position).getScoringItemName());
                    startNewActivity(EnterpriseUploadDataActivity.class, bundle, 11);
                } else {
                    // Any other isMust value opens the veto screen, which gets the item id under
                    // both "itemId" and "id".
                    Bundle bundle = new Bundle();
                    bundle.putInt("itemId", typesBeanList.get(position).getId());
                    bundle.putInt("id", typesBeanList.get(position).getId());
                    startNewActivity(VetoUploadDataActivity.class, bundle, 11);
                }
            }
        });
    }


    @Override
    public void showExterpriseData(List<ExterpriseTypeItemBean> beanList) {
        // Clearing and adding keeps the same list object the adapter was given, so notifying the
        // adapter is enough to redraw.
        typesBeanList.clear();
        for (ExterpriseTypeItemBean typesBean : beanList) {
            typesBeanList.add(typesBean);
        }
        scoreItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExterpriseDataError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 11. Any other return leaves the list as it is.
        if (requestCode == 11 && resultCode == 11) {
            presenter.getExterpriseData(enterpriseId, enterpriseScoreTypesBean.getId());
        }
    }
}
