/*
 * Same grid scheme as UploadCameraAdapter, but over FileBean entries. Each cell shows the file's
 * image, or the add-camera drawable when it has none, plus the file's name and a clear button.
 * Clear and preview taps go to an optional OnItemClickListener. The nine-row cap at ten entries
 * and the hidden clear button on the last entry work the same way.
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
import com.dorvatra.code.bean.FileBean;
import com.dranerio.glide.MyGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片或文件
 *
 */
public class UploadFileAdapter extends BaseAdapter {
    /**
     * Public, held by reference and read on every getView call, so edits show only after a
     * refresh.
     */
    public List<FileBean> urlList = new ArrayList<>();

    public Context context;

    public interface OnItemClickListener {
        void onPreview(int position, ImageView imageView);

        void onClear(int position);

        /**
         * Takes a position and a new name for that entry.
         */
        void onUpdateName(int position, String name);
    }

    private OnItemClickListener onItemClickListener;

    class ViewHolder {
        public ImageView img_feedback, img_feedback_clear;
        public TextView tv_name;
    }

    public UploadFileAdapter(Context context, List<FileBean> urlList) {
        this.context = context;
        this.urlList = urlList;
    }


    @Override
    public int getCount() {
        // Exactly ten entries show as nine rows; 9 or 11 entries are shown in full.
        return urlList.size() == 10 ? 9 : urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UploadFileAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new UploadFileAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, null);

            holder.img_feedback =  convertView.findViewById(R.id.img_feedback);
            holder.img_feedback_clear =  convertView.findViewById(R.id.img_feedback_clear);
            holder.tv_name =  convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (UploadFileAdapter.ViewHolder) convertView.getTag();
        }

        FileBean fileBean = urlList.get(position);
        // A FileBean without an image gets the add-camera drawable instead.
        if (fileBean.getImg() == null) {
            MyGlide.showListSmallImage(context, R.drawable.ic_add_camera, holder.img_feedback);
        }else{
            MyGlide.showListSmallImage(context, fileBean.getImg(), holder.img_feedback);
        }
        // The name is set on every bind, so a recycled cell never keeps a previous file's name.
        holder.tv_name.setText(fileBean.getName());

        // Clear is hidden on the last list entry only; with 3 entries, position 2 has no clear
        // button.
        holder.img_feedback_clear.setVisibility(position == urlList.size() - 1 ? View.GONE : View.VISIBLE);
        holder.img_feedback_clear.setOnClickListener(v -> {
            // The callback is optional; without one the tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onClear(position);
            }
        });
        holder.img_feedback.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPreview(position, holder.img_feedback);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
