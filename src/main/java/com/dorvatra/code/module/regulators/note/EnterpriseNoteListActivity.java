/*
 * Lists the notes of one enterprise and leads to adding or opening a note. initView reads
 * enterpriseId from the intent, requests its notes and adds an "添加" button to the title bar. That
 * button starts EnterpriseNoteAddActivity with request code 12, and a result of 13 triggers a
 * fresh request for the same enterprise. showNoteInfoList replaces the contents of infoBeanList,
 * the list the RecyclerView adapter was built with. Tapping a row opens
 * EnterpriseNoteDetailsActivity for that note's id.
 */
package com.dorvatra.code.module.regulators.note;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.NoteListAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseNoteListActivity extends BaseActivity implements ICompanyContract.NoteInfoListView {

    private ICompanyContract.Presenter presenter;
    private NoteListAdapter noteListAdapter;
    private List<NoteInfoBean> infoBeanList;
    /**
     * Kept in a field so the add button and the reload in onActivityResult use the same
     * enterprise; a missing extra falls back to 1.
     */
    private int enterpriseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_note_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        setBack();
        enterpriseId = getIntent().getIntExtra("enterpriseId",1);
        presenter.getNoteInfoList(enterpriseId);

        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("添加");
        tv_right.setPadding(20,5,20,5);
        tv_right.setTextColor(getResources().getColorStateList(R.color.white));
        tv_right.setBackground(getResources().getDrawable(R.drawable.shape_corner_41cd8c));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseNoteListActivity.this, EnterpriseNoteAddActivity.class);
                intent.putExtra("enterpriseId",enterpriseId);
                // Request code 12 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,12);
            }
        });


        infoBeanList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noteListAdapter = new NoteListAdapter(this,infoBeanList);
        recyclerView.setAdapter(noteListAdapter);
        noteListAdapter.setOnViewClick(new NoteListAdapter.OnViewClick() {
            @Override
            public void onitemClick(int position) {
                Bundle bundle = new Bundle();
                // The "id" key is the one EnterpriseNoteDetailsActivity reads, with a fallback of
                // 1 when it is missing.
                bundle.putInt("id",infoBeanList.get(position).getId());
                startNewActivity(EnterpriseNoteDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public void showNoteInfoList(List<NoteInfoBean> data) {
        // Clears, then refills the same list object the adapter holds. This way the first load and
        // each reload after an add replace the rows instead of appending duplicates. An empty
        // response leaves the list empty.
        infoBeanList.clear();
        for (NoteInfoBean listBean : data) {
            infoBeanList.add(listBean);
        }
        noteListAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnNoteInfoListError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 13 for request 12 reloads the list; a cancelled or other result leaves
        // the rows as they are.
        if (requestCode==12&&resultCode==13){
            presenter.getNoteInfoList(enterpriseId);
        }
    }
}
