/*
 * Edits an existing bonus-score entry: it reads the entry passed in the starting intent, shows its
 * score, reason and photos, and on submit sends the changed values through the regulator
 * presenter. Photos are kept in filelist, which starts with an empty placeholder that acts as the
 * add button, and every stored or newly picked photo is inserted at size() - 1, just before it.
 * New photos carry id -1 and are uploaded at once through the company presenter. The upload
 * callbacks then swap in the returned image or drop the photo. Deleting a stored photo sends the
 * delete request right away, not at submit.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorvatra.code.R;
import com.dorvatra.code.adapter.UploadFileAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.AddScoreBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.ParentBean;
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
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 修改加分项
 */
public class EnterpriseScoreUpdateActivity extends BaseActivity implements IRegulatorsContract.ExterpriseAddScoreUpdateView, ICompanyContract.DeleteMaterialView, ICompanyContract.UploadFileView {
    private Button btn_submit;
    private GridView gv_post_life_photo;
    private UploadFileAdapter postLifeAdapter;
    /**
     * Remaining photo slots, starting at 9. It goes up by one on each removal and is recomputed as
     * 10 minus filelist.size() after each add; the size counts the placeholder, so three photos
     * plus the placeholder leave 6.
     */
    private int limitedPhotoSize = 9;
    private IRegulatorsContract.Presenter regulatorpresenter;
    /**
     * The entry being edited, read from the extra "addScoreBean". initSppiner reads its score, so
     * it must be set before that call.
     */
    AddScoreBean addScoreBean;
    private TextView tv_score_select;
    private EditText et_details;
    private int addScoreId;
    private OptionsPickerView pvOptions; //分数选择器
    /**
     * Grid contents whose last element is the add placeholder. Entries with id -1 were added on
     * this screen; any other id belongs to a stored file.
     */
    private List<FileBean> filelist = new ArrayList<>();
    /**
     * Picker values "1" to "5", filled in initSppiner.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Company presenter, used for photo uploads and deletes; the regulator presenter handles the
     * score update itself.
     */
    private ICompanyContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_score_add;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        regulatorpresenter = new RegulatorPresenter(this);
        setTitle("加分项");
        addScoreBean = (AddScoreBean) getIntent().getExtras().getSerializable("addScoreBean");
        // addScoreId holds the id of the passed AddScoreBean, and that id is what the update
        // call sends.
        addScoreId = addScoreBean.getId();
        // Runs after addScoreBean is assigned because the picker preselects the entry's current
        // score.
        initSppiner();
        setBack();
        tv_score_select = findViewById(R.id.tv_score_select);
        et_details = findViewById(R.id.et_details);
        btn_submit = findViewById(R.id.btn_submit);
        tv_score_select.setText(addScoreBean.getBonusScore() + "");
        et_details.setText(addScoreBean.getBonusReason());

        gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        // The placeholder goes in first, so each later insert at size() - 1 lands in front of it.
        filelist.add(new FileBean());
        //图片列表反转
        Collections.reverse(addScoreBean.getFilesList());


        // The reverse works in place on the bean's own list. Stored photos [A, B, C] become [C, B,
        // A], and inserting each just before the placeholder gives [C, B, A, placeholder]. Stored
        // photos keep their server id, so submit leaves them out.
        for (AddScoreBean.FilesListBean filesListBean : addScoreBean.getFilesList()) {
            int index = filelist.size() - 1;
            FileBean fileBean = new FileBean();
            fileBean.setImg(filesListBean.getUrl());
            fileBean.setId(filesListBean.getId());
            fileBean.setName(filesListBean.getName());

            filelist.add(index, fileBean);

        }

