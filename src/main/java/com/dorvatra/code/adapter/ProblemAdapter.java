/*
 * Lists entries as item_problem rows, each entry being a string map whose "title" and "content"
 * values fill the two text fields. There is no click handling; the adapter only displays the list
 * passed to its constructor.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatra.code.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.MyViewHolder> {

    private Context context;

    /**
     * The empty default is replaced by the constructor's list, which is kept by reference.
     */
    private List<HashMap<String, String>> mlist = new ArrayList<>();

    public ProblemAdapter(Context mcontext, List<HashMap<String, String>> list) {
        context = mcontext;
        mlist = list;
    }


    private View itemView;


    @Override
    public ProblemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false);
        return new ProblemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProblemAdapter.MyViewHolder holder, final int position) {

        // Keys are looked up on each bind; a map without "title" or "content" yields null for that
        // field.
        holder.tv_title.setText(mlist.get(position).get("title"));
        holder.tv_content.setText(mlist.get(position).get("content"));

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }



    /**
     * 自定义ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

}
