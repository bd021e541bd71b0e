/*
 * Shows ScoreItemBean entries as score_scoretype_item rows with the item name, a state icon and a
 * caption saying whether material was uploaded. Row taps go to the OnViewClick listener by
 * position. Icon and caption colour follow the item's score while the caption text follows the
 * upload flag, so a row can read as uploaded yet still be grey.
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

public class ScoreItemAdapter extends RecyclerView.Adapter<ScoreItemAdapter.MyViewHolder> {

    private Context context;

    private List<ScoreItemBean> list;

    public OnViewClick getOnViewClick() {
        return onViewClick;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    private OnViewClick onViewClick;

    public ScoreItemAdapter(Context mcontext, List<ScoreItemBean> mlist) {
        context = mcontext;
        list = mlist;
    }


    private View itemView;


    @Override
    public ScoreItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.score_scoretype_item, parent, false);
        return new ScoreItemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScoreItemAdapter.MyViewHolder holder, final int position) {
        // A score of exactly zero picks material_nook; any other value picks material_ok.
        holder.image_state.setImageDrawable(list.get(position).getScoringItemScore() == 0? ContextCompat.getDrawable(context, R.mipmap.material_nook): ContextCompat.getDrawable(context, R.mipmap.material_ok));
        holder.tv_name.setText(list.get(position).getScoringItemName());
        // Only a flag value of 1 reads as uploaded; 0 or any other value shows "未上传资料".
        holder.tv_state.setText(list.get(position).getIsUploadMateril() == 1?"已上传资料":"未上传资料");
        // Grey for a zero score, green otherwise, the same test as the icon.
        ColorStateList stateList = context.getResources().getColorStateList(list.get(position).getScoringItemScore() == 0?R.color.color_C5C5C5:R.color.color_41CD8C);
        holder.tv_state.setTextColor(stateList);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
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
        TextView tv_name,tv_state;
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            image_state = view.findViewById(R.id.image_state);
            tv_name = view.findViewById(R.id.tv_name);
            tv_state= view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Row tap callback, receiving the bound position.
     */
    public interface OnViewClick {
        void onitemClick(int position);
    }
}
