/*
 * Lets a user set a new password, using the phone number and verification code passed in the
 * launching intent's extras. The next button checks both password fields locally and only then
 * sends code, password, phone and confirmation to the presenter, which answers through
 * showChangePsw or onChangePswError. Two text watchers show each field's visibility checkbox only
 * while that field has text, and the checkbox listeners switch the field between masked and plain
 * display.
 */
package com.dorvatra.code.module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.dorvatra.code.mvp.presenter.LoginPresenter;
import com.dranerio.component.MyToast;

public class ResetPwdActivity extends BaseActivity implements ILoginContract.ChangePswView {


    /**
     * Visibility toggles, one per password field; each stays GONE while its field is empty.
     */
    private CheckBox cb_newpwd, cb_newpwd_ok;
    private EditText input_new_pwd, input_new_pwd_ok;
    /**
     * Created in initView with this activity as its view, so results arrive in showChangePsw or
     * onChangePswError.
     */
    private ILoginContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        presenter = new LoginPresenter(this);
        Button btn_next = findViewById(R.id.btn_next);
        // Read once here and captured by the click listener; this assumes the launching intent
        // carries extras, since getExtras() is dereferenced directly.
        String phone = getIntent().getExtras().getString("phone");
        String code = getIntent().getExtras().getString("code");
        input_new_pwd = findViewById(R.id.input_new_pwd);
        input_new_pwd_ok = findViewById(R.id.input_new_pwd_ok);
        cb_newpwd = findViewById(R.id.cb_newpwd);
        cb_newpwd_ok = findViewById(R.id.cb_newpwd_ok);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: empty password, then empty confirmation, then
                // a mismatch. length() counts raw characters, so a field of only spaces passes
                // these checks even though it trims to an empty string.
                if (input_new_pwd.length() < 1) {
                    MyToast.showToast(ResetPwdActivity.this, "请输入密码");
                } else if (input_new_pwd_ok.length() < 1) {
                    MyToast.showToast(ResetPwdActivity.this, "请输入确认密码");
                } else if (!input_new_pwd.getText().toString().trim().equals(input_new_pwd_ok.getText().toString().trim())) {
                    MyToast.showToast(ResetPwdActivity.this, "密码不一致");
                } else {
                    // The presenter takes code, new password, phone, then confirmation, and both
                    // passwords are sent trimmed.
                    presenter.getChangePsw(code, input_new_pwd.getText().toString().trim(), phone, input_new_pwd_ok.getText().toString().trim());
                }
            }
        });

        input_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toggle appears once the field has one character and is removed from layout
                // when the field is cleared, so it never shows for an empty field.
                if (input_new_pwd.length() > 0) {
                    cb_newpwd.setVisibility(View.VISIBLE);
                } else {
                    cb_newpwd.setVisibility(View.GONE);
                }
            }
        });

        input_new_pwd_ok.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (input_new_pwd_ok.length() > 0) {
                    cb_newpwd_ok.setVisibility(View.VISIBLE);
                } else {
                    cb_newpwd_ok.setVisibility(View.GONE);
                }
            }
        });

        cb_newpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the text is masked; when unchecked, it is shown in plain form.
                if (isChecked) {
                    input_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    input_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        cb_newpwd_ok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    input_new_pwd_ok.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    input_new_pwd_ok.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }
    @Override
    public void showChangePsw(UserInfoBean data) {
        // Only shows a success toast; the returned data is not used and the activity stays open.
        MyToast.showSuccess(this, "重置成功");
    }

    @Override
    public void onChangePswError() {

    }
}
