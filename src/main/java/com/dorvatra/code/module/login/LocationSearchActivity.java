/*
 * Lets the user search places by keyword and hand one back to the caller. The search button starts
 * an asynchronous AMap POI search. onPoiSearched turns each hit into a PoiAddressBean holding its
 * coordinates, title and snippet, and replaces the list contents. A tap on a row returns that bean
 * and finishes the screen, so the caller must start this screen for a result to receive it.
 */
package com.dorvatra.code.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LocationListAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.PoiAddressBean;
import com.dorvatra.code.util.ToastUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索：按关键字搜索地点，选中的地点以结果码12和"poiAddressBean"返回
 */
public class LocationSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private EditText et_search;
    private LocationListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        setTitle("选择地址");
        et_search = findViewById(R.id.et_search);
        Button btn_search = findViewById(R.id.btn_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocationListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("poiAddressBean", adapter.getItem(position));
                setResult(12, intent);
                finish();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty type and city arguments leave the search open to every category and
                // city. Only the first page of up to 20 hits is asked for.
                PoiSearch.Query query = new PoiSearch.Query(et_search.getText().toString().trim(), "", "");
                query.setPageSize(20);
                query.setPageNum(1);
                // Each press builds a new query and search object, and this activity is set as the
                // listener for each of them.
                PoiSearch poiSearch = new PoiSearch(LocationSearchActivity.this, query);
                poiSearch.setOnPoiSearchListener(LocationSearchActivity.this);
                poiSearch.searchPOIAsyn();
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On success the list is replaced even when nothing matched, so an empty result clears the
        // earlier hits. On failure the old list stays and ToastUtil reports the code.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<PoiAddressBean> list = new ArrayList<>();
            if (poiResult != null) {
                for (PoiItem poiItem : poiResult.getPois()) {
                    // The coordinates become text through String.valueOf; for example 30.25 is
                    // stored as "30.25".
                    list.add(new PoiAddressBean(String.valueOf(poiItem.getLatLonPoint().getLatitude()),
                            String.valueOf(poiItem.getLatLonPoint().getLongitude()),
                            poiItem.getTitle(), poiItem.getSnippet()));
                }
            }
            adapter.clear();
            adapter.addAll(list);
        } else {
            ToastUtil.showerror(this, rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
