/*
 * Shows score categories (ScoreTypeBean) as RecyclerView rows. Each row has a type icon loaded by
 * Glide, a name, a status icon and a pass/fail summary, all driven by the count of unqualified
 * items. Taps on the row's rl_item area are forwarded by position to the OnViewClick set through
 * setOnViewClick, which is called without a null check.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvatra.code.R;
import com.dorvatra.code.bean.ScoreTypeBean;

import java.util.List;

public class IssuesAdapter extends RecyclerView.Adapter<IssuesAdapter.MyViewHolder>{
    private View itemView;
    private Context context;
    private List<ScoreTypeBean> list;
    /**
     * The host's tap callback, set after construction.
     */
    private OnViewClick onViewClick;

    public OnViewClick getOnViewClick() {
        return onViewClick;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    public interface OnViewClick{
        void onitemClick(int location);
    }
    public IssuesAdapter(Context context, List<ScoreTypeBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps only the latest inflated row.
        itemView = LayoutInflater.from(context).inflate(R.layout.material_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A count of 0 shows the ok icon; any other count shows the nook icon.
        holder.stateImage.setImageDrawable(list.get(position).getUnqualifiedNum() == 0?ContextCompat.getDrawable(context,R.mipmap.material_ok):ContextCompat.getDrawable(context,R.mipmap.material_nook));
        // Glide loads the type icon asynchronously. Because into() is called on every bind, a
        // recycled row's earlier request is replaced by the new one.
        Glide.with(context).load(list.get(position).getTypeIcon()).into(holder.image);
        holder.tv_title.setText( list.get(position).getName());
        int unqualifiedNum = list.get(position).getUnqualifiedNum();
        // A count of 3 gives "3项不合格", while 0 gives the all-passed text.
        holder.tv_state.setText(unqualifiedNum == 0?"全部合格":unqualifiedNum+"项不合格");
        // Green (41CD8C) when nothing is unqualified, otherwise FF6786.
        ColorStateList csl = context.getResources().getColorStateList(unqualifiedNum == 0?R.color.color_41CD8C:R.color.color_FF6786);
        holder.tv_state.setTextColor(csl);
        // Only rl_item is clickable, not the whole row view.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick.onitemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because it is read without a check.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image,stateImage;
        TextView tv_title;
        TextView tv_state;
        RelativeLayout rl_item;
        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            stateImage = view.findViewById(R.id.stateImage);
            tv_title = view.findViewById(R.id.tv_title);
            tv_state = view.findViewById(R.id.tv_state);
            rl_item = view.findViewById(R.id.rl_item);

        }
    }
}
