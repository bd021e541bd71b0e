/*
 * Shows one bonus-score record, with its score, reason and photos, and lets the user open an
 * editor for it. initView requests the record by id, and showExterpriseAddScoreQuery fills the
 * text views and rebuilds urlList, which the photo grid's adapter reads. The edit button starts
 * EnterpriseScoreUpdateActivity with request code 11; when that returns result code 1, the record
 * is fetched again. Leaving by the back arrow or by the back key both set result code 11 for the
 * caller.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LookCameraAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.AddScoreBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看加分项
 */
public class EnterpriseLookAddScoreActivity extends BaseActivity implements IRegulatorsContract.ExterpriseAddScoreQueryView {
    private IRegulatorsContract.Presenter presenter;
    private TextView tv_score,tv_details;
    private Button btn_edit;
    /**
     * The last record loaded, handed to the editor; null until the first response.
     */
    private AddScoreBean addScoreBean;
    private LookCameraAdapter lookCameraAdapter;
    private MyGridView gv_post_life_photo;
    //图片
    private List<FileBean> urlList = new ArrayList<>();

    private int addScoreId;

    @Override
    public void onExterpriseAddScoreQueryError() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new RegulatorPresenter(this);
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //结果码
                setResult(11);
                finish();
            }
        });
        setTitle("加分项");
        //获取企业ID
        Intent intent = getIntent();
        // The bonus record's id comes under the "enterpriseId" key; without it, id 1 is used.
        addScoreId = intent.getIntExtra("enterpriseId", 1);

        // The id read above is sent again in onActivityResult after a successful edit.
        presenter.getExterpriseAddScoreQuery(addScoreId);


        tv_score = findViewById(R.id.tv_score);
        tv_details = findViewById(R.id.tv_details);
        btn_edit = findViewById(R.id.btn_edit);
        gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        // The adapter shares urlList, so rebuilding that list and notifying refreshes the grid.
        lookCameraAdapter = new LookCameraAdapter(this, urlList);
        gv_post_life_photo.setAdapter(lookCameraAdapter);
        lookCameraAdapter.setOnItemClickListener(new LookCameraAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView view) {
                // Builds the URL list at click time in grid order, so position selects the tapped
                // photo in the preview.
                List<String> url = new ArrayList<>();
                for (int i = 0; i < urlList.size(); i++) {
                    url.add(urlList.get(i).getImg());
                }
                PreviewPhotoActivity.ShowImage(EnterpriseLookAddScoreActivity.this, url, position);
            }

            @Override
            public void onClear(int position) {
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Holds null if the record has not loaded yet.
                bundle.putSerializable("addScoreBean", addScoreBean);
                Intent intent = new Intent(EnterpriseLookAddScoreActivity.this, EnterpriseScoreUpdateActivity.class);
                intent.putExtras(bundle);
                // Request code 11 matches the check in onActivityResult.
                startActivityForResult(intent, 11);
            }
        });

    }

    @Override
    public void showExterpriseAddScoreQuery(AddScoreBean addScoreBean) {
        this.addScoreBean = addScoreBean;
        // A bonus score of 5 shows as "5分".
        tv_score.setText(addScoreBean.getBonusScore() + "分");
        tv_details.setText(addScoreBean.getBonusReason());
        //清空图片数据源
        urlList.clear();
        //反转集合
        Collections.reverse(addScoreBean.getFilesList());
        // The reverse changes the bean's own list in place, so the record passed to the editor has
        // the same order. Adding at urlList.size() appends, so server files A, B, C appear as C,
        // B, A.
        for (int i = 0; i < addScoreBean.getFilesList().size(); i++) {
            AddScoreBean.FilesListBean filesListBean = addScoreBean.getFilesList().get(i);
            FileBean fileBean = new FileBean();
            fileBean.setImg(filesListBean.getUrl());
            fileBean.setId(filesListBean.getId());
            fileBean.setName(filesListBean.getName());
            urlList.add(urlList.size(), fileBean);

        }
        lookCameraAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            // Only result code 1 triggers a reload; any other result leaves the display as it is.
            if (resultCode == 1) {
                //获取加分数据
                presenter.getExterpriseAddScoreQuery(addScoreId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(11);
            finish();
            // Returning true stops the default back handling, so finish runs once, with result 11
            // already set.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_look_add_score;
    }
}
