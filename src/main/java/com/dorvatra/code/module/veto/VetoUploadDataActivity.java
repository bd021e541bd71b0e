/*
 * Shows one veto item's details and lets the user pick a grade, set a required switch and attach
 * photos, then submits them. initView reads the item and record ids from the intent, asks
 * RegulatorPresenter for the record details, and wires up the two lists, the photo grid and the
 * submit button. showScoreRecordDetailsBYJGData fills the two grade lists and the grid from the
 * reply. New photos are picked through PictureSelector, named in a dialog, marked with id -1 and
 * uploaded through CompanyPresenter, whose callbacks update or drop them by their local path.
 * Submitting sends only the id -1 photos, the switch value and gradeId, and a success reply closes
 * the screen with result code 11.
 */
package com.dorvatra.code.module.veto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.AdapterComplete;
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
import com.dorvatra.code.widget.Mylistview;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * des:一票否决企业提交资料
 */
public class VetoUploadDataActivity extends BaseActivity implements ICompanyContract.UploadFileView, IRegulatorsContract.ScoreRecordDetailsBYJGView, ICompanyContract.DeleteMaterialView, IRegulatorsContract.ExterpriseUploadDataView {
    /**
     * Photos shown in the grid. The last element is an empty FileBean that acts as the add tile,
     * and every insertion goes at size() - 1 to keep it last.
     */
    private List<FileBean> filelist = new ArrayList<>();
    private TextView tv_title_name, tv_type, tv_desc;
    private IRegulatorsContract.Presenter presenter;
    private Switch switch_score;
    /**
     * 0 while the switch is checked and 1 while it is unchecked; it is sent unchanged on submit.
     */
    private int isRequired = 0;
    private UploadFileAdapter postLifeAdapter;
    /**
     * mDatas1 holds the getGradeInfoList rows and mDatas2 the getInconformityGradeInfoList rows; a
     * row with score 1 is the one shown as selected.
     */
    private List<ScoreDetailsBean.GradeInfoListBean> mDatas1, mDatas2;
    private Mylistview mylistview1, mylistview2;
    private AdapterComplete adapterComplete1 = null;
    private AdapterComplete adapterComplete2 = null;
    /**
     * Id of the selected grade row from either list. It stays 0 until a tap or the details reply
     * sets it, and it is sent with the submit.
     */
    private int gradeId;
    private int limitedPhotoSize = 9;
    private ICompanyContract.Presenter companyPresenter;
    private Button btn_submit;
    private ScoreDetailsBean scoreDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_veto_upload_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        // getInt returns 0 when itemId is absent; itemId is passed unchanged to the submit call.
        int itemId = getIntent().getExtras().getInt("itemId");
        companyPresenter = new CompanyPresenter(this);
        presenter = new RegulatorPresenter(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        switch_score = findViewById(R.id.switch_score);
        switch_score.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isRequired = 0;
                } else {
                    isRequired = 1;
                }
            }
        });

        tv_type = findViewById(R.id.tv_type);
        tv_desc = findViewById(R.id.tv_desc);
        mylistview1 = findViewById(R.id.list1);
        mylistview2 = findViewById(R.id.list2);
        btn_submit = findViewById(R.id.btn_submit);
        mDatas1 = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        adapterComplete1 = new AdapterComplete(this, mDatas1);
        adapterComplete2 = new AdapterComplete(this, mDatas2);
        mylistview1.setAdapter(adapterComplete1);
        mylistview2.setAdapter(adapterComplete2);
        mylistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Selection is single across both lists. The tapped row gets score 1 and its id
                // becomes gradeId, and every other row in both lists is reset to 0.
                for (int i = 0; i < mDatas1.size(); i++) {
                    if (position == i) {
                        mDatas1.get(i).setScore(1);
                        gradeId = mDatas1.get(i).getId();
                    } else {
                        mDatas1.get(i).setScore(0);
                    }
                }
                for (ScoreDetailsBean.GradeInfoListBean gradeInfo : mDatas2) {
                    gradeInfo.setScore(0);
                }

                adapterComplete1.notifyDataSetChanged();
                adapterComplete2.notifyDataSetChanged();
            }
        });
        mylistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Same rule as the first list with the roles swapped: a tap here clears every row
                // of mDatas1, so at most one tapped row across both lists has score 1.
                for (int i = 0; i < mDatas2.size(); i++) {
                    if (position == i) {
                        mDatas2.get(i).setScore(1);
                        gradeId = mDatas2.get(i).getId();
                    } else {
                        mDatas2.get(i).setScore(0);
                    }
                }
                for (ScoreDetailsBean.GradeInfoListBean gradeInfo : mDatas1) {
                    gradeInfo.setScore(0);
                }

                adapterComplete1.notifyDataSetChanged();
                adapterComplete2.notifyDataSetChanged();
            }
        });
        // The cast unboxes the Object taken from the extras, so a missing id throws a
        // NullPointerException here. The same id is used to request the details and is sent on
        // submit.
        int id = (int) getIntent().getExtras().get("id");

        GridView gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        // The reply lands in showScoreRecordDetailsBYJGData, which inserts the server photos at
        // filelist.size() - 1 and so relies on the add tile added below.
        presenter.getScoreRecordDetailsBYJG(id);

        filelist.add(new FileBean());
        postLifeAdapter = new UploadFileAdapter(this, filelist);
        gv_post_life_photo.setAdapter(postLifeAdapter);
        postLifeAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView iv) {
                // The last position is the add tile. Any other tap previews every real photo: with
                // [P0, P1, tile], a tap on 1 builds [P0, P1] and opens at 1, because dropping the
                // trailing tile keeps the indices aligned.
                if (position == (filelist.size() - 1)) {
                    choosePhoto();
                } else {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < filelist.size() - 1; i++) {
                        list.add(filelist.get(i).getImg());
                    }
                    PreviewPhotoActivity.ShowImage(VetoUploadDataActivity.this, list, position);
                }
            }

            @Override
            public void onClear(int position) {
                // Local photos carry id -1, which promptDelete uses to skip the server delete.
                promptDelete(position, filelist.get(position).getId());
            }

            @Override
            public void onUpdateName(int position, String name) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fileList_img = "";
                String fileList_name = "";
                // Only photos with id -1, added on this screen, are sent; server photos keep their
                // own ids and are left out. Each value gets a trailing comma, so photos a.jpg
                // named x and b.jpg named y give "a.jpg,b.jpg," and "x,y,". A photo's img is the
                // value set by showUploadFileList if that reply has come, else still its local
                // path.
                for (FileBean bean : filelist) {
                    if (bean != null) {
                        if (bean != null && bean.getId() == -1) {
                            fileList_img += bean.getImg() + ",";
                            fileList_name += bean.getName() + ",";
                        }

                    }


                }
                // The fourth argument is always 0, and gradeId is 0 if no row was ever selected.
                presenter.getExterpriseUploadData(itemId, isRequired, id, 0, fileList_name, fileList_img, gradeId);
            }
        });
    }

    private void promptDelete(final int position, final int fileId) {
        new AlertDialog(VetoUploadDataActivity.this).builder()
                .setTitle("温馨提示")
                .setMsg("是否删除")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only server-side files, whose id is not -1, get a delete request. The
                        // row is removed locally at once, without waiting for showDeleteMaterial.
                        if (fileId != -1)
                            companyPresenter.getDeleteMaterial(fileId);
                        filelist.remove(position);
                        limitedPhotoSize++;
                        postLifeAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void choosePhoto() {
        PictureSelector.create(VetoUploadDataActivity.this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(1)// 最大图片选择数量
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureConfig.CHOOSE_REQUEST matches the request code passed to forResult in choosePhoto.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected image is used, which matches maxSelectNum(1) in choosePhoto.
            final String url = AppUtil.getImagePath(selectList, 0);
            new AlertImageNameDialog(this)
                    .builder()
                    .setImgSrc(url)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entered name is read from the tag of the clicked view.
                            String name = (String) v.getTag();
                            // The upload starts before the entry is added. showUploadFileList then
                            // finds the entry by its local path.
                            companyPresenter.getUploadFile(url);
                            FileBean bean = new FileBean();
                            // -1 marks the photo as local: submit sends it, and promptDelete skips
                            // the server delete for it.
                            bean.setId(-1);
                            bean.setImg(url);
                            bean.setName(name);
                            // Inserted just before the add tile, so the tile stays last.
                            filelist.add(filelist.size() - 1, bean);
                            postLifeAdapter.notifyDataSetChanged();
                            limitedPhotoSize = 10 - filelist.size();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

        }
    }

    @Override
    public void showUploadFileList(String filePath, FileBean bean) {
        // The reply goes to the photo that holds its local path, if that photo is still listed.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        // A photo cleared before the reply arrives gives an index of -1, and the reply is then
        // dropped.
        if (index >= 0) {
            filelist.get(index).setImg(bean.getImg());
        }
    }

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
    public void showExterpriseUploadData(ParentBean bean) {
        MyToast.showToast(this, "提交成功");
        // Result code 11 is returned to the starting activity before finish closes this screen.
        setResult(11);
        finish();

    }

    @Override
    public void onExterpriseUploadDataError() {

    }

    @Override
    public void showScoreRecordDetailsBYJGData(ScoreDetailsBean scoreDetailsBean) {
        this.scoreDetailsBean = scoreDetailsBean;
        // Rows are appended to the lists that are already bound to the adapters, and the notify
        // calls at the end make them appear.
        for (ScoreDetailsBean.GradeInfoListBean gradeInfo : scoreDetailsBean.getGradeInfoList()) {
            // The row whose id matches the saved gradeId is marked as selected (score 1), and
            // gradeId takes it, as a tap on that row does.
            if (scoreDetailsBean.getGradeId() == gradeInfo.getId()) {
                gradeInfo.setScore(1);
                gradeId = gradeInfo.getId();
            } else {
                gradeInfo.setScore(0);
            }
            mDatas1.add(gradeInfo);
        }
        for (ScoreDetailsBean.GradeInfoListBean gradeInfo : scoreDetailsBean.getInconformityGradeInfoList()) {
            // If both lists hold a row with the saved id, both rows get score 1.
            if (scoreDetailsBean.getGradeId() == gradeInfo.getId()) {
                gradeInfo.setScore(1);
                gradeId = gradeInfo.getId();
            } else {
                gradeInfo.setScore(0);
            }
            mDatas2.add(gradeInfo);
        }
        // Checked matches isRequired 0, the same mapping that the switch listener uses.
        switch_score.setChecked(scoreDetailsBean.getIsRequired() == 0);
        setTitle(scoreDetailsBean.getItemName());
        tv_title_name.setText(scoreDetailsBean.getItemName());
        tv_type.setText(scoreDetailsBean.getTypeName());
        tv_desc.setText(scoreDetailsBean.getItemDesc());
        // reverse changes the reply's own list. Each file is then inserted at size() - 1, before
        // the add tile, which keeps the iteration order, so the grid shows the server files in
        // reverse: [A, B] becomes [B, A], and filelist ends as [B, A, tile].
        Collections.reverse(scoreDetailsBean.getFileList());
        for (ScoreDetailsBean.FileListBean fileListBean : scoreDetailsBean.getFileList()) {
            int position = filelist.size() - 1;
            FileBean bean = new FileBean();
            bean.setImg(fileListBean.getUrl());
            // Server files keep their server id rather than -1, so submit skips them and clearing
            // one sends a delete request.
            bean.setId(fileListBean.getId());
            bean.setName(fileListBean.getName());
            filelist.add(position, bean);
        }
        postLifeAdapter.notifyDataSetChanged();
        adapterComplete1.notifyDataSetChanged();
        adapterComplete2.notifyDataSetChanged();
    }

    @Override
    public void onScoreRecordDetailsBYJGError() {

    }

    @Override
    public void showDeleteMaterial(ParentBean bean) {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnDeleteMaterialError(String msg) {
        // promptDelete has already removed the row locally, so a failure only shows the message.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
