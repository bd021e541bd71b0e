/*
 * Collects a phone number and an SMS code for password recovery. Tapping tv_code asks
 * LoginPresenter for a code, and the presenter answers through showSms, which starts a countdown
 * on tv_code. Tapping btn_next passes the phone and the code on to ResetPwdActivity in a Bundle.
 * Both values are only checked for being non-empty here.
 */
package com.dorvatra.code.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.SmsBean;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.dorvatra.code.mvp.presenter.LoginPresenter;
import com.dorvatra.code.util.CountDownTimerUtils;
import com.dorvatra.code.widget.ClearTextEditText;
import com.dranerio.component.MyToast;

/**
 * 忘记密码
 */

public class ForgetPdwActivity extends BaseActivity implements View.OnClickListener, ILoginContract.SmsView {
    ClearTextEditText input_account;
    EditText input_pwd;
    LoginPresenter loginPresenter;
    TextView tv_code;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgetpwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        loginPresenter = new LoginPresenter(this);
        tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        input_account = findViewById(R.id.input_account);
        input_pwd = findViewById(R.id.input_pwd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code) {
            // Only emptiness is tested. The trimmed text goes to the presenter, and a successful
            // answer arrives in showSms.
            if (input_account.length() > 0) {
                loginPresenter.getSmsCode(input_account.getText().toString().trim(), 5);
            } else {
                MyToast.showToast(this, "请输入正确的手机号");
            }
        } else if (v.getId() == R.id.btn_next) {
            if (input_account.length() < 1) {
                MyToast.showToast(this, "请输入正确的手机号");
            } else if (input_pwd.length() < 1) {
                MyToast.showToast(this, "请输入短信验证码");
            } else {
                // The keys "phone" and "code" must match the keys the receiving screen reads, or
                // the hand-off arrives empty.
                Bundle bundle = new Bundle();
                bundle.putString("phone", input_account.getText().toString().trim());
                bundle.putString("code", input_pwd.getText().toString().trim());
                startNewActivity(ResetPwdActivity.class, bundle);
            }
        }
    }

    @Override
    public void showSms(SmsBean smsBean) {
        //创建CountDownTimer对象
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_code, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    @Override
    public void onSmsError() {

    }
}
