/*
 * Lists scoring items in a RecyclerView, each row showing a state icon, the item name and a state
 * text whose wording and color depend on whether the item was scored and what it scored. Taps are
 * not handled here. The row position goes to the OnViewClick that the host sets through
 * setOnViewClick, so that callback must be set before any row is clicked.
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
import com.dorvatra.code.bean.ExterpriseTypeItemBean;

import java.util.List;

public class EnterpriseTypeItemAdapter extends RecyclerView.Adapter<EnterpriseTypeItemAdapter.MyViewHolder>{
    private View itemView;
    private Context context;
    private List<ExterpriseTypeItemBean> list;

    public OnViewClick getOnViewClick() {
        return onViewClick;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * The host's tap callback. It is invoked without a null check.
     */
    private OnViewClick onViewClick;

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnViewClick{
        void onitemClick(int location);
    }
    public EnterpriseTypeItemAdapter(Context context, List<ExterpriseTypeItemBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holds only the most recently inflated row and is overwritten on each call.
        itemView = LayoutInflater.from(context).inflate(R.layout.extenprise_type_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ExterpriseTypeItemBean bean = list.get(position);
        // The icon depends only on the score: 0 gives the nook drawable and anything else the ok
        // drawable. isScore is not checked here, so an unscored item with score 0 shows the nook
        // icon.
        holder.image_state.setImageDrawable(bean.getScoringItemScore() == 0?ContextCompat.getDrawable(context,R.mipmap.material_nook):ContextCompat.getDrawable(context,R.mipmap.material_ok));
        holder.tv_name.setText( bean.getScoringItemName());
        // Three cases are checked in order. isScore other than 1 gives the not-scored text.
        // Otherwise a score of 0 gives the zero-score text, and any other score is appended, so
        // score 5 ends in "5分".
        holder.tv_state.setText(bean.getIsScore() != 1?"未评分":bean.getScoringItemScore() == 0? "该项得分：0分": "该项得分：" + bean.getScoringItemScore()+"分");
        // The color follows the same three cases: C5C5C5 for unscored, FF6786 for a zero score and
        // 41CD8C for any other score.
        ColorStateList csl = context.getResources().getColorStateList(bean.getIsScore() != 1?R.color.color_C5C5C5:bean.getScoringItemScore() == 0?R.color.color_FF6786:R.color.color_41CD8C);
        holder.tv_state.setTextColor(csl);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when the row was bound.
                onViewClick.onitemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so the constructor needs a non-null list.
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
