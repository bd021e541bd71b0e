/*
 * Lists the scoring items of one category, taken from the "typeId" extra, and sends each tapped
 * item to one of two upload screens. The item's isMust flag picks the screen, and both are started
 * with request code 11. When a screen returns result code 11, the items are fetched again for the
 * same typeId. showScoreItem then replaces the shared list.
 */
package com.dorvatra.code.module.company.materialupload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.ScoreItemAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.module.veto.VetoUploadDataActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class MaterialTwoActivity extends BaseActivity implements ICompanyContract.ScoreItemView {

    private List<ScoreItemBean> typesBeanList;
    private ScoreItemAdapter scoreItemAdapter;
    /**
     * Kept as a field so that onActivityResult can reload the same category.
     */
    private int typeId;
    private ICompanyContract.Presenter presenter;
    @Override
    protected int getLayoutId() {
        return  R.layout.activity_score_two;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {

        setBack();

        // The extras must be present, since MaterialOneActivity always supplies them.
        // Bundle.getInt returns 0 when "typeId" is absent.
        Bundle bundle = getIntent().getExtras();
        typeId = bundle.getInt("typeId");
        // Declared final so the anonymous click listener can capture it and forward it as the
        // upload screen's title.
        final String title = bundle.getString("title");

        presenter = new CompanyPresenter(this);
        presenter.getScoreItem(typeId);

        typesBeanList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scoreItemAdapter = new ScoreItemAdapter(this, typesBeanList);
        recyclerView.setAdapter(scoreItemAdapter);

        scoreItemAdapter.setOnViewClick(new ScoreItemAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                // Only isMust == 1 goes to VetoUploadDataActivity, with the item id under both
                // "itemId" and "id". Any other value opens MaterialUploadActivity with the id and
                // the category title.
                if (typesBeanList.get(position).getIsMust() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("itemId", typesBeanList.get(position).getId());
                    bundle.putInt("id", typesBeanList.get(position).getId());
                    // Request code 11 is the one onActivityResult checks before reloading.
                    startNewActivity(VetoUploadDataActivity.class, bundle, 11);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", typesBeanList.get(position).getId());
                    bundle.putString("title", title);
                    startNewActivity(MaterialUploadActivity.class, bundle, 11);
                }
            }
        });

}

    @Override
    public void OnshowScoreError() {

    }

    @Override
    public void showScoreItem(List<ScoreItemBean> scoreItemBeans) {
        // Replaces the items, so a reload after an upload lists each item once.
        typesBeanList.clear();
        for (ScoreItemBean scoreItemBean : scoreItemBeans) {
            typesBeanList.add(scoreItemBean);
        }
        scoreItemAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 11. MaterialUploadActivity calls setResult(11) only after a
        // successful submit, so backing out returns RESULT_CANCELED (0) and the list is not
        // reloaded.
        if (requestCode == 11 && resultCode == 11) {
            presenter.getScoreItem(typeId);
        }
    }
}
