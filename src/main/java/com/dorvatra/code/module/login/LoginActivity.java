/*
 * Signs users in and routes them by role. onClick checks that both fields are non-empty before
 * calling LoginPresenter.getLogin, and the presenter answers through showLogin or onLoginError.
 * Registration is started for a result under request code 11. onActivityResult and onResume then
 * work together to refill the account field from the returned "card" extra exactly once. Runtime
 * permissions for contacts, storage and camera are requested when the view is built.
 */
package com.dorvatra.code.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.module.main.MainCompamyActivity;
import com.dorvatra.code.module.main.MainRegulatorsActivity;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.dorvatra.code.mvp.presenter.LoginPresenter;
import com.dorvatra.code.preferences.SPUtil;
import com.dranerio.component.MyToast;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener,ILoginContract.LoginView{
    private EditText input_account;
    private EditText input_password;
    private ILoginContract.Presenter loginPresenter;
    String account;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }
    protected String[] needPermissions = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * On API 23 and up, asks only for the entries findDeniedPermissions returns, under request
     * code 100. Below API 23 that list is always empty, so nothing is asked.
     */
    private void checkPermissions(String[] needPermissions) {
        /*
         * 逐个判断你要的权限是否已经通过
         * 如果没有授权,就去提示用户请求
         */
        List<String> denyPermissions = findDeniedPermissions(needPermissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && denyPermissions != null && denyPermissions.size() > 0) {
            requestPermissions(denyPermissions.toArray(new String[denyPermissions.size()]), 100);
        }
    }

    // 获取权限集中需要申请权限的列表
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : permissions) {
                // A permission is listed when it is not granted, or when the system says a
                // rationale should be shown. Below API 23 the loop is skipped, since permissions
                // there are granted at install.
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED ||
                        shouldShowRequestPermissionRationale(perm)) {
                    needRequestPermissionList.add(perm);
                }
            }
        }
        return needRequestPermissionList;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before the presenter and views are set up, so the permission dialog can appear
        // while the form is still being built.
        checkPermissions(needPermissions);
        loginPresenter = new LoginPresenter(this);
        input_account = findViewById(R.id.input_account);
        input_password = findViewById(R.id.input_password);
        Button login_btn = findViewById(R.id.login_btn);
        TextView register_company = findViewById(R.id.register_company);
        TextView tv_forgetpwd = findViewById(R.id.tv_forgetpwd);
        login_btn.setOnClickListener(this);
        register_company.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            // Only emptiness is tested here. The trimmed account and password go to the presenter,
            // which answers through showLogin or onLoginError.
            if (input_account.length() < 1) {
                MyToast.showToast(this, "请输入正常的账号");
            } else if (input_password.length() < 1) {
                MyToast.showToast(this, "请输入正确密码");
            } else {
                loginPresenter.getLogin(input_account.getText().toString().trim()
                        , input_password.getText().toString().trim());
            }
        } else if (v.getId() == R.id.register_company) {
            Intent intent = new Intent(this,RegisterActivity.class);
            // Request code 11 is the value onActivityResult matches to take the new account and
            // password back.
            startActivityForResult(intent, 11);
        } else if (v.getId() == R.id.tv_forgetpwd) {
            startNewActivity(ForgetPdwActivity.class);
        }
    }

    @Override
    public void showLogin(UserInfoBean userInfoBean) {
        // The fields are cleared before navigating, so a return to this screen shows an empty
        // form.
        input_account.setText("");
        input_password.setText("");
        /**
         * 用户角色
         */
        SPUtil.put(SPUtil.role_type, userInfoBean.getRoleId());
        // Role ids other than 2 and 3 are still stored, but no screen is opened, so the user stays
        // on the login form.
        if (userInfoBean.getRoleId()==3){
            //企业
            Bundle bundle = new Bundle();
            // Only the company home gets the UserInfoBean. The regulator home is opened without
            // extras.
            bundle.putSerializable("userInfoBean", userInfoBean);
            startNewActivity(MainCompamyActivity.class, bundle);
        }else if (userInfoBean.getRoleId()==2){
            startNewActivity(MainRegulatorsActivity.class);
        }
    }

    @Override
    public void onLoginError(String errorMessage) {
        MyToast.showToast(this, errorMessage);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity.showRegister sets RESULT_OK with "card" and "pwd" extras, and those
        // fill both login fields.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // The account is also kept in a field so that onResume, which runs after this method,
            // writes it again.
            account = data.getStringExtra("card");
            input_account.setText(account);
            input_password.setText(data.getStringExtra("pwd"));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // When returning from registration, onActivityResult runs first, so account is set here
        // and then cleared. Later resumes leave whatever the user typed untouched.
        if(!TextUtils.isEmpty(account)){
            input_account.setText(account);
        }
        // 注册返回的账号只回填一次
        account = "";
        super.onResume();
    }

}
