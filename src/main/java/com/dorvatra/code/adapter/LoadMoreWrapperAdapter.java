/*
 * Binds CompanyBean rows into enterprise_item layouts, showing the name, the distance and an
 * address built from area plus street. A click on a row opens EnterpriseDetailsActivity with that
 * company's id. There is one view type, so every position maps directly to an element of dataList.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.bean.CompanyBean;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseDetailsActivity;

import java.util.List;

public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CompanyBean> dataList;
    private Context mContext;

    public LoadMoreWrapperAdapter(Context mContext, List<CompanyBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while clicks use mContext to start the activity.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enterprise_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RecyclerViewHolder.
        RecyclerViewHolder rvHolder = (RecyclerViewHolder) holder;
        rvHolder.tv_name.setText(dataList.get(position).getEnterpriseName());
        // The marker text is shown unchanged; any other value gets " m", so "80" becomes "80 m".
        rvHolder.tv_distance.setText(dataList.get(position).getDistanceLength().equals("超出范围") ?dataList.get(position).getDistanceLength() + "" : dataList.get(position).getDistanceLength() + " m");
        // Area and street are joined with no separator, so "A" and "B" give "AB". A null part
        // prints as "null".
        rvHolder.tv_address.setText(dataList.get(position).getArea() + dataList.get(position).getStreet());
        rvHolder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EnterpriseDetailsActivity.class);
                // Reads the id of the bean at the position captured at bind time.
                intent.putExtra("enterpriseId", dataList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null because there is no null check here.
        return dataList.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_distance;
        TextView tv_address;
        private View mview;

        RecyclerViewHolder(View view) {
            super(view);
            mview = view;
            tv_name = view.findViewById(R.id.tv_name);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_address = view.findViewById(R.id.tv_address);
        }

    }


}
