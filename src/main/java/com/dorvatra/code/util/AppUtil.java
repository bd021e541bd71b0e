/*
 * Static helpers for screens: reading a picked picture's path, finding a photo that is not yet
 * uploaded in a list, converting GCJ-02 coordinates to BD-09, and starting driving directions in
 * one of two map apps. Both routing methods check their package with isInstalled first and show a
 * toast instead of starting anything when it is absent.
 */
package com.dorvatra.code.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorvatra.code.bean.FileBean;
import com.dranerio.component.MyToast;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AppUtil {
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    /**
     * Used only by gcj02_To_Bd09, to scale a coordinate inside its small sine and cosine offset
     * terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Path of the picked picture at index.
     */
    public static String getImagePath(List<LocalMedia> list, int index) {
        return list.get(index).getPath();
    }

    /**
     * Index of the photo that still holds the uploaded local path (id -1), or -1 when it is no longer listed.
     */
    public static int indexOfUpload(List<FileBean> files, String filePath) {
        for (int i = 0; i < files.size(); i++) {
            // A photo counts as local only with id -1 and the exact same path, so an entry already
            // saved under that path is passed over.
            if (files.get(i).getId() == -1 && filePath.equals(files.get(i).getImg())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * GCJ-02 (AMap) to BD-09 (Baidu); returns {lat, lon}.
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double x = lon, y = lat;
        // Treats the point as polar (z, theta), nudges radius and angle by tiny terms, then shifts
        // by 0.0065 east and 0.006 north; e.g. GCJ (0, 0) gives z 0 and theta 0.000003, so the
        // result is {0.006, 0.0065}.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Back in {lat, lon} order, the order that gaodeMap and baiduMap read.
        return new double[]{bdLat, bdLon};
    }

    /**
     * Route to latLng ({lat, lon}) in the AMap app.
     */
    public static void gaodeMap(Context context, double[] latLng) {
        if (!isInstalled(context, PACKAGE_GAODE)) {
            MyToast.showToast(context, "您尚未安装高德地图");
            return;
        }
        // latLng[0] is sent as dlat and latLng[1] as dlon; the calling app's package name goes in
        // sourceApplication.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                + context.getPackageName() + "&dlat=" + latLng[0] + "&dlon=" + latLng[1] + "&dev=0&t=0"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Pinning the package lets only that app receive the intent, so no chooser offers other
        // handlers of the scheme.
        intent.setPackage(PACKAGE_GAODE);
        context.startActivity(intent);
    }

    /**
     * Route to latLng ({lat, lon}) in the Baidu map app.
     */
    public static void baiduMap(Context context, double[] latLng) {
        if (!isInstalled(context, PACKAGE_BAIDU)) {
            MyToast.showToast(context, "您尚未安装百度地图");
            return;
        }
        // Destination as latlng:lat,lon, e.g. {30.5, 114.3} becomes latlng:30.5,114.3, in driving
        // mode.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + latLng[0] + "," + latLng[1] + "|name:终点&mode=driving"));
        intent.setPackage(PACKAGE_BAIDU);
        context.startActivity(intent);
    }

    /**
     * Asks the PackageManager for the package's info; only NameNotFoundException is read as not
     * installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
