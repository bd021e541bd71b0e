/*
 * Lists the scoring items of one score type and routes each tapped item to a detail screen.
 * initView reads typeId from the extras and requests that type's items through CompanyPresenter,
 * passing 1 as the second argument. showScoreItem appends the returned ScoreItemBean entries to
 * the list the adapter displays, and the click handler reads the same list.
 */
package com.dorvatra.code.module.company.issues;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LussuesItemAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.module.veto.VetoDetailActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class LssuesTwoActivity extends BaseActivity implements ICompanyContract.ScoreItemView{

    private ICompanyContract.Presenter presenter;

    /**
     * Shared by reference with scoreItemAdapter; filled only by showScoreItem.
     */
    private List<ScoreItemBean> typesBeanList;

    private LussuesItemAdapter scoreItemAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        Bundle extras = getIntent().getExtras();
        int typeId = extras.getInt("typeId");
        extras.getString("title");
        presenter=new CompanyPresenter(this);
        presenter.getScoreItem(typeId,1);
        typesBeanList=new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scoreItemAdapter = new LussuesItemAdapter(this, typesBeanList);
        recyclerView.setAdapter(scoreItemAdapter);
        scoreItemAdapter.setOnViewClick(new LussuesItemAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                // Items flagged 1 open VetoDetailActivity and every other value opens
                // LussuesDetailsActivity; both receive the item's id and scoringItemName under the
                // keys "id" and "title", which LussuesDetailsActivity reads.
                if (typesBeanList.get(position).getIsMust() == 1) {//1-否决项，0-不是否决项
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",typesBeanList.get(position).getId());
                    bundle.putString("title",typesBeanList.get(position).getScoringItemName());
                    startNewActivity(VetoDetailActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",typesBeanList.get(position).getId());
                    bundle.putString("title",typesBeanList.get(position).getScoringItemName());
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
    public void OnshowScoreError() {

    }

    @Override
    public void showScoreItem(List<ScoreItemBean> data) {
        // Results accumulate instead of replacing; notifyDataSetChanged makes the adapter redraw,
        // and the click handler relies on adapter positions matching this list's indices.
        for (ScoreItemBean scoreTypeBean : data) {
            typesBeanList.add(scoreTypeBean);
        }
        scoreItemAdapter.notifyDataSetChanged();
    }
}
