/*
 * Supplies the row holder for a RecyclerArrayAdapter of PoiAddressBean. The base class keeps the
 * items and calls each holder's setData when binding.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorvatra.code.bean.PoiAddressBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LocationListAdapter extends RecyclerArrayAdapter<PoiAddressBean> {
    public LocationListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a LocationListViewHolder, which inflates its own layout.
        return new LocationListViewHolder(parent);
    }
}
