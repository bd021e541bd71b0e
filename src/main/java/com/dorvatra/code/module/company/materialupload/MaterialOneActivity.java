/*
 * Shows the list of material categories and opens the item screen for the one tapped. initView
 * creates the presenter and requests the categories, then builds the RecyclerView around
 * typesBeanList. showMaterialState fills that list when the presenter replies. Tapping a row opens
 * MaterialTwoActivity with that category's id and name.
 */
package com.dorvatra.code.module.company.materialupload;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.MaterialAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class MaterialOneActivity extends BaseActivity implements ICompanyContract.MaterialStateView {
    private ICompanyContract.Presenter presenter;
    MaterialAdapter materialAdapter;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_material;
    }






    /**
     * The adapter and the click listener both use this list, so an adapter position is also an
     * index into it.
     */
    private List<ScoreTypeBean> typesBeanList;
    @Override
    protected void initView(Bundle savedInstanceState) {

        presenter = new CompanyPresenter(this);
        presenter.getMaterialState();

        setBack();

        Button btn_apply = findViewById(R.id.btn_apply);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        typesBeanList = new ArrayList<>();
        materialAdapter = new MaterialAdapter(this, typesBeanList);
        recyclerView.setAdapter(materialAdapter);

        materialAdapter.setOnViewClick(new MaterialAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                Bundle bundle = new Bundle();
                // MaterialTwoActivity reads these two keys ("typeId" and "title") from its extras.
                bundle.putInt("typeId", typesBeanList.get(position).getId());
                bundle.putString("title", typesBeanList.get(position).getName());
                startNewActivity(MaterialTwoActivity.class, bundle);
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MaterialOneActivity.this, "成功提交审核", Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void OnMaterialStateError() {

    }

    @Override
    public void showMaterialState(List<ScoreTypeBean> scoreTypeBeans) {
        // Adds the categories to the list the adapter was built with, so notifyDataSetChanged is
        // enough to redraw them without a new adapter.
        for (ScoreTypeBean scoreTypeBean : scoreTypeBeans) {
            typesBeanList.add(scoreTypeBean);
        }
        materialAdapter.notifyDataSetChanged();
    }
}
