/*
 * Shows the companies returned by the presenter as markers on an AMap map, with a custom info
 * window giving each company's name and score. initView wires the map listeners and the
 * location-dot style once, then asks the presenter for every company. showExterpriseAll turns each
 * company into a marker whose title packs the name and id together. Tapping a marker opens its
 * window, tapping the map closes it, and tapping the window opens the details screen with the id
 * parsed back out of the title. The header's list button passes the stored company list on to the
 * list screen.
 */
package com.dorvatra.code.module.regulators;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dorvatra.code.R;
import com.dorvatra.code.base.BaseFragment;
import com.dorvatra.code.bean.CompanyBean;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseDetailsActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseListActivity;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;

import java.io.Serializable;
import java.util.List;

public class TabMapFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, AMap.OnMapClickListener,IRegulatorsContract.ExterpriseAllView{
    private AMap aMap;
    private IRegulatorsContract.Presenter presenter;
    /**
     * The marker whose info window was last opened, kept so that a tap on empty map can close that
     * window.
     */
    private Marker clickedMarker;

    public static TabMapFragment newInstance() {
        Bundle bundle = new Bundle();
        TabMapFragment fragment = new TabMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_map;
    }


    @Override
    protected void initView(View root) {
        setTitle(root, "地图");
        root.findViewById(R.id.image_back).setVisibility(View.GONE);
        lin_location = root.findViewById(R.id.lin_location);
        TextView tv_right = root.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("企业列表");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // Passes the list last stored by showExterpriseAll, cast to Serializable so it
                // fits in the Bundle.
                bundle.putSerializable("beanArrayList", (Serializable) mcompanyBeanList);
                startNewActivity(EnterpriseListActivity.class,bundle);
            }
        });
        // The map setup and the company request run only while aMap is still unset, so a second
        // initView on the same instance adds no duplicate listeners or markers; the click
        // listeners above and below are bound again on every call.
        if (aMap == null)
        {
            // The map comes from the MapFragment with id map in the hosting activity's own
            // FragmentManager, not from this fragment's child fragments.
            aMap = ((MapFragment)getActivity().getFragmentManager().findFragmentById(R.id.map)).getMap();
            setMapAttribute();
            setupLocationStyle();

            presenter=new RegulatorPresenter(this);
            // The reply arrives in showExterpriseAll or onExterpriseAllError.
            presenter.getExterpriseAll();
        }
        // LOCATION_TYPE_LOCATE is the same locate-once-and-center type set in setupLocationStyle,
        // applied again on each tap.
        lin_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新定位到当前位置
                aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            }
        });



        }



    private void setMapAttribute()
    {
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        // The built-in locate button is hidden so that lin_location can do the same job.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏默认定位按钮
        aMap.setMyLocationEnabled(true);
    }
    private void setupLocationStyle(){
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.
                myLocationIcon(BitmapDescriptorFactory.
                        fromResource(R.mipmap.ic_myloaction));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
       myLocationStyle.showMyLocation(true);
        // 设置定位蓝点的类型：定位一次并移到地图中心
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // The style must be set on the map before its location dot can use the custom icon, ring
        // and locate-once type.
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        clickedMarker = marker;
        marker.showInfoWindow();
        // Returning true consumes the tap, so the map's default marker handling does not run and
        // only the window opened here shows.
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated with no parent on every call, so each marker gets its own window
        // view.
        View infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only reached when getInfoWindow returns null, which it never does here, so the whole
        // window always comes from the custom layout.
        return null;
    }

    private void render(Marker marker, View view) {
        TextView title = view.findViewById(R.id.tv_title);
        TextView desc = view.findViewById(R.id.tv_score);
        // Titles have the form "name,id" and only the name is shown, e.g. "A,42" shows "A". The id
        // follows the last comma, as a name may hold commas too.
        title.setText(marker.getTitle().substring(0, marker.getTitle().lastIndexOf(",")));
        desc.setText(marker.getSnippet());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The window is closed only if one is open, so taps before any marker click do nothing.
        if (clickedMarker != null && clickedMarker.isInfoWindowShown()) {
            clickedMarker.hideInfoWindow();
        }
    }
    /**
     * Grows by one point for each company added in showExterpriseAll.
     */
    LatLngBounds.Builder boundsBuilder=new LatLngBounds.Builder();
    List<CompanyBean> mcompanyBeanList;
    private LinearLayout lin_location;

    @Override
    public void showExterpriseAll(List<CompanyBean> companyBeanList) {

        // Kept for the list button, which forwards this same list.
        mcompanyBeanList=companyBeanList;
        for (int i=0;i<companyBeanList.size();i++){
            CompanyBean companyBean=companyBeanList.get(i);
            final LatLng latLng = new LatLng(companyBean.getLatitude(),companyBean.getLongitude());

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // 标题为“企业名,企业id”，点击信息窗时据此取出企业id
            markerOption.title(companyBean.getEnterpriseName()+","+companyBean.getId()).snippet(companyBean.getTotalScore()+"分");
            Bitmap bitmap=null;
            // codeType picks the marker icon: 0 no code, 1 green, 2 yellow, 3 red.
            if (companyBeanList.get(i).getCodeType()==0){//未激活
                bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.qr_code_nocode);
            }else if (companyBeanList.get(i).getCodeType()==1){//绿二维码
                bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.qr_code_green);
            }else if (companyBeanList.get(i).getCodeType()==2){//黄二维码
                bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.qr_code_yellow);
            }else if (companyBeanList.get(i).getCodeType()==3){//红二维码
                bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.qr_code_red);
            }
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            //Marker不可拖动
            markerOption.draggable(false);
            aMap.addMarker(markerOption);

            boundsBuilder.include(latLng);

        }
    }

    @Override
    public void onExterpriseAllError() {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent=new Intent(getActivity(),EnterpriseDetailsActivity.class);
        // The part after the last comma becomes the int extra, e.g. title "A,42" sends enterpriseId 42.
        intent.putExtra("enterpriseId", Integer.parseInt(marker.getTitle().substring(marker.getTitle().lastIndexOf(",") + 1)));
        startActivity(intent);
    }
}
