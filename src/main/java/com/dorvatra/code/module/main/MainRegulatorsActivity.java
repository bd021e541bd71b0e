/*
 * Regulator home screen with three tabs: a map fragment, a scan tab and a statistics fragment.
 * initView builds the tabs and calls initFragment, which removes old fragments, rebuilds the array
 * with an empty middle slot and adds the fragment at choosePosition. Picking tab 0 or 2 goes
 * through changeFragment, which hides the fragment at oldPosition and shows the new one; picking
 * tab 1 starts the QR scanner. onActivityResult opens enterprise details for a scan carrying an
 * id, and otherwise returns to the tab shown before. The back key opens a logout confirmation that
 * blanks stored tokens and finishes.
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
import com.dorvatra.code.module.regulators.TabMapFragment;
import com.dorvatra.code.module.regulators.TabStatisticsFragment;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseDetailsActivity;
import com.dorvatra.code.util.AlertDialog;
import com.example.qrcode.QRCodeActivity;
import com.normerex.rxjavahelper.utils.SPUtils;

public class MainRegulatorsActivity extends BaseActivity{
    private TabLayout tab_main;
    private AlertDialog alertDialog;
    /**
     * Tab index from the "choosePosition" extra of a new intent; 0 until one arrives.
     */
    private int choosePosition = 0;
    private int selectPosition;
    /**
     * Last fragment tab shown; only 0 or 2 are written here, because the scan tab never calls
     * changeFragment.
     */
    private int oldPosition = 0;
    /**
     * Slot 1 is null so indexes line up with tab positions.
     */
    private Fragment[] fragmentArray;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        choosePosition = intent.getIntExtra("choosePosition", 0);
        if (tab_main.getSelectedTabPosition() != choosePosition) {
            tab_main.getTabAt(choosePosition).select();
        }
        initFragment();
    }

    private void changeFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragmentArray[position].isAdded()) {
            transaction.add(R.id.container, fragmentArray[position]);
        }
        transaction.hide(fragmentArray[oldPosition]);
        transaction.show(fragmentArray[position]).commit();
        oldPosition = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regulators;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tab_main = findViewById(R.id.tab_main);
        tab_main.addTab(tab_main.newTab().setCustomView(getTabView(0, R.drawable.ic_tab_icon_regulators_map_selector, "地图")));
        tab_main.addTab(tab_main.newTab().setCustomView(getTabView(1, R.drawable.ic_tab_icon_scan_pre, "扫一扫")));
        tab_main.addTab(tab_main.newTab().setCustomView(getTabView(1, R.drawable.ic_tab_icon_regulators_data_selector, "数据统计")));
        initFragment();
        tab_main.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPosition = tab.getPosition();
                // Tab 1 has no fragment, so oldPosition keeps the tab to return to after scanning.
                if (selectPosition != 1) {
                    changeFragment(selectPosition);

                } else {
                    // the middle tab opens the QR scanner instead of a fragment
                    Intent intent = new Intent(MainRegulatorsActivity.this, QRCodeActivity.class);
                    // Request code 3 routes the scan result to onActivityResult.
                    startActivityForResult(intent, 3);

                }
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
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(i)).commit();
            }
        }
        TabMapFragment fragment_map = TabMapFragment.newInstance();
        fragmentArray = new Fragment[]{fragment_map, null, TabStatisticsFragment.newInstance()};
        // Only the fragment at choosePosition is added here; the statistics fragment is added when
        // its tab is first picked.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentArray[choosePosition]).show(fragment_map).commit();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9 from the scanner carries the enterprise id as a string; it is parsed to
        // int, and details open with the same request code 3, so returning from details lands in
        // the else branch.
        if (requestCode == 3 && resultCode == 9){
            String id = data.getStringExtra("id");
            Intent intent = new Intent(MainRegulatorsActivity.this, EnterpriseDetailsActivity.class);
            intent.putExtra("enterpriseId", Integer.parseInt(id));
            startActivityForResult(intent, 3);
        }else {
            // Any other outcome, such as a cancelled scan or a return from details, restores the
            // last fragment tab. For example, on the map tab (0), tapping scan and cancelling
            // shows the map again and reselects tab 0.
            changeFragment(oldPosition);
            tab_main.getTabAt(oldPosition).select();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never leaves directly: it opens the dialog built in initExitLogin, which has
            // run by the end of initView.
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initExitLogin() {
        // Built once; later initFragment calls from onNewIntent reuse it.
        if (null == alertDialog) {
            alertDialog = new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否退出登陆").setPositiveButton("确认退出", new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both stored tokens are set to empty strings before this screen closes.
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
}
