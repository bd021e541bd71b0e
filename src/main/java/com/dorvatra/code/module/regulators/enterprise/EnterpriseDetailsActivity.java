/*
 * Shows one enterprise's details to a regulator and links to related screens. initView reads the
 * enterprise id from the launching intent, asks RegulatorPresenter for the details and wires the
 * buttons. The presenter answers through showExterpriseDetail, which fills the text views and
 * stores the coordinates and bean that later clicks reuse. One onClick handles the four buttons
 * and the three items of a bottom map-choice dialog; that dialog is built on first use and then
 * reused. A click made before the details arrive passes coordinates of 0 and a null bean.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.module.company.details.LatlngActivity;
import com.dorvatra.code.module.company.issues.LssuesActivity;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteListActivity;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.util.AppUtil;

/**
 * 企业详情(监管者)
 */
public class EnterpriseDetailsActivity extends BaseActivity implements IRegulatorsContract.ExterpriseDetailView, View.OnClickListener {
    /**
     * Filled only by showExterpriseDetail; tv_company_address also acts as a link to the location
     * screen.
     */
    private TextView tv_company_name, tv_company_area, tv_company_address,
            tv_company_legal, tv_company_legal_phone,
            tv_company_contact_name, tv_company_contact_phone,
            tv_company_industry, tv_company_card, tv_company_state;
    /**
     * Created in initView with this activity as its view, so results come back through
     * showExterpriseDetail.
     */
    private IRegulatorsContract.Presenter presenter;

    /**
     * All four buttons use this activity as their listener, so their clicks are told apart by view
     * id in onClick.
     */
    private Button btn_nav, btn_toview, btn_note,btn_issues;

    //传递企业坐标
    private double latitude, longitude;

    /**
     * Kept from the last response so the score screen receives the whole record; it stays null
     * until the first response arrives.
     */
    private EnterpriseBean enterpriseBean;

    //企业Id
    int enterpriseId;


    @Override
    public void onExterpriseDetailError() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        setTitle("企业详情");
        presenter = new RegulatorPresenter(this);
        //获取企业ID
        Intent intent = getIntent();
        // When the extra is missing, the id defaults to 1, so the details of enterprise 1 are
        // requested.
        enterpriseId = intent.getIntExtra("enterpriseId", 1);

        // showExterpriseDetail writes to the text views bound further down, so this relies on the
        // result being delivered after initView has returned.
        presenter.getExterpriseDetail(enterpriseId);


