/*
 * Binds a list of ScoreTypeBean entries to material_item rows in a RecyclerView. Each row gets the
 * type's icon loaded through Glide, its name, a state icon and a state caption. A tap on the row
 * goes to the OnViewClick listener with the row's position. The context and list come from the
 * constructor and are kept by reference, so list changes appear only after the caller notifies the
 * adapter. The listener has to be set through setOnViewClick before rows can be tapped, since
 * every click is handed straight to it.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MyViewHolder> {

    private Context context;

    private List<ScoreTypeBean> list;

    public MaterialAdapter.OnViewClick getOnViewClick() {
        return onViewClick;
    }

    public void setOnViewClick(MaterialAdapter.OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    private MaterialAdapter.OnViewClick onViewClick;

    public MaterialAdapter(Context mcontext, List<ScoreTypeBean> mlist) {
        context = mcontext;
        list = mlist;
    }


    private View itemView;


    @Override
    public MaterialAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.material_item, parent, false);
        return new MaterialAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MaterialAdapter.MyViewHolder holder, final int position) {
       // A zero unqualified count picks the material_nook icon, and any other count picks
       // material_ok; the same test below chooses the caption colour.
       holder.stateImage.setImageDrawable(list.get(position).getUnqualifiedNum()==0?ContextCompat.getDrawable(context, R.mipmap.material_nook):ContextCompat.getDrawable(context, R.mipmap.material_ok));
        Glide.with(context).load(list.get(position).getTypeIcon())
                .into(holder.image);
        holder.tv_title.setText(list.get(position).getName());

        // When every item has been uploaded (for example 5 of 5, and also 0 of 0) the caption
        // becomes two lines; otherwise it is one line chosen by the unqualified count.
        if(list.get(position).getAllItemNum()==list.get(position).getUploadItemNum()){
            SpannableStringBuilder ssb = new SpannableStringBuilder("上传企业支撑材料\n已上传材料");
            // Offsets 9 to 14 cover the second line. The first line is eight characters and the
            // newline sits at index 8, so "已上传材料" fills indices 9 through 13, with 14 as the
            // exclusive end. The size is 28 pixels, since no dip flag is given.
            ssb.setSpan(new AbsoluteSizeSpan(28), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The black span overrides the text colour set on the TextView below, so only the
            // first line takes the grey or green state colour.
            ssb.setSpan(new ForegroundColorSpan(0xFF000000), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_state.setText(ssb);
        }else {
            holder.tv_state.setText(list.get(position).getUnqualifiedNum()==0? "上传企业支撑材料":"已上传材料");
        }
        // Grey for a zero unqualified count, green otherwise, matching the icon choice above.
        ColorStateList stateList=context.getResources().getColorStateList(list.get(position).getUnqualifiedNum()==0?R.color.color_C5C5C5:R.color.color_41CD8C);
        holder.tv_state.setTextColor(stateList);
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        ImageView image,stateImage;
        TextView tv_title,tv_state;
        RelativeLayout rl_item;
        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            stateImage = view.findViewById(R.id.stateImage);
            tv_title = view.findViewById(R.id.tv_title);
            tv_state= view.findViewById(R.id.tv_state);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }

    /**
     * Callback for row taps; its single method receives the adapter position of the tapped row.
     */
    public interface OnViewClick {
        void onitemClick(int position);
    }
}
