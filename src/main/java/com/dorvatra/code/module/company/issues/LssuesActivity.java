/*
 * Shows a list of score types and opens a per-type item list when one is tapped. initView picks
 * the data source from the "enterpriseId" extra: with none it asks CompanyPresenter for the issues
 * list, otherwise RegulatorPresenter for that enterprise's question list. Both presenters call
 * back into this activity, and either callback appends into the same list behind the adapter. The
 * screen opened on a tap depends on the stored role_type.
 */
package com.dorvatra.code.module.company.issues;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.IssuesAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.preferences.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class LssuesActivity extends BaseActivity implements ICompanyContract.IssueslistView, IRegulatorsContract.EnterpriseQuestionListView {

    /**
     * Backing list shared by reference with issuesAdapter; the show callbacks append to it and the
     * click handler indexes it by adapter position.
     */
    private List<ScoreTypeBean> list;
    private IssuesAdapter issuesAdapter;
    private ICompanyContract.Presenter presenter;
    private IRegulatorsContract.Presenter regulatorpresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        regulatorpresenter = new RegulatorPresenter(this);
        Bundle extras = getIntent().getExtras();
        String enterpriseId = extras.getString("enterpriseId");
        // A missing or empty extra selects the issues list; any other value must be a decimal
        // integer string, or parseInt throws NumberFormatException.
        if (enterpriseId == null || enterpriseId.equals("")) {
            presenter.getIssueslist();
        } else {
            regulatorpresenter.getEnterpriseQuestionList(Integer.parseInt(enterpriseId));
        }
        setBack();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        issuesAdapter = new IssuesAdapter(this, list);
        recyclerView.setAdapter(issuesAdapter);
        issuesAdapter.setOnViewClick(new IssuesAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                // role_type falls back to 3 when nothing is stored; role 3 opens LssuesTwoActivity
                // with only typeId and title, and any other role opens LssuesTwoByjgActivity, also
                // forwarding the enterpriseId received here.
                if ((int) SPUtil.get(SPUtil.role_type, 3) == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", list.get(position).getId());
                    bundle.putString("title", list.get(position).getName());
                    startNewActivity(LssuesTwoActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", list.get(position).getId());
                    bundle.putString("enterpriseId", enterpriseId);
                    bundle.putString("title", list.get(position).getName());
                    startNewActivity(LssuesTwoByjgActivity.class, bundle);
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lssues;
    }

    @Override
    public void OnIssueslistError() {

    }

    @Override
    public void showIssueslistState(List<ScoreTypeBean> typesBean) {
        // Appends rather than replaces, so a second delivery would list each type twice.
        for (ScoreTypeBean scoreTypeBean : typesBean) {
            list.add(scoreTypeBean);
        }
        issuesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnterpriseQuestionListError() {

    }

    @Override
    public void showEnterpriseQuestionList(List<ScoreTypeBean> data) {
        for (ScoreTypeBean scoreTypeBean : data) {
            list.add(scoreTypeBean);
        }
        issuesAdapter.notifyDataSetChanged();
    }
}