        btn_nav = findViewById(R.id.btn_nav);
        btn_toview = findViewById(R.id.btn_toview);
        btn_note = findViewById(R.id.btn_note);
        btn_issues=(Button)findViewById(R.id.btn_issues);
        btn_nav.setOnClickListener(this);
        btn_toview.setOnClickListener(this);
        btn_note.setOnClickListener(this);
        btn_issues.setOnClickListener(this);

        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_area = findViewById(R.id.tv_company_area);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_company_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the stored latitude and longitude unconverted, with the address text
                // currently shown, under the keys "lat", "lon" and "address".
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", latitude);
                bundle.putDouble("lon", longitude);
                bundle.putString("address", tv_company_address.getText().toString());
                startNewActivity(LatlngActivity.class, bundle);
            }
        });
        tv_company_legal = findViewById(R.id.tv_company_legal);
        tv_company_legal_phone = findViewById(R.id.tv_company_legal_phone);
        tv_company_contact_name = findViewById(R.id.tv_company_contact_name);
        tv_company_contact_phone = findViewById(R.id.tv_company_contact_phone);
        tv_company_industry = findViewById(R.id.tv_company_industry);
        tv_company_card = findViewById(R.id.tv_company_card);
        tv_company_state = findViewById(R.id.tv_company_state);
    }

    @Override
    public void showExterpriseDetail(EnterpriseBean enterpriseBean) {
        //企业坐标
        latitude = enterpriseBean.getLatitude();
        longitude = enterpriseBean.getLongitude();

        // Saved for the btn_toview click, which forwards the whole bean to
        // EnterpriseScoreActivity.
        this.enterpriseBean = enterpriseBean;
        //企业名称
        tv_company_name.setText(enterpriseBean.getEnterpriseName());
        //街道
        tv_company_area.setText(enterpriseBean.getStreet());
        //地址
        tv_company_address.setText(enterpriseBean.getAddress());
        //企业法人
        tv_company_legal.setText(enterpriseBean.getLegalRepresentative());
        //法人联系方式
        tv_company_legal_phone.setText(enterpriseBean.getMobilePhone());
        //联系人姓名
        tv_company_contact_name.setText(enterpriseBean.getContact());
        //联系人联系方式
        tv_company_contact_phone.setText(enterpriseBean.getTelephone());
        //所属行业
        tv_company_industry.setText(enterpriseBean.getIndustry() == null ? "" : enterpriseBean.getIndustry().getName());
        //社会代码
        tv_company_card.setText(enterpriseBean.getSocialCreditCode());
        //扫码状态
        Drawable drawable = null;
        // For a codeType outside 0 to 3, drawable stays null and the text stays empty, so the row
        // shows neither icon nor text. For example, codeType 4 also clears an earlier state.
        String stateText = "";
        if (enterpriseBean.getCodeType() == 0) {
            drawable = getResources().getDrawable(R.drawable.circle_ffffff);
            stateText = "未评分";
        } else if (enterpriseBean.getCodeType() == 1) {
            drawable = getResources().getDrawable(R.drawable.circle_41cd8c);
            stateText = "绿码";
        } else if (enterpriseBean.getCodeType() == 2) {
            drawable = getResources().getDrawable(R.drawable.circle_ffb33b);
            stateText = "黄码";
        } else if (enterpriseBean.getCodeType() == 3) {
            drawable = getResources().getDrawable(R.drawable.circle_ff6786);
            stateText = "红码";
        }
        // The icon goes on the left at its own size; passing null removes any icon set by an
        // earlier response.
        tv_company_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The padding between the icon and the text is given in pixels.
        tv_company_state.setCompoundDrawablePadding(4);
        tv_company_state.setText(stateText);
    }




    /**
     * 选择地图弹框
     */

    Dialog mSelectMapDialog = null;
    /**
     * Builds the map-choice dialog only on the first call and shows the same instance on later
     * calls.
     */
    private void setDialog() {
        if (mSelectMapDialog == null) {  //初始化选择地图dialog
            mSelectMapDialog = new Dialog(this, R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_bottom_map, null);
            // The three items use this activity as their listener, so tv_amap, tv_baidu and
            // tv_cancel are handled in onClick.
            root.findViewById(R.id.tv_amap).setOnClickListener(this);
            root.findViewById(R.id.tv_baidu).setOnClickListener(this);
            root.findViewById(R.id.tv_cancel).setOnClickListener(this);
            mSelectMapDialog.setContentView(root);
            Window dialogWindow = mSelectMapDialog.getWindow();
            // The dialog sits at the bottom of the screen, spanning the full display width set
            // below.
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            // Measuring with 0 for both specs means UNSPECIFIED, so the root reports its natural
            // height, which then becomes the window height.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();

            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
        }
        // Runs on every call, including the first, after the optional build above.
        mSelectMapDialog.show();
    }

    @Override
    public void onClick(View v) {
        double[] bd09;
        // The converted pair is computed from the current fields on every click, even for buttons
        // that never use it.
        bd09 = AppUtil.gcj02_To_Bd09(latitude, longitude);

        switch (v.getId()) {
            case R.id.btn_nav:
                setDialog();
                break;
            case R.id.btn_toview:
                Bundle bundlescore=new Bundle();
                bundlescore.putInt("enterpriseId",this.enterpriseId);
                // Holds null if the details have not arrived yet.
                bundlescore.putSerializable("enterpriseBean",enterpriseBean);
                startNewActivity(EnterpriseScoreActivity.class,bundlescore);
                break;
            case R.id.btn_note:
                Bundle bundlenote=new Bundle();
                bundlenote.putInt("enterpriseId",this.enterpriseId);
                startNewActivity(EnterpriseNoteListActivity.class,bundlenote);
                break;
            case R.id.btn_issues:
                Bundle bundle = new Bundle();
                // The issues screen receives the id as a String, while the score and note screens
                // receive it as an int.
                bundle.putString("enterpriseId", String.valueOf(this.enterpriseId));
                startNewActivity(LssuesActivity.class, bundle);
                break;

            case R.id.tv_amap://调用高德地图
                // Receives the bd09 array, not the raw latitude and longitude.
                AppUtil.gaodeMap(this, bd09);
                // The dialog exists here, because these ids belong only to views inside it.
                mSelectMapDialog.cancel();
                break;
            case R.id.tv_baidu://调用百度地图
                AppUtil.baiduMap(this, bd09);
                mSelectMapDialog.cancel();
                break;
            case R.id.tv_cancel://取消
                mSelectMapDialog.cancel();
                break;
        }
    }





    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_details;
    }
}
