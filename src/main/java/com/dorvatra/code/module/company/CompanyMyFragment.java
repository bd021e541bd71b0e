/*
 * Shows the company's avatar, name and total score from a static UserInfoBean, and turns seven
 * rows into links to other screens. newInstance stores the bean and must run before initView reads
 * it. initView registers this fragment as the click listener for every row, and onClick picks the
 * target screen by view id.
 */
package com.dorvatra.code.module.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseFragment;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.module.company.about.AboutActivity;
import com.dorvatra.code.module.company.details.CompanyDetailsActivity;
import com.dorvatra.code.module.company.issues.LssuesActivity;
import com.dorvatra.code.module.company.materialupload.MaterialOneActivity;
import com.dorvatra.code.module.company.problem.ProblemActivity;
import com.dorvatra.code.module.company.score.ScoreOneActivity;
import com.dranerio.glide.MyGlide;

/**
 * 我的企业 个人信息
 */
public class CompanyMyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This static is separate from CompanyCodeFragment's. Each newInstance call replaces it for
     * all instances of this class, and an empty-constructor instance sees whatever was last set.
     */
    private static UserInfoBean mUserInfoBean;
    private ImageView image_head;

    public CompanyMyFragment() {
        // Required empty public constructor
    }

    public static CompanyMyFragment newInstance(UserInfoBean userInfoBean) {
        // The bundle is left empty; the bean is not passed through it.
        Bundle args = new Bundle();
        CompanyMyFragment fragment = new CompanyMyFragment();
        fragment.setArguments(args);
        mUserInfoBean = userInfoBean;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_companymy;
    }

    @Override
    protected void initView(View view) {
        TextView tv_company_score =  view.findViewById(R.id.tv_company_score);
        image_head =  view.findViewById(R.id.image_head);
        TextView tv_modifyInfo = view.findViewById(R.id.tv_modifyInfo);
        LinearLayout lin_look_score = view.findViewById(R.id.lin_look_score);
        LinearLayout lin_upload_material = view.findViewById(R.id.lin_upload_material);
        LinearLayout lin_reset_pwd = view.findViewById(R.id.lin_reset_pwd);
        LinearLayout lin_about = view.findViewById(R.id.lin_about);
        LinearLayout lin_problem = view.findViewById(R.id.lin_problem);
        LinearLayout lin_issues = view.findViewById(R.id.lin_issues);

        MyGlide.showListSmallImage(getActivity(), mUserInfoBean.getEnterprise().getHeadImg(), image_head);
        TextView tv_companyName = view.findViewById(R.id.tv_companyName);
        tv_companyName.setText(mUserInfoBean.getEnterprise().getEnterpriseName());
        // Concatenation turns the numeric score into text; setText given the number itself would
        // look it up as a string resource id.
        tv_company_score.setText("" + mUserInfoBean.getEnterprise().getTotalScore());

        // The back area is hidden, so this screen shows no back control in its title bar.
        LinearLayout leftLinearLayout = view.findViewById(R.id.image_back);
        leftLinearLayout.setVisibility(View.GONE);
        setTitle(view, "我的企业");

        tv_modifyInfo.setOnClickListener(this);
        lin_look_score.setOnClickListener(this);
        lin_upload_material.setOnClickListener(this);
        lin_reset_pwd.setOnClickListener(this);
        lin_about.setOnClickListener(this);
        lin_problem.setOnClickListener(this);
        lin_issues.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id, so each registered row maps to one screen;
        // an id with no branch does nothing.
        if (v.getId() == R.id.tv_modifyInfo) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CompanyDetailsActivity.class);
            // Launched through the host activity with request code 11, so the result goes to that
            // activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent, 11);
        } else if (v.getId() == R.id.lin_look_score) {
            Bundle bundle = new Bundle();
            // ScoreOneActivity receives an int extra "type" of 1.
            bundle.putInt("type", 1);
            startNewActivity(ScoreOneActivity.class, bundle);
        } else if (v.getId() == R.id.lin_upload_material) {
            startNewActivity(MaterialOneActivity.class);
        } else if (v.getId() == R.id.lin_issues) {
            Bundle bundle = new Bundle();
            // LssuesActivity receives a String extra under the key enterpriseId.
            bundle.putString("enterpriseId", "");
            startNewActivity(LssuesActivity.class, bundle);
        } else if (v.getId() == R.id.lin_reset_pwd) {
            startNewActivity(UpdatePwdActivity.class);
        } else if (v.getId() == R.id.lin_about) {
            startNewActivity(AboutActivity.class);
        } else if (v.getId() == R.id.lin_problem) {
            startNewActivity(ProblemActivity.class);
        }
    }

}
