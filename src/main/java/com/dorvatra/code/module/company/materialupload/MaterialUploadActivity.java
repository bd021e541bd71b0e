/*
 * Shows one score record's details and a grid of its files, and lets the user add, preview, delete
 * and submit photos. filelist backs the grid. An empty FileBean is added to it first as the add
 * tile, and every other entry is inserted just before that tile. Files from the server keep their
 * server id, while photos picked here get id -1 and start uploading at once. Submitting sends only
 * the id -1 entries, together with itemId from the details reply and the record id from the
 * extras. A successful submit returns result code 11, which makes MaterialTwoActivity reload.
 */
package com.dorvatra.code.module.company.materialupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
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

public class MaterialUploadActivity extends BaseActivity implements IRegulatorsContract.ScoreRecordDetailsView, ICompanyContract.UploadFileView, ICompanyContract.DeleteMaterialView, ICompanyContract.UploadMaterialView {
    private IRegulatorsContract.Presenter regulatorsPresenter;
    /**
     * Set from the details reply. A submit made before that reply arrives sends the int default,
     * 0.
     */
    private int itemId;
    private ICompanyContract.Presenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_upload;
    }



    private UploadFileAdapter uploadFileAdapter;
    /**
     * Counts the photos that can still be added out of nine. It goes up by one on each delete or
     * failed upload. After an add it becomes 10 - filelist.size(), and the 10 allows for the
     * placeholder. For example, three photos plus the placeholder give 10 - 4 = 6.
     */
    private int limitedPhotoSize = 9;
    private TextView tv_score;
    private TextView tv_type;
    private TextView tv_desc;
    private TextView tv_score_title;
    private TextView tv_max_score;
    private TextView tv_title_name;
    String title_type = "";
    /**
     * Entries hold the image path or URL in img, a display name, and an id that is -1 for photos
     * added here.
     */
    private List<FileBean> filelist = new ArrayList<>();
    private Button btn_submit = null;
    @Override
    protected void initView(Bundle savedInstanceState) {

        setBack();
        presenter = new CompanyPresenter(this);
        regulatorsPresenter = new RegulatorPresenter(this);

        tv_title_name = findViewById(R.id.tv_title_name);
        tv_score = findViewById(R.id.tv_score);
        tv_type = findViewById(R.id.tv_type);
        tv_desc = findViewById(R.id.tv_desc);
        tv_score_title = findViewById(R.id.tv_score_title);
        tv_max_score = findViewById(R.id.tv_max_score);
        btn_submit = findViewById(R.id.btn_submit);

        // The record id that MaterialTwoActivity puts under "id". It is read through get() and
        // cast, and made final so the submit listener can send it.
        final int id = (int) getIntent().getExtras().get("id");
        title_type = getIntent().getExtras().getString("title");
        setTitle("查看"+title_type+"评分");

        GridView lookGridView = findViewById(R.id.gv_post_life_photo);

        regulatorsPresenter.getScoreRecordDetails(id);


        // The placeholder must be in place before any insert, because inserts go at size() - 1.
        filelist.add(new FileBean());
        uploadFileAdapter = new UploadFileAdapter(this, filelist);

        lookGridView.setAdapter(uploadFileAdapter);


        uploadFileAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView iv_add) {
                // The last position is the add tile. Any other tap previews every entry except the
                // tile, and the position stays valid because the tile is last. With four entries,
                // tapping position 1 previews three images starting at the second.
                if (position == filelist.size() - 1) {
                    choosePhoto();
                } else {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < filelist.size() - 1; i++) {
                        list.add(filelist.get(i).getImg());
                    }
                    PreviewPhotoActivity.ShowImage(MaterialUploadActivity.this, list, position);
                }
            }

            @Override
            public void onClear(int position) {
                // Passes the entry's stored id, which is -1 for photos added here, so promptDelete
                // can choose between a server delete and a local-only removal.
                promptDelete(position, filelist.get(position).getId());
            }

            @Override
            public void onUpdateName(int position, String name) {

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String img = "";
                String files = "";

                // Builds comma-terminated strings from the entries with id -1 only, so server
                // files are not sent again. Two new photos give "a,b," for the names and the
                // matching paths for img. Each img is the server path once showUploadFileList has
                // replaced it.
                for (FileBean fileBean : filelist) {
                    if (fileBean != null) {
                        if (fileBean.getId() == -1) {
                            img += fileBean.getImg() + ",";
                            files += fileBean.getName() + ",";
                        }
                    }


                }
                // The argument order is itemId, record id, names, images.
                presenter.getUploadMaterial(itemId,id,files,img);
            }
        });
    }

    /**
     * position and id are captured when the dialog opens and used when it is confirmed.
     */
    private void promptDelete(final int position, final int id) {
        new AlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg("是否删除")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 上传之后的文件删除  下载之后的文件删除
                         * */

                        // Decided by the id: a file that the server holds is deleted there; one added here (id -1) is not sent.
                        if (id != -1) {
                            presenter.getDeleteMaterial(id);
                        }

                        /**
                         * 客户端的删除
                         * */
                        filelist.remove(position);
                        limitedPhotoSize = limitedPhotoSize + 1;
                        uploadFileAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void showScoreRecordDetailsData(ScoreDetailsBean scoreDetailsBeans) {
        itemId = scoreDetailsBeans.getItemId();
        tv_title_name.setText(scoreDetailsBeans.getTypeName());
        tv_score.setText(scoreDetailsBeans.getScoringItemScore() + "分");
        tv_type.setText(title_type);
        tv_desc.setText(scoreDetailsBeans.getItemDesc());
        tv_score_title.setText(scoreDetailsBeans.getItemName());
        tv_max_score.setText(scoreDetailsBeans.getItemMaxScore() + "分");

        List<ScoreDetailsBean.FileListBean> fileList =  scoreDetailsBeans.getFileList();
        // The order is reversed in place, and then each file is put before the placeholder. Server
        // order A, B, C becomes C, B, A, so the grid shows C, B, A followed by the add tile.
        Collections.reverse(fileList);

        for (ScoreDetailsBean.FileListBean fileListBean : fileList) {
            // Recomputed on each pass because every insert moves the placeholder one place later.
            int placeholderIndex = filelist.size() - 1;
            FileBean fileBean = new FileBean();
            fileBean.setImg(fileListBean.getUrl());
            fileBean.setId(fileListBean.getId());
            fileBean.setName(fileListBean.getName());
            filelist.add(placeholderIndex, fileBean);

        }
        uploadFileAdapter.notifyDataSetChanged();

    }
    @Override
    public void onScoreRecordDetailsError() {

    }


    // 点击功能拍照/相册
    private void choosePhoto() {
        // Opens the gallery for a single JPEG, with the camera allowed and compression on. The
        // result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(MaterialUploadActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(1)
                .imageFormat(PictureMimeType.JPEG)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 图片选择
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, which matches maxSelectNum(1).
                final String imgSrc = AppUtil.getImagePath(media, 0);

                new AlertImageNameDialog(this).builder()
                        .setImgSrc(imgSrc)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The name typed in the dialog is read from the tag of the clicked
                                // view.
                                String fileName = (String) v.getTag();

                                // The upload starts with the local path. The new entry keeps that
                                // path in img so that showUploadFileList and OnUploadFileError can
                                // find it by path.
                                presenter.getUploadFile(imgSrc);

                                int placeholderIndex = filelist.size() - 1;
                                FileBean fileBean = new FileBean();
                                // An id of -1 marks the photo as new, so submit includes it and
                                // promptDelete skips the server delete.
                                fileBean.setId(-1);
                                fileBean.setImg(imgSrc);
                                fileBean.setName(fileName);
                                filelist.add(placeholderIndex, fileBean);
                                uploadFileAdapter.notifyDataSetChanged();
                                limitedPhotoSize = 10 - filelist.size();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    @Override
    public void showUploadFileList(String filePath, FileBean fileBean) {
        // The reply goes to the photo that holds its local path, if that photo is still listed.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            // Only img changes. The id stays -1, so the next submit sends the server path for this
            // photo.
            filelist.get(index).setImg(fileBean.getImg());
        }
    }

    @Override
    public void showUploadMaterialList(ParentBean pBean) {
        MyToast.showToast(MaterialUploadActivity.this, "提交成功");
        // This is result code 11, the value MaterialTwoActivity checks before reloading its items.
        setResult(11);
        finish();
    }

    @Override
    public void OnUploadFileError(String filePath) {
        // A photo that failed to upload is taken off, so its local path is not submitted.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            filelist.remove(index);
            // The freed slot is counted again, as a delete would do.
            limitedPhotoSize++;
            uploadFileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnUploadMaterialError() {

    }


    @Override
    public void showDeleteMaterial(ParentBean pBean) {
        // Only a toast is shown here, because promptDelete has already taken the entry out of
        // filelist.
        Toast.makeText(MaterialUploadActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDeleteMaterialError(String msg) {
        // The server's message is shown. The entry stays off the grid because promptDelete already
        // removed it locally.
        Toast.makeText(MaterialUploadActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


}
