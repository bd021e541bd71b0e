/*
 * Lists the scoring items of one score type for a given enterprise and routes each tapped item to
 * a detail screen. initView reads typeId and enterpriseId from the extras and calls
 * CompanyPresenter.getScoreItemFromJG, passing 1 as the last argument. showScoreItemFromJG appends
 * the returned ScoreItemFromJGBean rows to the adapter's list. A tap routes on the isMust flag to
 * the veto or score detail screen.
 */
package com.dorvatra.code.module.company.issues;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LussuesItemByJgAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreItemFromJGBean;
import com.dorvatra.code.module.veto.VetoDetailActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class LssuesTwoByjgActivity extends BaseActivity implements ICompanyContract.ScoreItemFromJGView {
    private ICompanyContract.Presenter presenter;

    /**
     * Filled only by showScoreItemFromJG and read by the click handler at adapter positions.
     */
    private List<ScoreItemFromJGBean> typesBeanList;
    private LussuesItemByJgAdapter scoreItemAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        Bundle extras = getIntent().getExtras();
        int typeId = extras.getInt("typeId");
        presenter = new CompanyPresenter(this);
        // enterpriseId arrives as a string from LssuesActivity and is parsed here; it must be a
        // decimal integer string, or parseInt throws NumberFormatException.
        String enterpriseId = getIntent().getExtras().getString("enterpriseId");
        presenter.getScoreItemFromJG(typeId, Integer.parseInt(enterpriseId), 1);
        typesBeanList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scoreItemAdapter = new LussuesItemByJgAdapter(this, typesBeanList);
        recyclerView.setAdapter(scoreItemAdapter);
        scoreItemAdapter.setOnViewClick(new LussuesItemByJgAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                // The title comes from getItemName, not getScoringItemName as in
                // LssuesTwoActivity, because this list holds ScoreItemFromJGBean rows; the keys
                // "id" and "title" match what LussuesDetailsActivity reads.
                if (typesBeanList.get(position).getIsMust() == 1) {//1-否决项，0-不是否决项
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", typesBeanList.get(position).getId());
                    bundle.putString("title", typesBeanList.get(position).getItemName());
                    startNewActivity(VetoDetailActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",typesBeanList.get(position).getId());
                    bundle.putString("title", typesBeanList.get(position).getItemName());
                    startNewActivity(LussuesDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_two;
    }

    @Override
    public void OnScoreItemFromJGError() {

    }

    @Override
    public void showScoreItemFromJG(List<ScoreItemFromJGBean> data) {
        // Appends each row, so repeated deliveries accumulate rather than replace.
        for (ScoreItemFromJGBean scoreItemFromJGBean : data) {
            typesBeanList.add(scoreItemFromJGBean);
        }
        scoreItemAdapter.notifyDataSetChanged();
    }
}
