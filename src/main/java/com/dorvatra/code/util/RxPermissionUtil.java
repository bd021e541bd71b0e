/*
 * Requests one runtime permission through RxPermissions and reports the outcome to a two-method
 * listener; it can also open the system settings page for this app.
 */
package com.dorvatra.code.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.permissions.RxPermissions;

public class RxPermissionUtil {

    /**
     * 请求权限
     *
     * @param activity           context
     * @param permission         请求的权限
     * @param callBack           回调接口
     */
    public static void requestPermission(FragmentActivity activity, String permission, OnPermissionGrantedListener callBack) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Each result calls one of the two listener methods, so callBack must be non-null.
        rxPermissions.request(permission).subscribe(granted -> {
            if (granted) {//授权成功
                callBack.onGrantedClick();
            } else {//授权失败
                callBack.onRefusedClick();
            }
        });
    }



    /**
     * 启动当前应用设置页面
     */
    private static void startSettingActivity(FragmentActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme with this app's package name points the details-settings action at
        // this app.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    //授权点击事件回调接口
    public interface OnPermissionGrantedListener {
        void onGrantedClick();

        void onRefusedClick();
    }

}
