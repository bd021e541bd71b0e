/*
 * Lists the company's own notes. initView asks CompanyPresenter for the list, and the result
 * arrives through showNoteInfoList, which refills the infoBeanList that NoteListAdapter shows.
 * Tapping a row opens EnterpriseNoteDetailsActivity with that note's id.
 */
package com.dorvatra.code.module.company.score;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.NoteListAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteDetailsActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyNoteListActivity extends BaseActivity implements ICompanyContract.NoteInfoListView {
    private ICompanyContract.Presenter presenter;
    /**
     * NoteListAdapter gets this list by reference, so it is changed in place and never replaced,
     * which keeps the adapter and this list showing the same rows.
     */
    private List<NoteInfoBean> infoBeanList;
    private NoteListAdapter noteListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_note_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        setBack();
        presenter.getMyNoteInfoList();

        infoBeanList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noteListAdapter = new NoteListAdapter(this, infoBeanList);
        recyclerView.setAdapter(noteListAdapter);
        noteListAdapter.setOnViewClick(new NoteListAdapter.OnViewClick() {
            @Override
            public void onitemClick(int i) {
                Bundle bundle = new Bundle();
                // The click index is a position in infoBeanList, so the id read here belongs to
                // the tapped row as long as every change to the list is followed by a notify call.
                bundle.putInt("id", infoBeanList.get(i).getId());
                startNewActivity(EnterpriseNoteDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    public void showNoteInfoList(List<NoteInfoBean> infoListBeanList) {
        // The list is cleared before copying, so a repeated load replaces the rows instead of
        // appending duplicates, and notifyDataSetChanged then redraws the whole list.
        infoBeanList.clear();
        for (NoteInfoBean infoBean : infoListBeanList)
            infoBeanList.add(infoBean);
        noteListAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so the list keeps what it last showed, which is empty on the first load.
     */
    @Override
    public void OnNoteInfoListError() {

    }


}
