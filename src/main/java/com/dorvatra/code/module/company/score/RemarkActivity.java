/*
 * Declares a screen whose layout id is 0 and whose initView does nothing, so it sets up no views
 * of its own.
 */
package com.dorvatra.code.module.company.score;

import android.os.Bundle;

import com.dorvatra.code.base.BaseActivity;

public class RemarkActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
