/*
 * Shows one position on an AMap map. initView reads the lat, lon and address extras, writes the
 * address to the text view, places a marker titled with the address, and moves the camera onto it
 * at zoom 16. The map view needs its own lifecycle calls, so onCreate, onResume, onPause and
 * onDestroy are forwarded to it.
 */
package com.dorvatra.code.module.company.details;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseActivity;

/**
 * 企业位置：在地图上标出 "lat"/"lon"，并显示 "address"
 */
public class LatlngActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_latlng;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        setTitle("企业位置");
        // A missing extra reads as 0, so without coordinates the marker lands at latitude 0,
        // longitude 0 and no error is raised.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lon = getIntent().getDoubleExtra("lon", 0);
        String address = getIntent().getStringExtra("address");
        TextView tv_address = findViewById(R.id.tv_address);
        tv_address.setText(address);

        mapView = findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng latLng = new LatLng(lat, lon);
        aMap.addMarker(new MarkerOptions().position(latLng).title(address));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before super.onDestroy, while the activity is still whole.
        mapView.onDestroy();
        super.onDestroy();
    }
}
