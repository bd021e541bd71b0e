/*
 * Shows one score record. initView reads the record id and a type title from the intent extras,
 * requests the details from RegulatorPresenter, and sets up a photo grid backed by urlList.
 * showScoreRecordDetailsData fills the text fields and turns each attached file into a FileBean
 * added to urlList. Tapping a grid photo opens PreviewPhotoActivity over all photo addresses,
 * starting at the tapped one.
 */
package com.dorvatra.code.module.company.score;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LookCameraAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.ScoreDetailsBean;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreDetailsActivity extends BaseActivity implements IRegulatorsContract.ScoreRecordDetailsView {
    private IRegulatorsContract.Presenter presenter;
    private TextView tv_title_name, tv_score, tv_type, tv_desc, tv_score_title, tv_max_score, tv_this_score;
    private ScoreDetailsBean scoreDetailsBean;
    private LookCameraAdapter lookCameraAdapter;
    /**
     * This is kept from the extras so the result callback can show it in tv_type. It is also used
     * in the screen title.
     */
    String title_type = "";
    /**
     * LookCameraAdapter is given this list by reference, so it must be changed in place and then
     * followed by notifyDataSetChanged.
     */
    private List<FileBean> urlList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        presenter = new RegulatorPresenter(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_score = findViewById(R.id.tv_score);
        tv_type = findViewById(R.id.tv_type);
        tv_desc = findViewById(R.id.tv_desc);
        tv_score_title = findViewById(R.id.tv_score_title);
        tv_max_score = findViewById(R.id.tv_max_score);
        tv_this_score = findViewById(R.id.tv_this_score);
        // The extras must hold an int "id" and a String "title", as ScoreTwoActivity supplies. A
        // missing id fails when a null value is unboxed to int.
        int id = (int) getIntent().getExtras().get("id");
        title_type = getIntent().getExtras().getString("title");
        setTitle("查看" + title_type + "评分");

        GridView gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        presenter.getScoreRecordDetails(id);
        // The adapter is built on this new instance, so later updates must go to this same object.
        urlList = new ArrayList<>();
        lookCameraAdapter = new LookCameraAdapter(this, urlList);

        gv_post_life_photo.setAdapter(lookCameraAdapter);
        lookCameraAdapter.setOnItemClickListener(new LookCameraAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView imageView) {
                // A new list of address strings is built at tap time from urlList. It is in the
                // same order as the grid, so position picks the tapped photo.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < urlList.size(); i++) {
                    list.add(urlList.get(i).getImg());
                }
                PreviewPhotoActivity.ShowImage(ScoreDetailsActivity.this, list, position);
            }

            // The clear callback does nothing, so photos cannot be removed from this screen.
            @Override
            public void onClear(int position) {
            }
        });
    }

    @Override
    public void showScoreRecordDetailsData(ScoreDetailsBean responseScoreRecordDetails) {
        tv_title_name.setText(responseScoreRecordDetails.getTypeName());
        tv_score.setText(responseScoreRecordDetails.getScoringItemScore() + "分");
        tv_type.setText(title_type);
        tv_desc.setText(responseScoreRecordDetails.getItemDesc());
        tv_score_title.setText(responseScoreRecordDetails.getItemName());
        tv_max_score.setText(responseScoreRecordDetails.getItemMaxScore() + "分");
        tv_this_score.setText("该项评分：" + responseScoreRecordDetails.getScoringItemScore() + "分");

        // The bean's own file list is reversed in place, so files show in the opposite order to
        // how they arrived. For example, received [a, b, c] are added as c, b, a. Reversing the
        // same bean again would restore the original order.
        Collections.reverse(responseScoreRecordDetails.getFileList());
        for (ScoreDetailsBean.FileListBean fileListBean : responseScoreRecordDetails.getFileList()){
            // i is always the current size, so add(i, ...) simply appends.
            int i = urlList.size();
            FileBean fileBean = new FileBean();
            fileBean.setImg(fileListBean.getUrl());
            fileBean.setId(fileListBean.getId());
            fileBean.setName(fileListBean.getName());
            urlList.add(i, fileBean);
        }


        // One notify after the loop redraws the grid once for all the added files.
        lookCameraAdapter.notifyDataSetChanged();

    }

    @Override
    public void onScoreRecordDetailsError() {

    }
}
