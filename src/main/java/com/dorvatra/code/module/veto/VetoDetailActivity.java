/*
 * Shows one score record's details: its type, description, a required switch, two lists of grade
 * entries, and attached photos. initView reads "id" and "title" from the intent extras and binds
 * the views. It gives each of mDatas1, mDatas2 and urlList to its own adapter, then requests the
 * record by id from the presenter. showScoreRecordDetailsBYJGData fills those three lists from the
 * returned bean and notifies all three adapters. Tapping a photo previews every image in urlList,
 * starting at the tapped one.
 */
package com.dorvatra.code.module.veto;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.AdapterComplete;
import com.dorvatra.code.adapter.LookCameraAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.ScoreDetailsBean;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.widget.Mylistview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VetoDetailActivity extends BaseActivity implements IRegulatorsContract.ScoreRecordDetailsBYJGView {

    private IRegulatorsContract.Presenter presenter;
    private Mylistview mylistview1;
    private Mylistview mylistview2;
    private TextView tv_title_name;
    private Switch switch_score;
    private TextView tv_type,tv_desc;
    /**
     * mDatas1 holds the record's gradeInfoList entries and mDatas2 its inconformityGradeInfoList
     * entries. Each is the list object its adapter was built with.
     */
    private List<ScoreDetailsBean.GradeInfoListBean> mDatas1;
    private List<ScoreDetailsBean.GradeInfoListBean> mDatas2;
    private AdapterComplete adapterComplete1 = null;
    private AdapterComplete adapterComplete2 = null;
    private ScoreDetailsBean scoreDetailsBean;

    /**
     * Title passed in the "title" extra. It is used both as the screen title and in tv_title_name
     * once data arrives.
     */
    String title_type="";

    protected int getLayoutId() {
        return R.layout.activity_veto_detail_data;
    }
    private LookCameraAdapter lookCameraAdapter;
    private List<FileBean> urlList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        presenter = new RegulatorPresenter(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        switch_score = findViewById(R.id.switch_score);
        tv_type = findViewById(R.id.tv_type);
        tv_desc = findViewById(R.id.tv_desc);
        mylistview1 = findViewById(R.id.list1);
        mylistview2 = findViewById(R.id.list2);
        mDatas1 = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        adapterComplete1 = new AdapterComplete(this, mDatas1);
        adapterComplete2 = new AdapterComplete(this, mDatas2);
        mylistview1.setAdapter(adapterComplete1);
        mylistview2.setAdapter(adapterComplete2);

        // Requires the extras bundle to hold an Integer under "id". A missing bundle or key fails
        // with a NullPointerException, and another type with a ClassCastException.
        int id = (int) getIntent().getExtras().get("id");
        title_type =getIntent().getExtras().getString("title");
        setTitle(title_type);
        GridView gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        presenter.getScoreRecordDetailsBYJG(id);
        // Replaces the field's initial list before the adapter is built, so the adapter, the
        // preview handler and the data callback all share this one list.
        urlList = new ArrayList<>();
        lookCameraAdapter = new LookCameraAdapter(this, urlList);
        gv_post_life_photo.setAdapter(lookCameraAdapter);


        lookCameraAdapter.setOnItemClickListener(new LookCameraAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView v) {
                // Builds the URL list in grid order so the tapped position maps to the same image
                // in the preview.
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < urlList.size(); i++) {
                    list.add(urlList.get(i).getImg());
                }
                PreviewPhotoActivity.ShowImage(VetoDetailActivity.this, list, position);
            }

            @Override
            public void onClear(int position) {

            }
        });
    }

    @Override
    public void showScoreRecordDetailsBYJGData(ScoreDetailsBean scoreDetailsBean) {

        this.scoreDetailsBean = scoreDetailsBean;

        List<ScoreDetailsBean.GradeInfoListBean> gradeInfoList = scoreDetailsBean.getGradeInfoList();
        // Entries are appended without clearing, so a repeated callback duplicates rows. Both
        // lists from the bean must be non-null, or the for-each loop throws.
        for (ScoreDetailsBean.GradeInfoListBean listBean : gradeInfoList) {
            mDatas1.add(listBean);
        }
        List<ScoreDetailsBean.GradeInfoListBean> inconformityGradeInfoList = scoreDetailsBean.getInconformityGradeInfoList();
        for (ScoreDetailsBean.GradeInfoListBean listBean : inconformityGradeInfoList) {
            mDatas2.add(listBean);
        }

        // The switch is checked only when isRequired is 0; for example, 1 or any other value
        // leaves it unchecked.
        switch_score.setChecked(scoreDetailsBean.getIsRequired()==0);
        tv_title_name.setText(title_type);
        tv_type.setText(scoreDetailsBean.getTypeName());
        tv_desc.setText(scoreDetailsBean.getItemDesc());


        // Reverses the bean's file list in place, then appends each file, so server order [a,b,c]
        // appears in the grid as [c,b,a]. Since index equals the current size, add(index, file) is
        // an append.
        Collections.reverse(scoreDetailsBean.getFileList());

        for (ScoreDetailsBean.FileListBean fileListBean : scoreDetailsBean.getFileList()) {
            int index = urlList.size();
            FileBean file = new FileBean();
            file.setImg(fileListBean.getUrl());
            file.setId(fileListBean.getId());
            file.setName(fileListBean.getName());
            urlList.add(index, file);
        }
        // All three adapters are refreshed only after every list is filled, so each view redraws
        // once with complete data.
        lookCameraAdapter.notifyDataSetChanged();
        adapterComplete1.notifyDataSetChanged();
        adapterComplete2.notifyDataSetChanged();
    }

    @Override
    public void onScoreRecordDetailsBYJGError() {

    }
}
