/*
 * Shows companies in a RecyclerView, one enterprise_item row per CompanyBean with its name,
 * distance and address, and opens EnterpriseDetailsActivity for the tapped company. The adapter
 * keeps the caller's list reference rather than a copy, so later edits to that list show up on the
 * next bind. Each holder finds its three text views once, and onBindViewHolder fills them for
 * whatever position it is given.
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

public class CompanyRecyclerViewAdapter extends RecyclerView.Adapter<CompanyRecyclerViewAdapter.NormalTextViewHolder> {
    /**
     * The caller's list itself. It may be null, which getItemCount reports as zero rows.
     */
    private List<CompanyBean> mlist;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public CompanyRecyclerViewAdapter(Context context, List<CompanyBean> list) {
        mlist = list;
        mContext = context;
        // The inflater is built once from the context, so every onCreateViewHolder call reuses it.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params be resolved.
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.enterprise_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        holder.tv_name.setText(mlist.get(position).getEnterpriseName());
        // If the distance equals the fixed marker text it is shown unchanged; otherwise " m" is
        // appended, so "350" is shown as "350 m".
        holder.tv_distance.setText(mlist.get(position).getDistanceLength().equals("超出范围") ?mlist.get(position).getDistanceLength():mlist.get(position).getDistanceLength()+" m");
        holder.tv_address.setText(mlist.get(position).getAddress());

        // The listener captures the bound position and reads the bean at that index when the row
        // is clicked, then passes its id as the "enterpriseId" extra.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EnterpriseDetailsActivity.class);
                intent.putExtra("enterpriseId", mlist.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return mlist == null ? 0 : mlist.size();
    }


    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_distance;
        TextView tv_address;
        private View mview;

        NormalTextViewHolder(View view) {
            super(view);
            mview = view;
            tv_name = view.findViewById(R.id.tv_name);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_address = view.findViewById(R.id.tv_address);
        }

    }

}
