/*
 * Company home screen with two tabs that switch between a code fragment and a my-company fragment,
 * both built from the UserInfoBean in the launching intent. initView builds the tabs and calls
 * initFragment, which removes any fragments the manager already holds, rebuilds the fragment array
 * and adds the one at choosePosition. Tab selection goes through changeFragment, which adds a
 * fragment on first use, hides the one at oldPosition and shows the new one. A new intent can pick
 * another tab and rebuilds the fragments. The back key opens a logout confirmation that blanks the
 * stored tokens and finishes.
 */
package com.dorvatra.code.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.module.company.CompanyCodeFragment;
import com.dorvatra.code.module.company.CompanyMyFragment;
import com.dorvatra.code.util.AlertDialog;
import com.normerex.rxjavahelper.utils.SPUtils;

/**
 * 企业版主页
 */


public class MainCompamyActivity extends BaseActivity{
    private TabLayout tab_main;
    private UserInfoBean userInfoBean;
    private AlertDialog alertDialog;
    /**
     * Tab index taken from the "choosePosition" extra of a new intent; stays 0 until one arrives.
     */
    private int choosePosition = 0;
    private int selectPosition;
    /**
     * Index of the fragment currently visible; changeFragment hides this one before showing the
     * next, so it must match what is on screen.
     */
    private int oldPosition = 0;
    /**
     * Indexed by tab position: 0 is the code fragment, 1 the company fragment. Replaced with new
     * instances on every initFragment call.
     */
    private Fragment[] fragmentArray;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        choosePosition = intent.getIntExtra("choosePosition", 0);
        // Selecting a different tab fires the tab listener, which switches fragments in the
        // current array before initFragment rebuilds it.
        if (tab_main.getSelectedTabPosition() != choosePosition) {
            tab_main.getTabAt(choosePosition).select();
        }
        initFragment();
    }

    private void changeFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added only on its first visit; later visits just hide and show, so its
        // state is kept.
        if (!fragmentArray[position].isAdded()) {
            transaction.add(R.id.container, fragmentArray[position]);
        }
        transaction.hide(fragmentArray[oldPosition]);
        transaction.show(fragmentArray[position]).commit();
        // Recorded after commit so the next switch hides this fragment.
        oldPosition = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_company;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tab_main = findViewById(R.id.tab_main);
        // Read before initFragment because both fragments are built from this bean.
        userInfoBean = (UserInfoBean) getIntent().getExtras().getSerializable("userInfoBean");
        tab_main.addTab(tab_main.newTab().setCustomView(getTabView(0, R.drawable.ic_tab_icon_code_pre_selector, "环保码")));
        tab_main.addTab(tab_main.newTab().setCustomView(getTabView(1, R.drawable.ic_tab_icon_me_pre_selector, "我的企业")));
        // Runs before the listener is attached, so adding the tabs and the first fragment triggers
        // no changeFragment call.
        initFragment();
        tab_main.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPosition = tab.getPosition();
                changeFragment(selectPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initFragment() {
        initExitLogin();
        // Clears fragments left from an earlier call or restored by the system before new
        // instances replace them.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(i)).commit();
            }
        }
        CompanyCodeFragment codeFragment = CompanyCodeFragment.newInstance(userInfoBean);
        fragmentArray = new Fragment[]{codeFragment, CompanyMyFragment.newInstance(userInfoBean)};
        // Only the fragment at choosePosition is added here; the other is added later by
        // changeFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentArray[choosePosition]).show(codeFragment).commit();
    }

    private View getTabView(int position, int icon, String title) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
        ImageView img_main_tab = tabView.findViewById(R.id.img_main_tab);
        TextView tv_main_tab = tabView.findViewById(R.id.tv_main_tab);
        img_main_tab.setImageResource(icon);
        tv_main_tab.setText(title);
        if (position == 2) {
            tv_main_tab.setVisibility(View.GONE);
        }
        return tabView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never leaves directly: it opens the dialog built in initExitLogin, which
            // initFragment has already run during initView.
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initExitLogin() {
        // Built once; later initFragment calls reuse the same dialog.
        if (null == alertDialog) {
            alertDialog = new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否退出登陆").setPositiveButton("确认退出", new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both stored tokens are set to empty strings before the screen closes.
                    SPUtils.put("authorization", "");
                    SPUtils.put("smstoken", "");
                    finish();
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes this screen when a child started with request code 11 returns result code 1.
        if (requestCode == 11 && resultCode == 1) {
            finish();
        }
    }
}
