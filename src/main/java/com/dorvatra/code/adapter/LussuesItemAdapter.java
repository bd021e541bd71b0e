/*
 * Shows ScoreItemBean entries in a RecyclerView, one score_scoretype_item row each, with an icon
 * chosen by score, the item name and the score text. The score text is always colored FF6786,
 * whatever the value. Taps are forwarded by position to the OnViewClick that the host sets through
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
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.bean.ScoreItemBean;

import java.util.List;

public class LussuesItemAdapter extends RecyclerView.Adapter<LussuesItemAdapter.MyViewHolder>{
    private View itemView;
    private Context context;
    private List<ScoreItemBean> list;

    public OnViewClick getOnViewClick() {
        return onViewClick;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * The host's tap callback; it must be set before any row is clicked.
     */
    private OnViewClick onViewClick;

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnViewClick{
        void onitemClick(int location);
    }
    public LussuesItemAdapter(Context context, List<ScoreItemBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the most recently inflated row stays in itemView.
        itemView = LayoutInflater.from(context).inflate(R.layout.score_scoretype_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A score of 0 gives the nook icon; any other score gives the ok icon.
        holder.image_state.setImageDrawable(list.get(position).getScoringItemScore() == 0?ContextCompat.getDrawable(context,R.mipmap.material_nook):ContextCompat.getDrawable(context,R.mipmap.material_ok));
        holder.tv_name.setText( list.get(position).getScoringItemName());
        // The score goes between the fixed prefix and suffix, so 4 gives "得分：4分" and 0 gives
        // "得分：0分".
        holder.tv_state.setText("得分："+list.get(position).getScoringItemScore() + "分");
        // The same color is used for every score, unlike the state color in
        // EnterpriseTypeItemAdapter.
        ColorStateList csl = context.getResources().getColorStateList(R.color.color_FF6786);
        holder.tv_state.setTextColor(csl);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time.
                onViewClick.onitemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no check.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_state;
        ImageView image_state;
        View view;
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            image_state = view.findViewById(R.id.image_state);
            tv_name = view.findViewById(R.id.tv_name);
            tv_state = view.findViewById(R.id.tv_state);
        }
    }
}
