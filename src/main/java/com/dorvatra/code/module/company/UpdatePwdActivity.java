/*
 * Lets the signed-in company change its password: a button click checks the three fields in turn,
 * and only when all pass does it hand the old, new and confirmed passwords to the company
 * presenter, which answers through this view's callbacks.
 */
package com.dorvatra.code.module.company;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dranerio.component.MyToast;

public class UpdatePwdActivity extends BaseActivity implements ICompanyContract.CompanyModifyPwdView {

    /**
     * Built in initView with this screen as its view, so the answer arrives in
     * showCompanyModifyPwd or onCompanyModifyPwdError.
     */
    private ICompanyContract.Presenter presenter;
    private EditText input_old_pwd, input_new_pwd, input_new_pwd_confirm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        setTitle("重置密码");
        Button btn_next = findViewById(R.id.btn_next);
        presenter = new CompanyPresenter(this);
        input_old_pwd = findViewById(R.id.input_old_pwd);
        input_new_pwd = findViewById(R.id.input_new_pwd);
        input_new_pwd_confirm = findViewById(R.id.input_new_pwd_confirm);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, showing one toast; length()
                // counts raw characters, so a field holding only spaces passes these emptiness
                // checks.
                if (input_old_pwd.length() < 1) {
                    MyToast.showToast(UpdatePwdActivity.this, "请输入原密码");
                } else if (input_new_pwd.length() < 1) {
                    MyToast.showToast(UpdatePwdActivity.this, "请输入新密码");
                } else if (input_new_pwd_confirm.length() < 1) {
                    MyToast.showToast(UpdatePwdActivity.this, "请输入确认密码");
                } else if (!input_new_pwd_confirm.getText().toString().trim().equals(input_new_pwd.getText().toString().trim())) {
                    MyToast.showToast(UpdatePwdActivity.this, "新密码和确认不一致");
                } else {
                    // The old password goes as typed, while the new and confirmed ones go trimmed,
                    // the same way they were compared.
                    presenter.getModifyPwd(input_old_pwd.getText().toString(), input_new_pwd.getText().toString().trim(), input_new_pwd_confirm.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updatepwd;
    }

    @Override
    public void showCompanyModifyPwd(EnterpriseBean enterpriseBean) {
        // Success closes the screen after the toast; an error keeps it open with the fields as
        // typed.
        MyToast.showSuccess(this, "重置成功");
        finish();
    }

    @Override
    public void onCompanyModifyPwdError() {

    }
}
