/*
 * Form that adds a bonus entry to an enterprise: a score from 1 to 5 chosen on a wheel picker, a
 * typed reason, and optional named photos. The photo grid's list starts with one empty FileBean,
 * and new photos are inserted before it, so its last slot works as the add tile. A picked image
 * goes through a naming dialog, is added locally with id -1 and its local path, and is uploaded
 * through CompanyPresenter; the upload reply swaps in the returned image, and an upload error
 * removes the entry. Submit sends the id -1 entries through RegulatorPresenter, and success sets
 * result 11 and closes the screen.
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
import com.luck.picture.lib.entity.LocalMedia;
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.List;

/*****
 * 企业积分 - 加分项
 */
public class EnterpriseScoreAddActivity extends BaseActivity implements IRegulatorsContract.ExterpriseAddScoreView,
        ICompanyContract.DeleteMaterialView, ICompanyContract.UploadFileView {

    private OptionsPickerView pvOptions;
    /**
     * Picker labels, filled in initSppiner; the selected label text is what gets submitted as the
     * score.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    private TextView tv_score_select;
    private EditText et_details;
    private Button btn_submit;

    private IRegulatorsContract.Presenter regulatorpresenter;

    private int enterpriseId;
    private ICompanyContract.Presenter presenter;
    /**
     * Remaining photo slots; starts at 9 and after an add becomes 10 minus the list size, e.g. two
     * photos plus the add tile give 7. A delete raises it by one.
     */
    private int limitedPhotoSize = 9;
    private UploadFileAdapter postLifeAdapter;
    /**
     * Shared with the adapter. Id -1 marks a photo added on this screen; any other id is treated
     * as a stored material that is deleted on the server when removed.
     */
    private List<FileBean> filelist = new ArrayList<>();
    private GridView gv_post_life_photo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        regulatorpresenter = new RegulatorPresenter(this);
        initSppiner();
        setBack();
        setTitle("加分项");
        tv_score_select = findViewById(R.id.tv_score_select);
        et_details = findViewById(R.id.et_details);
        btn_submit = findViewById(R.id.btn_submit);

        // Falls back to 1 when the extra is absent.
        enterpriseId = getIntent().getIntExtra("enterpriseId", 1);

        gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        // The add tile that must stay last for the position checks in onPreview to hold.
        filelist.add(new FileBean());
        postLifeAdapter = new UploadFileAdapter(this, filelist);
        gv_post_life_photo.setAdapter(postLifeAdapter);
        postLifeAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onClear(int position) {
                promptDelete(position, filelist.get(position).getId());
            }

            @Override
            public void onPreview(int position, ImageView img) {
                // The last position is the add tile, so it opens the picker; other positions
                // preview. The path list stops before the add tile, so photo positions match their
                // indexes in it.
                if (position == filelist.size() - 1) {
                    choosePhoto();
                } else {
                    List<String> listPath = new ArrayList<>();
                    for (int index = 0; index < filelist.size() - 1; index++) {
                        listPath.add(filelist.get(index).getImg());
                    }

                    PreviewPhotoActivity.ShowImage(EnterpriseScoreAddActivity.this, listPath, position);
                }
            }

            @Override
            public void onUpdateName(int position, String name) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty until a picker selection sets the text, which the check below catches.
                String bonusScore = tv_score_select.getText().toString().trim();
                String bonusReason = et_details.getText().toString().trim();
                if (bonusScore.length() < 1) {
                    MyToast.showToast(EnterpriseScoreAddActivity.this, "请选择分数");
                    return;
                }
                if (bonusReason.length() < 1) {
                    MyToast.showToast(EnterpriseScoreAddActivity.this, "请输入加分原因");
                    return;
                }

                String imgsUrl = "";
                String imgsName = "";

                // Only photos added on this screen are sent; each name and path gets a trailing
                // comma, so two photos give "a,b," style strings.
                for (FileBean bean : filelist) {
                    if (bean.getId() == -1) {
                        imgsUrl += bean.getImg() + ",";
                        imgsName += bean.getName() + ",";
                    }
                }
                // The paths sent are whatever each entry holds now: the uploaded image if its
                // reply came back, otherwise still the local path.
                regulatorpresenter.getExterpriseAddScore(bonusReason, bonusScore, enterpriseId, imgsName, imgsUrl);
            }
        });
        tv_score_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });

    }

    /**
     * Takes one image per pick. PictureConfig.CHOOSE_REQUEST must match the request code checked in
     * onActivityResult.
     */
    private void choosePhoto() {
        // One image per pick even in multiple mode, so the result list read in onActivityResult
        // has a single entry at index 0.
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

    private void promptDelete(final int position, final int imgId) {
        new AlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg("是否删除")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored materials are deleted on the server; photos added here are only
                        // dropped from the list. The list changes at once, without waiting for the
                        // server reply.
                        if (imgId != -1) {
                            presenter.getDeleteMaterial(imgId);
                        }
                        filelist.remove(position);
                        limitedPhotoSize++;
                        postLifeAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    private void initSppiner() {
        // Both the confirm listener and the scroll-change listener write the label, so the text
        // follows the wheel before the user confirms.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                tv_score_select.setText(tx);
            }
        }).setTitleText("请选择分数")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(getResources().getColor(R.color.color_E4E7FF))
                .setTitleBgColor(getResources().getColor(R.color.color_41CD8C))
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "市", "区")
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String tx = options1Items.get(options1);

                        tv_score_select.setText(tx);
                    }
                }).build();

        // Items are added after build but before setPicker; the listeners read this list only when
        // called, so they see all five.
        options1Items.add("1");
        options1Items.add("2");
        options1Items.add("3");
        options1Items.add("4");
        options1Items.add("5");
        pvOptions.setPicker(options1Items);
    }


    @Override
    public void showExterpriseAddScore(ParentBean data) {
        MyToast.showToast(this, "添加成功");
        // Result code 11 answers the request code 11 the caller used to open this screen.
        setResult(11);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //选择图片回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                final String url = AppUtil.getImagePath(selectList, 0);
                new AlertImageNameDialog(EnterpriseScoreAddActivity.this)
                        .builder()
                        .setImgSrc(url)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The name comes from the clicked view's tag, as set by the naming
                                // dialog.
                                String tag = (String) view.getTag();
                                // The upload starts with the local path, and the entry below
                                // stores that same path so the reply callbacks, which are matched
                                // by path, can find it.
                                presenter.getUploadFile(url);
                                FileBean bean = new FileBean();
                                bean.setId(-1);
                                bean.setImg(url);
                                bean.setName(tag);
                                // Inserting at size minus one keeps the add tile last; with only
                                // the tile present the photo goes to index 0.
                                filelist.add(filelist.size() - 1, bean);
                                postLifeAdapter.notifyDataSetChanged();
                                // After this insert, one photo plus the tile gives 10 - 2 = 8
                                // slots left.
                                limitedPhotoSize = 10 - filelist.size();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    @Override
    public void onExterpriseAddScoreError() {

    }

    @Override
    public void showDeleteMaterial(ParentBean data) {
        // The list was already updated when the delete was confirmed, so only a message is shown.
        Toast.makeText(EnterpriseScoreAddActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDeleteMaterialError(String errorMsg) {
        Toast.makeText(EnterpriseScoreAddActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUploadFileList(String filePath, FileBean data) {
        // The reply goes to the photo that holds its local path, if that photo is still listed.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            // Replaces the local path with the uploaded image so a later submit sends that value.
            filelist.get(index).setImg(data.getImg());
        }
    }

    @Override
    public void OnUploadFileError(String filePath) {
        // A photo that failed to upload is taken off, so its local path is not submitted.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            filelist.remove(index);
            // Gives back the slot the failed photo took, as a confirmed delete does.
            limitedPhotoSize++;
            postLifeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_score_add;
    }

}
