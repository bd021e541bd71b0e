/*
 * Company score overview. It requests all score types from CompanyPresenter, shows the kept types
 * in a grid, and adds up the score of those with isAddScoreItem 0 into tv_sum_score. A tap routes
 * by type: isAddScoreItem 1 opens EnterpriseLookAddScoreActivity with request code 11, and any
 * other value opens ScoreTwoActivity with the type id and name. The remark button opens
 * MyNoteListActivity.
 */
package com.dorvatra.code.module.company.score;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.CompanyGridViewAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.module.company.issues.LssuesTwoActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseLookAddScoreActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ScoreOneActivity extends BaseActivity implements ICompanyContract.ScoreTypeAllListView {
    private ICompanyContract.Presenter presenter;
    /**
     * CompanyGridViewAdapter shares this list by reference, so grid positions index into it
     * directly.
     */
    private List<ScoreTypeBean> typesBeanList;
    CompanyGridViewAdapter myGridViewAdapter;
    private Button btn_remark;
    private TextView tv_sum_score;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_one;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        presenter = new CompanyPresenter(this);
        presenter.getScoreTypeAllList();
        btn_remark = findViewById(R.id.btn_remark);
        tv_sum_score = findViewById(R.id.tv_sum_score);
        typesBeanList = new ArrayList<>();
        MyGridView gridview = findViewById(R.id.main_gridview);
        myGridViewAdapter = new CompanyGridViewAdapter(this, typesBeanList);
        gridview.setAdapter(myGridViewAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typesBeanList.get(position).getIsAddScoreItem() == 1) {
                    Bundle bundle = new Bundle();
                    // The type's id is passed under the key "enterpriseId", not "typeId".
                    bundle.putInt("enterpriseId", typesBeanList.get(position).getId());
                    // Request code 11 lets a result from this screen be told apart from other
                    // started activities.
                    startNewActivity(EnterpriseLookAddScoreActivity.class, bundle, 11);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", typesBeanList.get(position).getId());
                    bundle.putString("title", (typesBeanList.get(position).getName()));
                    // Opens all the type's items with their scores.
                    startNewActivity(ScoreTwoActivity.class, bundle);
                }
            }
        });
        btn_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(MyNoteListActivity.class);
            }
        });



    }




    @Override
    public void showScoreTypeAllList(List<ScoreTypeBean> typeBeanList) {
        // Only types with isAddScoreItem 0 add to this total.
        int total_score = 0;
        for (ScoreTypeBean typesBean : typeBeanList) {
            // A type is kept if isAddScoreItem is 0, or if it is 1 with isScoreNum 1 and a score
            // above zero. For example, types (0, score 10), (0, score 5), (1, isScoreNum 1, score
            // 3) and (1, isScoreNum 1, score 0) give three grid cells and a total of 15: the third
            // is shown but not summed, and the fourth is dropped.
            if (typesBean.getIsAddScoreItem() == 0 || ((typesBean.getIsScoreNum() == 1) && (typesBean.getScore() > 0))) {
                if (typesBean.getIsAddScoreItem() == 0) {
                    typesBeanList.add(typesBean);
                    total_score += typesBean.getScore();
                }
                else {
                    typesBeanList.add(typesBean);
                }
            }
        }
        // The total is written once after the loop, and the grid then refreshes from
        // typesBeanList.
        tv_sum_score.setText(String.valueOf(total_score));
        myGridViewAdapter.notifyDataSetChanged();
    }



    /**
     * Errors are ignored, so the grid and total keep their current contents.
     */
    @Override
    public void OnScoreTypeAllListError() {

    }


}
