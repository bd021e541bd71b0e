/*
 * Plain about screen: it shows activity_about with a back button that closes it, and sets a fixed
 * title that replaces the manifest label BaseActivity writes first.
 */
package com.dorvatra.code.module.company.about;

import android.os.Bundle;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        setTitle("关于我们");
    }
}
