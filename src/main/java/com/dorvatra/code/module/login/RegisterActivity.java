/*
 * Registers a company account. initView asks LoginPresenter for industries, and showIndustry then
 * requests streets, whose names showStreet stores for the street picker. Picking a license image
 * uploads it through CompanyPresenter, and mImgPath moves from the local path to the uploaded URL.
 * The address and its coordinates come back from LocationSearchActivity. TextChange enables the
 * submit button once every text field is filled. Submitting runs the checks and calls getRegister.
 * showRegister then returns the card and password to the caller with RESULT_OK and finishes.
 */
package com.dorvatra.code.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.IndustryBean;
import com.dorvatra.code.bean.PoiAddressBean;
import com.dorvatra.code.bean.RegisterBean;
import com.dorvatra.code.bean.StreetBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.mvp.presenter.LoginPresenter;
import com.dorvatra.code.util.AppUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dranerio.component.MyToast;
import com.dranerio.glide.MyGlide;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements ICompanyContract.UploadFileView, ILoginContract.IndustryView, ILoginContract.StreetView, ILoginContract.RegisterView {
    private EditText et_companyName;
    private EditText et_legal_person;
    private EditText et_legal_phone;
    private EditText et_contact;
    private EditText et_contact_phone;
    private TextView tv_remind_contact_phone;
    private TextView tv_remind_address_detail;
    private EditText et_card;
    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private TextView tv_company_license;
    private ImageView imgge_company_license;
    private TextView tv_select_area;
    private TextView tv_select_belongs;
    private ICompanyContract.Presenter presenter;
    private ILoginContract.Presenter industryPresenter;
    private String mImgPath;
    private TextView tv_address;
    private TextView tv_remind_companyname, tv_remind_legal_person, tv_remind_legal_phone, tv_remind_contact, tv_remind_card, tv_remind_pwd;
    /**
     * Latitude and longitude stay 0 until an address result arrives, and they are sent to
     * getRegister as they are.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Index into options1Items, written by the street picker and also used as that picker's
     * default selection.
     */
    private int streetPostion = 0;
    private Button login_btn;
    /**
     * -1 until the industry picker writes an index, which it does at the same moment it fills
     * tv_select_belongs.
     */
    private int selectIndustry = -1;
    /**
     * Replaced as a whole by showIndustry. Until then the industry picker has no entries.
     */
    private List<IndustryBean> industryBeanList = new ArrayList<>();
    // 街道名称列表
    private List<String> options1Items = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static boolean isLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        presenter = new CompanyPresenter(this);
        industryPresenter = new LoginPresenter(this);
        // Starts the load chain. Streets are requested only from showIndustry, so if the industry
        // load fails, the street list stays empty.
        industryPresenter.getIndustryAll();
        login_btn = findViewById(R.id.login_btn);
        // One watcher instance serves every field, since afterTextChanged re-checks all of them
        // whatever field changed.
        TextChange textChange = new TextChange();
        et_companyName = findViewById(R.id.et_companyName);
        et_companyName.addTextChangedListener(textChange);
        tv_company_license = findViewById(R.id.tv_company_license);
        imgge_company_license = findViewById(R.id.imgge_company_license);
        // The text prompt and the image open the same picker, so a license can be picked again
        // after the first one is shown.
        tv_company_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });

        imgge_company_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });
        tv_remind_companyname = findViewById(R.id.tv_remind_companyname);
        tv_address = findViewById(R.id.tv_address);
        tv_address.addTextChangedListener(textChange);
        tv_remind_address_detail = findViewById(R.id.tv_remind_address_detail);
        et_legal_person = findViewById(R.id.et_legal_person);
        tv_remind_legal_person = findViewById(R.id.tv_remind_legal_person);
        et_legal_person.addTextChangedListener(textChange);
        et_legal_phone = findViewById(R.id.et_legal_phone);
        tv_remind_legal_phone = findViewById(R.id.tv_remind_legal_phone);
        et_legal_phone.addTextChangedListener(textChange);
        et_contact = findViewById(R.id.et_contact);

        tv_remind_contact = findViewById(R.id.tv_remind_contact);
        et_contact.addTextChangedListener(textChange);
        et_contact_phone = findViewById(R.id.et_contact_phone);
        tv_remind_contact_phone = findViewById(R.id.tv_remind_contact_phone);
        et_contact_phone.addTextChangedListener(textChange);
        et_card = findViewById(R.id.et_card);
        tv_remind_card = findViewById(R.id.tv_remind_card);
        et_card.addTextChangedListener(textChange);
        et_pwd = findViewById(R.id.et_pwd);
        tv_remind_pwd = findViewById(R.id.tv_remind_pwd);
        et_pwd.addTextChangedListener(textChange);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        et_pwd_confirm.addTextChangedListener(textChange);
        tv_select_belongs = findViewById(R.id.tv_select_belongs);
        tv_select_area = findViewById(R.id.tv_select_area);

        tv_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        tv_select_belongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIndustryView();
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, LocationSearchActivity.class);
                // The address screen answers with result code 12, which onActivityResult tests
                // before anything else.
                startActivityForResult(intent, 11);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 逐项校验，所有提示都会显示，全部通过才提交
                boolean valid = true;
                // Because of the else-if, the contact phone length is checked only once an image
                // path is set. With no image, only the license toast shows for that pair.
                if (mImgPath == null || mImgPath == "") {
                    MyToast.showToast(RegisterActivity.this, "请上传营业执照");
                    valid = false;
                } else if (et_contact_phone.getText().length() != 11) {
                    tv_remind_contact_phone.setVisibility(View.VISIBLE);
                    MyToast.showToast(RegisterActivity.this, "请输入联系人电话");
                    valid = false;
                }
                if (et_legal_phone.getText().length() != 11) {
                    tv_remind_legal_phone.setVisibility(View.VISIBLE);
                    MyToast.showToast(RegisterActivity.this, "请输入法人电话");
                    valid = false;
                }
                // Both labels get text only from their pickers, so an empty label means nothing
                // was chosen.
                if (tv_select_belongs.length() < 1) {
                    MyToast.showToast(RegisterActivity.this, "请选择行业");
                    valid = false;
                }
                if (tv_select_area.length() < 1) {
                    MyToast.showToast(RegisterActivity.this, "请选择街道");
                    valid = false;
                }
                // Passwords need at least 8 characters and must match, both after trimming.
                // tv_remind_pwd is hidden again once the length check passes.
                if (et_pwd.getText().toString().trim().length() < 8) {
                    tv_remind_pwd.setVisibility(View.VISIBLE);
                    MyToast.showToast(RegisterActivity.this, "请输入密码");
                    valid = false;
                } else {
                    tv_remind_pwd.setVisibility(View.GONE);
                }
                // The confirm field gets a toast but has no remind label of its own.
                if (et_pwd_confirm.getText().toString().trim().length() < 8) {
                    MyToast.showToast(RegisterActivity.this, "请输入确认密码");
                    valid = false;
                }
                // Compared after trimming both sides, so trailing spaces in either field do not
                // cause a mismatch.
                if (!et_pwd_confirm.getText().toString().trim().equals(et_pwd.getText().toString().trim())) {
                    MyToast.showToast(RegisterActivity.this, "密码不一致！");
                    valid = false;
                }
                if (!valid) {
                    return;
                }
                String  address = tv_address.getText().toString().trim();
                String contact = et_contact.getText().toString().trim();
                String companyName = et_companyName.getText().toString().trim();
                // selectIndustry is read here as an index into the current industryBeanList. The
                // industry label check above ties it to a pick.
                Integer industryId = industryBeanList.get(selectIndustry).getId();
                String legalPerson = et_legal_person.getText().toString().trim();
                String legalPhone = et_legal_phone.getText().toString().trim();
                String password = et_pwd.getText().toString().trim();
                String badge = et_card.getText().toString().trim();
                String contactMobile = et_contact_phone.getText().toString().trim();
                // City and district are fixed strings. The street is options1Items at
                // streetPostion, which the street picker sets together with tv_select_area, so the
                // non-empty street label check above means a street was picked.
                industryPresenter.getRegister(mImgPath, address, "宁波市", "海曙区", contact, companyName, industryId, latitude, longitude
                        , legalPerson, legalPhone, password, badge, options1Items.get(streetPostion), contactMobile);
            }
        });
    }
    /**
     * Opens a single-image gallery picker with a camera button, compressing the result. The chosen
     * image comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePhoto() {
        PictureSelector.create(RegisterActivity.this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE) // 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isCamera(true) // 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false) // 是否裁剪
                .compress(true) // 是否压缩
                .minimumCompressSize(100)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cropWH(800, 800)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 12 is matched without checking the request code, so any result carrying 12
        // is read as an address pick. Its latitude and longitude strings are parsed with
        // Double.parseDouble, which throws on text that is not a number.
        if (resultCode == 12) {
            PoiAddressBean poiAddressBean = (PoiAddressBean) data.getSerializableExtra("poiAddressBean");
            tv_address.setText(poiAddressBean.getDetailAddress());
            latitude = Double.parseDouble(poiAddressBean.getLatitude());
            longitude = Double.parseDouble(poiAddressBean.getLongitude());

        } else if (resultCode == RESULT_OK) {
            // 188 is the request code passed to forResult in choosePhoto. mImgPath holds the local
            // path until the upload's answer replaces it with the file's URL (showUploadFileList),
            // so the submit check proves that an image was picked; a failed upload empties it.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Index 0 is taken, since SINGLE selection returns at most one item.
                mImgPath = AppUtil.getImagePath(selectList, 0);
                // The upload starts at once, while the preview below shows the local file. The
                // upload's answer later swaps the path for the server URL.
                presenter.getUploadFile(mImgPath);
                tv_company_license.setVisibility(View.GONE);
                imgge_company_license.setVisibility(View.VISIBLE);
                MyGlide.showBigImage(this, mImgPath, imgge_company_license);
            }
        }
    }

    private void showPickerView() {// 弹出选择器
        // A one-level picker over options1Items. On selection it stores the index and the label
        // together, and the submit check relies on that.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                streetPostion = options1;
                tv_select_area.setText(options1Items.get(options1));
            }
        }).setTitleText("街道选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .build();

        pvOptions.setPicker(options1Items);//一级选择器
        // Reopening the picker starts at the last chosen street, or at the first one if none was
        // chosen.
        pvOptions.setSelectOptions(streetPostion);//设置默认选中项
        pvOptions.show();

    }

    private void showIndustryView() {// 弹出选择器

        // The selection writes the industry name into tv_select_belongs and its index into
        // selectIndustry, which submit later uses to look up the industry id.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String industryName = industryBeanList.get(options1).getName();
                tv_select_belongs.setText(industryName);
                selectIndustry = options1;
            }
        })
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .build();

        pvOptions.setPicker(industryBeanList);//一级选择器
        // No default selection is set, so the picker always opens at its first entry.
        pvOptions.show();
    }
    /**
     * Text watcher that toggles the submit button's enabled state and its background drawable.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only while every listed field has text. The length rules are
            // checked on submit. tv_address has this watcher too, so picking the address last
            // re-runs this check.
            if (et_companyName.length() > 0 && tv_address.length() > 0&& et_legal_person.length() > 0
                    && et_legal_phone.length() > 0 && et_contact.length() > 0
                    && et_contact_phone.length() > 0 && et_card.length() > 0
                    && et_pwd.length() > 0
                    && et_pwd_confirm.length() > 0
                    ) {
                login_btn.setEnabled(true);
                // The background is swapped along with the enabled flag, so the button's look
                // always follows its state.
                login_btn.setBackground(getResources().getDrawable(R.drawable.shape_corner_41cd8c));
            } else {
                login_btn.setEnabled(false);
                login_btn.setBackground(getResources().getDrawable(R.drawable.shape_corner_c5c5c5));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void OnUploadFileError(String filePath) {
        // A license that failed to upload counts as none, so its local path is not registered.
        if (filePath.equals(mImgPath)) {
            mImgPath = "";
        }
    }

    @Override
    public void showUploadFileList(String filePath, FileBean fileBean) {
        // The URL of the license last picked replaces its local path, and the register call sends it as licenseImg.
        if (filePath.equals(mImgPath)) {
            mImgPath = fileBean.getImg();
        }
    }

    @Override
    public void onIndustryError() {

    }

    @Override
    public void showIndustry(List<IndustryBean> industryBeanList) {
        this.industryBeanList = industryBeanList;
        // Chained here so that streets load only after the industry list has arrived.
        industryPresenter.getStreetByArea();
    }

    @Override
    public void onStreetError() {

    }

    @Override
    public void showStreet(List<StreetBean> streetBeanList) {
        // Only the first entry's street names are kept. An empty list from the server would throw
        // IndexOutOfBoundsException here.
        options1Items = streetBeanList.get(0).getStreets();
    }

    @Override
    public void onRegisterError() {

    }

    @Override
    public void showRegister(RegisterBean registerBean) {
        MyToast.showSuccess(RegisterActivity.this, "注册成功");
        Intent intent = new Intent();
        // "card" and "pwd" are the extras LoginActivity reads under request code 11 to prefill its
        // login form.
        intent.putExtra("card", et_card.getText().toString().trim());
        intent.putExtra("pwd", et_pwd.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
