/*
 * Shows one scoring item of an enterprise and lets the user decide whether it scores, attach
 * photos and submit the result. initView reads the id, itemId and title extras, asks
 * RegulatorPresenter for the item's details, and wires the switch, radio group, photo grid and
 * submit button. showScoreRecordDetailsData fills the views and puts the saved files into
 * filelist, the list shared with UploadFileAdapter. A picked photo is named in a dialog, uploaded
 * through CompanyPresenter and listed at once. The upload callbacks find that entry again by its
 * local path. Submit sends only the entries marked with id -1.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.UploadFileAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.bean.ScoreDetailsBean;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.util.AlertDialog;
import com.dorvatra.code.util.AlertImageNameDialog;
import com.dorvatra.code.util.AppUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：企业上传
 */
public class EnterpriseUploadDataActivity extends BaseActivity implements ICompanyContract.UploadFileView, IRegulatorsContract.ScoreRecordDetailsView, ICompanyContract.DeleteMaterialView, IRegulatorsContract.ExterpriseUploadDataView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_upload_data;
    }

    private IRegulatorsContract.Presenter regulatorsPresenter;
    private UploadFileAdapter postLifeAdapter;
    private GridView gv_post_life_photo;
    private ICompanyContract.Presenter presenter;
    /**
     * Backs the grid adapter. Its last entry is always the blank add-photo slot, so every
     * insertion goes at size() - 1 to keep that slot last.
     */
    private List<FileBean> filelist = new ArrayList<>();
    private int limitedPhotoSize = 9;
    /**
     * 0 when the item scores (switch on, radiobtn1), 1 when it does not (switch off, radiobtn2);
     * sent as is on submit.
     */
    private int isRequired = 0;
    /**
     * Sent on submit: the item's max score when radiobtn1 is chosen, 0 for radiobtn2. The starting
     * 2 lasts only until the radio listener runs with details loaded.
     */
    private int scoringItemScore = 2;

    private TextView tv_score_name, tv_typename, tv_max_score, tv_describe, tv_typeTitle;
    private Switch switch_score;
    private RadioButton radiobtn1, radiobtn2;
    private Button btn_submit;
    private ScoreDetailsBean scoreDetailsBean;


    /**
     * Removes the entry at position once the user confirms. Only entries that came from the server
     * (id not -1) also get a server-side delete. The local removal does not wait for that reply,
     * and position is the index captured when the dialog opened.
     */
    private void promptDelete(final int position, final int fileId) {
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否删除")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileId != -1) {
                            presenter.getDeleteMaterial(fileId);
                        }
                        filelist.remove(position);
                        limitedPhotoSize++;
                        postLifeAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // getExtras() must be non-null here; Bundle.getInt gives 0 for a missing key. id is only
        // passed on at submit, while itemId drives both the details request and the submit.
        int id = getIntent().getExtras().getInt("id");
        final int itemId = getIntent().getExtras().getInt("itemId");
        String title = getIntent().getExtras().getString("title");
        setTitle(title);
        setBack();
        presenter = new CompanyPresenter(this);
        regulatorsPresenter = new RegulatorPresenter(this);
        regulatorsPresenter.getScoreRecordDetails(itemId);

        tv_typeTitle = findViewById(R.id.tv_typeTitle);
        switch_score = findViewById(R.id.switch_score);
        tv_describe = findViewById(R.id.tv_describe);
        tv_max_score = findViewById(R.id.tv_max_score);
        tv_typename = findViewById(R.id.tv_typename);
        tv_score_name = findViewById(R.id.tv_score_name);
        tv_typename.setText(title);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radiobtn1 = findViewById(R.id.radiobtn1);
        radiobtn2 = findViewById(R.id.radiobtn2);
        // Seeds the add-photo slot before the adapter is built, so the grid always has at least
        // one cell.
        filelist.add(new FileBean());
        // Keeps the radio buttons in step with the switch. Checking a radio button fires the
        // RadioGroup listener below, which sets isRequired again and scoringItemScore.
        switch_score.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRequired = 0;
                    radiobtn1.setChecked(true);
                } else {
                    isRequired = 1;
                    radiobtn2.setChecked(true);

                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before the details arrive no choice is kept: they check the saved one, and
                // showScoreRecordDetailsData assigns scoreDetailsBean before touching any control.
                if (scoreDetailsBean == null) {
                    if (checkedId != -1) {
                        group.clearCheck();
                    }
                    return;
                }
                // Example: with an item max score of 5, choosing radiobtn1 sends 5 and choosing
                // radiobtn2 sends 0.
                if (checkedId == R.id.radiobtn1) {
                    isRequired = 0;
                    scoringItemScore = scoreDetailsBean.getItemMaxScore();
                } else {
                    isRequired = 1;
                    scoringItemScore = 0;
                }

            }
        });


        btn_submit = findViewById(R.id.btn_submit);

        gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        postLifeAdapter = new UploadFileAdapter(this, filelist);
        gv_post_life_photo.setAdapter(postLifeAdapter);
        postLifeAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView img_data) {
                // The last cell is the add slot, so tapping it opens the picker. The preview list
                // leaves that slot out, so indices 0..size-2 match position.
                if (position == filelist.size() - 1) {
                    choosePhoto();
                } else {
                    // 放大预览
                    List<String> imgUrlList = new ArrayList<>();
                    for (int i = 0; i < filelist.size() - 1; i++) {
                        imgUrlList.add(filelist.get(i).getImg());
                    }
                    PreviewPhotoActivity.ShowImage(EnterpriseUploadDataActivity.this, imgUrlList, position);
                }

            }

            @Override
            public void onClear(int position) {
                // Passes the entry's id so promptDelete can tell server files (real id) from ones
                // added here (-1).
                promptDelete(position, filelist.get(position).getId());
            }

            @Override
            public void onUpdateName(int position, String name) {
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = "";
                String img = "";
                // Only entries added in this screen (id -1) are joined; each value is followed by
                // a comma, so two photos a and b give "a,b,". Files already saved on the server
                // are skipped.
                for (FileBean file : filelist) {
                    if (file == null) {
                        continue;
                    }
                    if (file != null && file.getId() != -1) {
                        continue;
                    }
                    img = img + file.getImg() + ",";
                    name = name + file.getName() + ",";
                }
                // The last argument is a fixed 0, passed through to the presenter unchanged.
                regulatorsPresenter.getExterpriseUploadData(itemId, isRequired, id, scoringItemScore, name, img, 0);
            }
        });
    }


    /**
     * Opens the gallery for a single image, with a camera option and compression for images of 100
     * KB or more. The result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePhoto() {
        // 进入相册
        PictureSelector.create(EnterpriseUploadDataActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .maxSelectNum(1)// 最大图片选择数量
                .imageFormat(".JPEG")// 拍照保存图片格式
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()無效
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // Index 0 is the only image, since maxSelectNum is 1.
            String url = AppUtil.getImagePath(images, 0);
            new AlertImageNameDialog(this).builder().setImgSrc(url).setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name the user typed is read from the clicked view's tag, which the
                    // dialog sets.
                    String name = (String) v.getTag();
                    // The upload starts before the entry is listed; the entry keeps the local path
                    // until showUploadFileList matches that path and swaps in the server image.
                    presenter.getUploadFile(url);
                    FileBean file = new FileBean();
                    // id -1 marks the photo as new, so submit includes it and promptDelete skips
                    // the server delete.
                    file.setId(-1);
                    file.setImg(url);
                    file.setName(name);
                    filelist.add(filelist.size() - 1, file);
                    postLifeAdapter.notifyDataSetChanged();
                    limitedPhotoSize = 10 - filelist.size();
                }
            }).setNegativeButton("取消", null).show();

        }
    }


    /**
     * Called with the local path the upload was started with. A negative index means the entry was
     * already removed, for example by the user.
     */
    @Override
    public void OnUploadFileError(String filePath) {
        // A photo that failed to upload is taken off, so its local path is not submitted.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            filelist.remove(index);
            limitedPhotoSize++;
            postLifeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUploadFileList(String filePath, FileBean bean) {
        // The reply goes to the photo that holds its local path, if that photo is still listed.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            filelist.get(index).setImg(bean.getImg());
        }
    }

    @Override
    public void showExterpriseUploadData(ParentBean parentBean) {
        MyToast.showToast(this, "提交成功");
        setResult(11);
        finish();
    }

    @Override
    public void onExterpriseUploadDataError() {

    }

    @Override
    public void onScoreRecordDetailsError() {

    }

    @Override
    public void showScoreRecordDetailsData(ScoreDetailsBean scoreDetailsBean) {
        // Set before any control changes, because the switch and radio checks below fire the
        // listeners that read it.
        this.scoreDetailsBean = scoreDetailsBean;
        tv_typeTitle.setText(scoreDetailsBean.getTypeName());
        tv_describe.setText(scoreDetailsBean.getItemDesc());
        // isRequired 0 turns the switch on. Its listener then checks radiobtn1, which in turn sets
        // scoringItemScore from the max score.
        switch_score.setChecked(scoreDetailsBean.getIsRequired() == 0 ? true : false);
        tv_max_score.setText(scoreDetailsBean.getItemMaxScore()+"分");
        tv_score_name.setText(scoreDetailsBean.getItemName());
        // Applied after the switch, so a saved score of 0 wins. Example: isRequired 0 with score 0
        // first checks radiobtn1 through the switch, then radiobtn2 here, so 0 is sent.
        if (scoreDetailsBean.getScoringItemScore() == 0) {
            radiobtn1.setChecked(false);
            radiobtn2.setChecked(true);
        } else {
            radiobtn1.setChecked(true);
            radiobtn2.setChecked(false);
        }
        // Reverses the bean's own list in place. Each file then goes just before the add slot,
        // after the ones already inserted, so server order [a,b,c] shows as c,b,a.
        Collections.reverse(scoreDetailsBean.getFileList());
        for (ScoreDetailsBean.FileListBean file: scoreDetailsBean.getFileList()){
            int index = filelist.size() - 1;
            FileBean fileBean = new FileBean();
            fileBean.setImg(file.getUrl());
            fileBean.setId(file.getId());
            fileBean.setName(file.getName());
            filelist.add(index, fileBean);
        }
        postLifeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteMaterial(ParentBean parentBean) {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDeleteMaterialError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