        postLifeAdapter = new UploadFileAdapter(this, filelist);
        gv_post_life_photo.setAdapter(postLifeAdapter);
        postLifeAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView img) {
                // The last position is the placeholder, so tapping it opens the picker instead of
                // a preview.
                if (position == filelist.size() - 1) {
                    choosePhoto();
                } else {

                    // The preview list leaves out the placeholder. Because the placeholder is
                    // last, the tapped position still points at the same photo in photoList.
                    List<String> photoList = new ArrayList<>();
                    for (int i = 0; i < filelist.size() - 1; i++) {
                        photoList.add(filelist.get(i).getImg());
                    }
                    PreviewPhotoActivity.ShowImage(EnterpriseScoreUpdateActivity.this, photoList, position);

                }
            }

            @Override
            public void onClear(int position) {
                // The id is passed along so promptDelete can tell a stored photo from one added
                // here.
                promptDelete(position, filelist.get(position).getId());
            }

            @Override
            public void onUpdateName(int position, String name) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = tv_score_select.getText().toString().trim();
                String details = et_details.getText().toString().trim();
                // Score is checked before the reason, so only the first missing field is reported.
                if (score.length() < 1) {
                    MyToast.showToast(EnterpriseScoreUpdateActivity.this, "请选择分数");
                } else if (details.length() < 1) {
                    MyToast.showToast(EnterpriseScoreUpdateActivity.this, "请输入加分原因");
                } else {
                    //新增图片名称字符串
                    String names = "";
                    //新增图片url字符串
                    String imgs = "";
                    // Only entries with id -1 are sent, each value followed by a comma: two new
                    // photos give imgs "u1,u2," and names "n1,n2,". Stored photos removed earlier
                    // were already deleted by promptDelete.
                    for (FileBean fileBean : filelist) {
                        if (fileBean.getId() == -1) {
                            imgs = imgs + fileBean.getImg() + ",";
                            names = names + fileBean.getName() + ",";
                        }
                    }

                    // addScoreId picks the entry; score is the text shown, which starts as the
                    // stored bonus score and changes with the picker.
                    regulatorpresenter.getExterpriseAddScoreUpdate(details, score, addScoreId, names, imgs);


                }
            }
        });
        tv_score_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pvOptions was built in initSppiner during initView, before this listener can
                // fire.
                pvOptions.show();
            }
        });

    }

    /**
     * 点击添加更多照片
     */
    private void choosePhoto() {
        // One image per pick, compressed, with the camera offered. The result returns to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(1)
                .imageFormat(".JPEG")
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 分数选择器设置
     */
    private void initSppiner() {

        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Confirm writes the chosen value into tv_score_select. Only the first level is
            // filled, so options1 alone picks the value.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                tv_score_select.setText(tx);
            }
        })
                .setTitleText("请选择分数")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(getResources().getColor(R.color.color_E4E7FF))
                .setTitleBgColor(getResources().getColor(R.color.color_41CD8C))
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "市", "区")
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Also updates the text while the wheel turns, so the shown score follows the
                    // wheel even before confirm.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String tx = options1Items.get(options1);
                        tv_score_select.setText(tx);

                    }
                })
                .build();
        // Index i holds score i + 1. The later setSelectOptions(bonusScore - 1) therefore maps a
        // stored score of 3 to index 2, which is "3".
        options1Items.add("1");
        options1Items.add("2");
        options1Items.add("3");
        options1Items.add("4");
        options1Items.add("5");

        //初次默认选中当前分数
        pvOptions.setSelectOptions(addScoreBean.getBonusScore()-1);
        pvOptions.setPicker(options1Items);
    }


    /**
     * Asks for confirmation. A stored photo (id not -1) is deleted on the server at once, and the
     * outcome is reported through showDeleteMaterial or OnDeleteMaterialError. The grid entry is
     * removed whatever the outcome.
     */
    private void promptDelete(int position, int id) {

        new AlertDialog(EnterpriseScoreUpdateActivity.this).builder()
                .setTitle("温馨提示").setMsg("是否删除")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (id != -1) {
                            presenter.getDeleteMaterial(id);
                        }
                        // Removal is by the position captured when the prompt opened.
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


    /**
     * 接收选择图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            // Only the first selected image is read, matching maxSelectNum(1).
            String path = AppUtil.getImagePath(PictureSelector.obtainMultipleResult(data), 0);
            //自定义提示框
            new AlertImageNameDialog(this).builder().setImgSrc(path)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The name typed in the dialog comes from the tag of the clicked view.
                            String name = (String) v.getTag();
                            // The upload starts with the local path. showUploadFileList and
                            // OnUploadFileError later find this entry by that same path.
                            presenter.getUploadFile(path);

                            int index = filelist.size() - 1;
                            FileBean fileBean = new FileBean();
                            // Id -1 marks the photo as new: submit includes it, and promptDelete
                            // skips the server delete for it.
                            fileBean.setId(-1);
                            fileBean.setImg(path);
                            fileBean.setName(name);
                            filelist.add(index, fileBean);
                            postLifeAdapter.notifyDataSetChanged();
                            //更新剩余图片数
                            limitedPhotoSize = 10 - filelist.size();

                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();

        }
    }


    @Override
    public void showUploadFileList(String filePath, FileBean fileBean) {
        // The reply goes to the photo that holds its local path, if that photo is still listed.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            // The local path is replaced with the image from the reply. The id stays -1, so submit
            // sends this new value.
            filelist.get(index).setImg(fileBean.getImg());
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
    public void showExterpriseAddScoreUpdate(ParentBean bean) {
        MyToast.showToast(EnterpriseScoreUpdateActivity.this, "修改成功");
        // Result code 1 tells the calling screen that the update succeeded.
        setResult(1);
        finish();
    }

    @Override
    public void onExterpriseAddScoreUpdateError() {

    }

    @Override
    public void showDeleteMaterial(ParentBean bean) {
        // The photo was already taken off the grid in promptDelete, so only a message is shown
        // here.
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDeleteMaterialError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
