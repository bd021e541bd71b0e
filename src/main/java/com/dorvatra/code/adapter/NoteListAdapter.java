/*
 * Shows NoteInfoBean entries as note_item rows, filling each with the note's title and its use
 * time formatted as a year-month-day string. A tap on the whole row is forwarded to the
 * OnViewClick listener. List and context come from the constructor and are read on every bind, so
 * the listener must be set before any row is tapped.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.bean.NoteInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.MyViewHolder> {

    private Context context;

    private List<NoteInfoBean> list;

    public OnViewClick getOnViewClick() {
        return onViewClick;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    private OnViewClick onViewClick;

    public NoteListAdapter(Context mcontext, List<NoteInfoBean> mlist) {
        context = mcontext;
        list = mlist;
    }


    private View itemView;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.note_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getTitle());
        // A new SimpleDateFormat is built on each bind and uses the device's default locale and
        // time zone, so the same timestamp can print as different days in different zones.
        holder.tv_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(list.get(position).getUseTime())));
        // The listener sits on the row's root view kept by the holder, so a tap anywhere on the
        // row counts.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick.onitemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * 自定义ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView image_state;
        TextView tv_name, tv_date;

        public MyViewHolder(View view) {
            super(view);
            // Keeps the root row view so onBindViewHolder can attach the click listener to it.
            this.view = view;
            image_state = view.findViewById(R.id.image_state);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    public interface OnViewClick {
        void onitemClick(int position);
    }
}
