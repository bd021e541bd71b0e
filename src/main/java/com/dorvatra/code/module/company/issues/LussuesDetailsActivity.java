/*
 * Shows the score details of one scoring item, with its attached files as a grid of images.
 * initView binds the text views, reads the item id and title from the extras, requests the record
 * through RegulatorPresenter and wires the grid adapter. showScoreRecordDetailsData later fills
 * the text views and appends the record's files into urlList, which the adapter displays and the
 * preview handler reads.
 */
package com.dorvatra.code.module.company.issues;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LookCameraAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.ScoreDetailsBean;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LussuesDetailsActivity extends BaseActivity implements IRegulatorsContract.ScoreRecordDetailsView{
    private IRegulatorsContract.Presenter presenter;
    private TextView tv_title_name,tv_score,tv_type,tv_desc;
    private TextView tv_score_title;
    private TextView tv_max_score;
    private TextView tv_this_score;
    private LookCameraAdapter lookCameraAdapter;
    /**
     * Shared by reference with lookCameraAdapter; initView assigns a new list before building the
     * adapter, so the adapter and the preview handler see that same instance.
     */
    private List<FileBean> urlList = new ArrayList<>();//显示的内容
    private ScoreDetailsBean scoreDetailsBean;
    /**
     * Title passed in by the previous screen, held until the details arrive and then shown in
     * tv_title_name; the window title is fixed to a constant instead.
     */
    String title_type="";
    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        presenter=new RegulatorPresenter(this);
        tv_title_name=findViewById(R.id.tv_title_name);
        tv_score=findViewById(R.id.tv_score);
        tv_type=findViewById(R.id.tv_type);
        tv_desc=findViewById(R.id.tv_desc);
        tv_score_title=findViewById(R.id.tv_score_title);
        tv_max_score=findViewById(R.id.tv_max_score);
        tv_this_score=findViewById(R.id.tv_this_score);

        // get returns Object, which the cast unboxes; the id must be stored as an int, as both
        // list screens do with putInt.
        int id = (int) getIntent().getExtras().get("id");
        title_type = getIntent().getExtras().getString("title");
        setTitle("得分详情");

        final GridView gridview = findViewById(R.id.gv_post_life_photo);
        presenter.getScoreRecordDetails(id);
        urlList = new ArrayList<FileBean>();
        lookCameraAdapter = new LookCameraAdapter(LussuesDetailsActivity.this, urlList);
        gridview.setAdapter(lookCameraAdapter);
        lookCameraAdapter.setOnItemClickListener(new LookCameraAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView iv_camera) {//预览图片
                // Copies image URLs in urlList order, so the tapped position indexes the same
                // image in the preview list.
                List<String> imageUrls = new ArrayList<String>();
                for (int i = 0; i < urlList.size(); i++) {
                    imageUrls.add(urlList.get(i).getImg());
                }
                PreviewPhotoActivity.ShowImage(LussuesDetailsActivity.this, imageUrls, position);
            }

            @Override
            public void onClear(int position) {//清除

            }
        });

}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_details;
    }

    @Override
    public void onScoreRecordDetailsError() {

    }

    @Override
    public void showScoreRecordDetailsData(ScoreDetailsBean scoreDetailsBean) {
        tv_title_name.setText(title_type);
        // tv_score and tv_this_score both show getScoringItemScore, the latter with a label, while
        // tv_max_score shows the item's maximum.
        tv_score.setText(scoreDetailsBean.getScoringItemScore()+"分");
        tv_type.setText(scoreDetailsBean.getTypeName());
        tv_desc.setText(scoreDetailsBean.getItemDesc());
        tv_score_title.setText(scoreDetailsBean.getItemName());
        tv_max_score.setText(scoreDetailsBean.getItemMaxScore() + "分");
        tv_this_score.setText("该项评分：" + scoreDetailsBean.getScoringItemScore() + "分");
        // Reverses the bean's own file list in place, so the grid shows the files last-first:
        // server order [a, b, c] ends as urlList [c, b, a].
        Collections.reverse( scoreDetailsBean.getFileList());
        for (ScoreDetailsBean.FileListBean fileListBean : scoreDetailsBean.getFileList()) {
            // index equals the current size, so add(index, …) appends; with urlList starting
            // empty, its order matches the reversed file list.
            int index = urlList.size();
            FileBean fileBean=new FileBean();
            fileBean.setImg(fileListBean.getUrl());
            fileBean.setId(fileListBean.getId());
            fileBean.setName(fileListBean.getName());
            urlList.add(index, fileBean);
        }
        lookCameraAdapter.notifyDataSetChanged();
    }
}
