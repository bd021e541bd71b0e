/*
 * Feeds a grid with one score_gridview_item cell per EnterpriseScoreTypesBean. Each cell shows the
 * type icon via MyGlide, the type name, and a score caption computed from the scored and total
 * item counts. Cells are recycled through a tag-stored ViewHolder, so a reused view skips
 * inflation and the child lookups.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.bean.EnterpriseScoreTypesBean;
import com.dranerio.glide.MyGlide;

import java.util.List;

public class RegulatoryGridViewAdapter extends BaseAdapter {
    List<EnterpriseScoreTypesBean> typesBeanList;
    private Context context;

    public RegulatoryGridViewAdapter(Context context, List<EnterpriseScoreTypesBean> typesBeanList) {
        this.typesBeanList = typesBeanList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return typesBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {  // 为view设置标签
            convertView = LayoutInflater.from(context).inflate(R.layout.score_gridview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.item_img);
            viewHolder.textView = convertView.findViewById(R.id.item_txt);
            viewHolder.item_score = convertView.findViewById(R.id.item_score);
            convertView.setTag(viewHolder);
        } else {  // 取出holder
            viewHolder = (ViewHolder) convertView.getTag();
        }
      // 设置数据
        MyGlide.showListSmallImage(context,typesBeanList.get(position).getTypeIcon(),viewHolder.imageView);
        viewHolder.textView.setText(typesBeanList.get(position).getName());
        // Caption rules, traced: 3 of 5 scored gives "已评分3项"; 0 scored gives "未评分" whatever the
        // total; 5 of 5 gives the bean's score followed by "分". The empty string is reached only
        // when the scored count is negative, since a positive count equal to the total already
        // implies a positive total.
        String scoreText=(typesBeanList.get(position).getIsScoreNum() > 0 && typesBeanList.get(position).getIsScoreNum() != typesBeanList.get(position).getAllItemNum()) ? "已评分" + typesBeanList.get(position).getIsScoreNum() + "项" :
                (typesBeanList.get(position).getIsScoreNum() == 0) ? "未评分" : (typesBeanList.get(position).getIsScoreNum() == typesBeanList.get(position).getAllItemNum() && typesBeanList.get(position).getAllItemNum()>0) ? typesBeanList.get(position).getScore() + "分" : "";
        viewHolder.item_score.setText(scoreText);
        return convertView;
    }

    /**
     * Caches a cell's three child views; getView stores it as the view's tag and recovers it when
     * the view is reused.
     */
    class ViewHolder {
            ImageView imageView;
            TextView textView,item_score;
    }
}
