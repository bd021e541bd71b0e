/*
 * Runs the full-screen launch screen, asks for permissions in turn, and stores the device position
 * before moving on to login. Location permission is asked for first, and camera permission only
 * after location is granted. If either is refused, login opens at once and no position is taken.
 * When both are granted, getPosition starts a single high-accuracy AMap fix. mLocationListener
 * then writes latitude, longitude, province, city and district into SPUtil on success. Whatever
 * the fix outcome, the listener opens login and finishes the splash.
 */
package com.dorvatra.code.module.splash;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.preferences.SPUtil;
import com.dorvatra.code.util.RxPermissionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before a content view is set, so it and the
        // fullscreen flags come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去头
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each refusal starts login without calling finish, so the splash stays on the back stack
        // in those paths. It differs from the location callback, which finishes it.
        RxPermissionUtil.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new RxPermissionUtil.OnPermissionGrantedListener() {
            @Override
            public void onGrantedClick() {
                RxPermissionUtil.requestPermission(SplashActivity.this, Manifest.permission.CAMERA, new RxPermissionUtil.OnPermissionGrantedListener() {
                    @Override
                    public void onGrantedClick() {
                        getPosition();
                    }

                    @Override
                    public void onRefusedClick() {
                        startNewActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onRefusedClick() {
                startNewActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Created anew on each getPosition call and used for a single one-shot request; the listener
     * below receives the result.
     */
    AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    //获取位置
    public void getPosition() {

        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // With once-location set, the client reports a single fix and then stops delivering
        // updates.
        mLocationOption.setOnceLocationLatest(true);

        // Timeout in milliseconds for the SDK's network location requests.
        mLocationOption.setHttpTimeOut(1000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success, and only then are position and region written to
                // SPUtil. A failure or a null location still opens login (and finishes the splash)
                // and leaves any previously stored values untouched.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Double longitude = amapLocation.getLongitude();
                    // Stored as strings with String.valueOf, so a latitude of 39.9 is saved as
                    // "39.9"; readers must parse it back to a number. The SPUtil key names are
                    // used as they stand.
                    Double latitude = amapLocation.getLatitude();
                    SPUtil.put(SPUtil.Loaction_lat, String.valueOf(latitude));//纬度
                    SPUtil.put(SPUtil.Loaction_lon, String.valueOf(longitude));//经度

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    String locationTime = simpleDateFormat.format(new Date(amapLocation.getTime()));

                    // Province, city and district are stored exactly as returned by the location
                    // result.
                    SPUtil.put(SPUtil.Loaction_Province, amapLocation.getProvince());
                    SPUtil.put(SPUtil.Loaction_City, amapLocation.getCity());
                    SPUtil.put(SPUtil.Loaction_District, amapLocation.getDistrict());

                    startNewActivity(LoginActivity.class);
                    finish();
                } else {
                    startNewActivity(LoginActivity.class);
                    finish();
                    Log.i("qwewqe", ("amapLocation has exception errorCode:" + amapLocation.getErrorCode()));
                }
            } else {
                Log.i("qwewqe", ("amapLocation is null!"));
                startNewActivity(LoginActivity.class);
                finish();
            }
        }
    };

}
