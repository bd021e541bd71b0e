/*
 * Backs a list of grade rows for one scoring item, where each row shows a grade name and a check
 * image that is visible only for the grade whose score is 1. Rows are inflated once from
 * item_grade and then reused, with their two views cached in a ViewHolder kept in the view's tag.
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
import com.dorvatra.code.bean.ScoreDetailsBean;

import java.util.List;

/**
 * Grades of a veto item; the grade with score 1 carries the check mark.
 */
public class AdapterComplete extends BaseAdapter {
    private Context context;
    private List<ScoreDetailsBean.GradeInfoListBean> list;

    public AdapterComplete(Context context, List<ScoreDetailsBean.GradeInfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so inflation and the
        // findViewById lookups run only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grade, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_grade = convertView.findViewById(R.id.tv_grade);
            viewHolder.image_check = convertView.findViewById(R.id.image_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScoreDetailsBean.GradeInfoListBean bean = list.get(position);
        viewHolder.tv_grade.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the check's space, so names line up whether or not a
        // row is checked; any other score, such as 0 or 2, hides it.
        viewHolder.image_check.setVisibility(bean.getScore() == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_grade;
        ImageView image_check;
    }
}
