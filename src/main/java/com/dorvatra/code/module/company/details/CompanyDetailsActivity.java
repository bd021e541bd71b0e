/*
 * Shows the company's profile and lets its fields be changed: initView asks the presenter for the
 * company info, showCompanyInfo fills the text views and only then makes the editable rows
 * clickable, and onClick sends each tap to an edit screen, the location search or the image
 * picker. Each of these launches returns through onActivityResult, whose request code picks the
 * follow-up: 99 reloads the info, 11 sends a new address, PictureConfig.CHOOSE_REQUEST changes the
 * avatar and 101 uploads the license image. A confirm dialog logs out by clearing stored tokens
 * and finishing with result 1.
 */
package com.dorvatra.code.module.company.details;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.PoiAddressBean;
import com.dorvatra.code.module.login.LocationSearchActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.util.AlertDialog;
import com.dorvatra.code.util.AppUtil;
import com.normerex.rxjavahelper.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dranerio.glide.MyGlide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyDetailsActivity extends BaseActivity implements View.OnClickListener, ICompanyContract.CompanyInfoView, ICompanyContract.CompanyModifyView, ICompanyContract.ChanegHeadImgView, ICompanyContract.UploadFileView {

    /**
     * Bottom sheet for camera or album, built on the first setDialog call and reused afterwards.
     */
    Dialog mCameraDialog = null;

    private TextView tv_company_name, tv_company_area, tv_company_address, tv_company_legal, tv_company_legal_phone;
    private TextView tv_company_contact, tv_company_contact_phone, tv_company_industry, tv_company_card, tv_company_license;
    private ImageView imgge_company_license;
    private Button btn_exit;
    private ICompanyContract.Presenter presenter;
    /**
     * A second presenter on this same view; only the address change in onActivityResult uses it,
     * and every other request goes through presenter.
     */
    ICompanyContract.Presenter companyPresenter;
    /**
     * Null until the first showCompanyInfo; onClick reads it for the edit defaults, which is why
     * those listeners are attached only once it is set.
     */
    private EnterpriseBean enterpriseBean;
    private ImageView img_personal_header;
    /**
     * Local path of the most recently picked image, written by both the avatar and the license
     * flows.
     */
    private String mImgPath;
    private AlertDialog alertDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        companyPresenter = new CompanyPresenter(this);
        RelativeLayout rl_carmer = findViewById(R.id.rl_carmer);
        rl_carmer.setOnClickListener(this);
        setTitle("企业详情");
        presenter = new CompanyPresenter(this);
        // The answer comes back through showCompanyInfo, which fills the views looked up below.
        presenter.getCompanyInfo();
        img_personal_header = findViewById(R.id.img_personal_header);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_area = findViewById(R.id.tv_company_area);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_company_address.setOnClickListener(this);
        tv_company_legal = findViewById(R.id.tv_company_legal);
        tv_company_legal_phone = findViewById(R.id.tv_company_legal_phone);
        tv_company_contact = findViewById(R.id.tv_company_contact);
        tv_company_contact_phone = findViewById(R.id.tv_company_contact_phone);
        tv_company_industry = findViewById(R.id.tv_company_industry);
        tv_company_card = findViewById(R.id.tv_company_card);
        tv_company_license = findViewById(R.id.tv_company_license);
        imgge_company_license = findViewById(R.id.imgge_company_license);
        // The license text and image both open the picker with request code 101, so either tap
        // leads to the upload branch of onActivityResult.
        tv_company_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(101);
            }
        });
        imgge_company_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(101);
            }
        });
        btn_exit = findViewById(R.id.btn_exit);
        // Must run before the exit button can be clicked, since that click calls
        // alertDialog.show() directly.
        initExitLogin();
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.show();
            }
        });
    }

    private void initExitLogin() {
        // Built once; later calls keep the existing dialog.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(this).builder()
                    .setTitle("温馨提示")
                    .setMsg("是否退出登陆")
                    .setPositiveButton("确认退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logging out writes empty strings to both stored tokens, then
                            // finishes with result code 1 for the screen that started this one.
                            SPUtils.put("authorization", "");
                            SPUtils.put("smstoken", "");
                            setResult(1);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
    }

    private void setDialog() {
        if (mCameraDialog == null) {
            mCameraDialog = new Dialog(this, R.style.BottomDialog);
            // The sheet's three entries route their clicks to this activity's onClick.
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_bottom_camera, null);

            root.findViewById(R.id.tv_camera).setOnClickListener(this);
            root.findViewById(R.id.tv_photo).setOnClickListener(this);
            root.findViewById(R.id.tv_cancel).setOnClickListener(this);

            mCameraDialog.setContentView(root);
            Window dialogWindow = mCameraDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            // measure(0, 0) passes unspecified specs, so the window takes the sheet's natural
            // height, while its width spans the whole screen.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
        }
        mCameraDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_details;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The address and avatar branches launch their own screens and return early, skipping the
        // shared edit launch at the end of this method.
        if (v.getId() == R.id.tv_company_address) {
            intent.setClass(this, LocationSearchActivity.class);
            startActivityForResult(intent, 11);
            return;
        } else if (v.getId() == R.id.rl_carmer) {
            choosePhoto(PictureConfig.CHOOSE_REQUEST);
            return;
        } else if (v.getId() == R.id.tv_company_name) {
            // Type codes match the modes of CompanyUpdateInfoActivity: 0 name, 1 street picker, 2
            // legal representative, 3 its phone, 4 industry picker; defaultVal pre-fills the
            // editor.
            bundle.putInt("type", 0);
            bundle.putString("defaultVal", enterpriseBean.getEnterpriseName());
        } else if (v.getId() == R.id.tv_company_area) {
            bundle.putInt("type", 1);
            bundle.putString("defaultVal", enterpriseBean.getStreet());
        } else if (v.getId() == R.id.tv_company_legal) {
            bundle.putInt("type", 2);
            bundle.putString("defaultVal", enterpriseBean.getLegalRepresentative());
        } else if (v.getId() == R.id.tv_company_legal_phone) {
            bundle.putInt("type", 3);
            bundle.putString("defaultVal", enterpriseBean.getMobilePhone());
        } else if (v.getId() == R.id.tv_company_industry) {
            bundle.putInt("type", 4);
            // The industry default is passed as its id in text form, which the editor matches to
            // a row; with no industry set it is empty.
            bundle.putString("defaultVal", enterpriseBean.getIndustry() == null ? "" : enterpriseBean.getIndustry().getId() + "");
        } else if (v.getId() == R.id.tv_company_area) {
            bundle.putInt("type", 5);
            bundle.putString("defaultVal", enterpriseBean.getAddress());
        }
        intent.setClass(this, CompanyUpdateInfoActivity.class);
        intent.putExtras(bundle);
        // Request code 99 makes onActivityResult reload the info when the editor returns.
        startActivityForResult(intent, 99);
    }

    @Override
    public void showCompanyInfo(EnterpriseBean enterpriseBean) {
        // Cached for onClick, which reads the current values as editor defaults.
        this.enterpriseBean = enterpriseBean;
        MyGlide.showCircleImage(this, enterpriseBean.getHeadImg(), img_personal_header);
        tv_company_name.setText(this.enterpriseBean.getEnterpriseName());
        tv_company_area.setText(this.enterpriseBean.getStreet());
        tv_company_address.setText(this.enterpriseBean.getAddress());
        tv_company_legal.setText(this.enterpriseBean.getLegalRepresentative());
        tv_company_legal_phone.setText(this.enterpriseBean.getMobilePhone());
        tv_company_contact.setText(this.enterpriseBean.getContact());
        tv_company_contact_phone.setText(this.enterpriseBean.getTelephone());
        // With no industry the row is left blank.
        tv_company_industry.setText(this.enterpriseBean.getIndustry() == null ? "" : this.enterpriseBean.getIndustry().getName());
        tv_company_card.setText(this.enterpriseBean.getSocialCreditCode());
        // Attached here rather than in initView, so these rows can only be clicked once
        // enterpriseBean is set.
        tv_company_name.setOnClickListener(this);
        tv_company_area.setOnClickListener(this);
        tv_company_legal.setOnClickListener(this);
        tv_company_legal_phone.setOnClickListener(this);
        tv_company_industry.setOnClickListener(this);
    }

    private void choosePhoto(int requestCode) {
        // Single-image gallery with the camera allowed; the picked image is cropped square to 800
        // by 800 and compressed, and the result arrives in onActivityResult under the given
        // requestCode.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageFormat(".JPEG")
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .cropWH(800, 800)
                .compress(true)
                .minimumCompressSize(100)
                .rotateEnabled(false)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked first and without looking at the result code, so returning from the editor,
        // saved or not, refreshes the whole screen from the server.
        if (requestCode == 99) {
            presenter.getCompanyInfo();
        } else if (requestCode == 11 && resultCode == 12) {
            // Result code 12 is the location search's success; the address is shown at once and
            // then sent with its latitude and longitude.
            PoiAddressBean poiAddressBean = (PoiAddressBean) data.getSerializableExtra("poiAddressBean");//获取回传的地址信息
            tv_company_address.setText(poiAddressBean.getDetailAddress());
            Map<String, Object> params = new HashMap<>();
            params.put("address", poiAddressBean.getDetailAddress());
            params.put("latitude", poiAddressBean.getLatitude());
            params.put("longitude", poiAddressBean.getLongitude());
            companyPresenter.getModifyInfo(params);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {//获取头像地址
            // 图片选择结果回调
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);//获取图片资源
            // Only the first selected image is used; the new avatar is previewed locally while the
            // change is sent, and showChanegHeadImg leaves that preview in place.
            mImgPath = AppUtil.getImagePath(media, 0);
            presenter.getChanegHeadImg(mImgPath);
            MyGlide.showCircleImage(this, mImgPath, img_personal_header);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);//获取图片资源
            mImgPath = AppUtil.getImagePath(media, 0);
            // The license image is uploaded and shown in place of the text prompt, which stays
            // hidden from then on.
            presenter.getUploadFile(mImgPath);
            tv_company_license.setVisibility(View.GONE);
            imgge_company_license.setVisibility(View.VISIBLE);
            MyGlide.showBigImage(this, mImgPath, imgge_company_license);
        }
    }

    /**
     * A failed first load leaves enterpriseBean null, so the editable rows stay unclickable.
     */
    @Override
    public void onCompanyInfoError() {

    }

    @Override
    public void onChanegHeadImgError() {

    }

    @Override
    public void showChanegHeadImg(EnterpriseBean enterpriseBean) {

    }

    @Override
    public void showCompanyModify(EnterpriseBean enterpriseBean) {

    }

    @Override
    public void onCompanyModifyError() {

    }

    /**
     * The license upload's answer: this screen is the upload's UploadFileView. The server keeps the file.
     */
    @Override
    public void showUploadFileList(String filePath, FileBean fileBean) {

    }

    @Override
    public void OnUploadFileError(String filePath) {

    }
}
