/*
 * Lists the scoring items of one score type. initView reads typeId and title from the extras, asks
 * CompanyPresenter for that type's items, and showScoreItem appends them to the list behind
 * ScoreItemAdapter. Tapping an item opens ScoreDetailsActivity with the item's id and the same
 * title.
 */
package com.dorvatra.code.module.company.score;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.ScoreItemAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScoreTwoActivity extends BaseActivity implements ICompanyContract.ScoreItemView{
    private ICompanyContract.Presenter presenter;
    private List<ScoreItemBean> typesBeanList;
    private ScoreItemAdapter scoreItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_two;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        // The extras must be present, because getExtras returns null otherwise and the next line
        // throws. A missing typeId reads as 0.
        Bundle bundle = getIntent().getExtras();
        int typeId = bundle.getInt("typeId");
        // The click listener captures title and passes it on unchanged to ScoreDetailsActivity.
        String title = bundle.getString("title");
        presenter = new CompanyPresenter(this);
        presenter.getScoreItem(typeId);


        typesBeanList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scoreItemAdapter = new ScoreItemAdapter(this, typesBeanList);
        recyclerView.setAdapter(scoreItemAdapter);
        scoreItemAdapter.setOnViewClick(new ScoreItemAdapter.OnViewClick() {
            @Override
            public void onitemClick(int i) {
                Bundle bundle = new Bundle();
                // i is a position in typesBeanList, so the id sent belongs to the tapped row.
                bundle.putInt("id", typesBeanList.get(i).getId());
                bundle.putString("title", title);
                startNewActivity(ScoreDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    public void showScoreItem(List<ScoreItemBean> scoreItems) {
        // Items are appended without clearing, so each callback adds to the rows already shown.
        for (ScoreItemBean typesBean : scoreItems) {
            typesBeanList.add(typesBean);
        }
        scoreItemAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, and the list stays as it was.
     */
    @Override
    public void OnshowScoreError() {

    }




}
