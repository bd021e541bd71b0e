/*
 * Row holder for a PoiAddressBean that shows the place text and its detailed address in
 * item_select_location_view. The base class inflates the layout in the constructor and calls
 * setData on each bind.
 */
package com.dorvatra.code.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.bean.PoiAddressBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class LocationListViewHolder extends BaseViewHolder<PoiAddressBean> {
    private TextView mLocationName;
    private TextView mLocationAddr;

    public LocationListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_select_location_view);
        mLocationName = $(R.id.location_name);
        mLocationAddr = $(R.id.location_addr);
    }

    @Override
    public void setData(PoiAddressBean listItemBean) {
        // Prefixing "" turns the value into text, so a null getText shows as "null" rather than
        // passing null to setText.
        mLocationName.setText("" + listItemBean.getText());
        // The same conversion applies here, so a null address shows as "null".
        mLocationAddr.setText("" + listItemBean.getDetailAddress());
    }
}
