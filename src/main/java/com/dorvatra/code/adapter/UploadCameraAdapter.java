/*
 * Backs a grid of image thumbnails from a list of image sources of any type, each shown through
 * MyGlide with a clear button. Clear and preview taps are reported to an optional
 * OnItemClickListener. The row count is capped so a tenth entry is never displayed, and the clear
 * button is hidden on the list's last entry.
 */
package com.dorvatra.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvatra.code.R;
import com.dranerio.glide.MyGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 *
 */
public class UploadCameraAdapter extends BaseAdapter {
    /**
     * Public and kept by reference, so callers can edit it in place and then refresh the adapter.
     */
    public List<Object> urlList = new ArrayList<>();

    public Context context;

    /**
     * Both callbacks receive the position bound to the tapped view; onPreview also gets the
     * thumbnail view.
     */
    public interface OnItemClickListener {
        void onPreview(int position, ImageView imageView);

        void onClear(int position);
    }

    private OnItemClickListener onItemClickListener;

    class ViewHolder {
        public ImageView img_feedback, img_feedback_clear;
    }

    public UploadCameraAdapter(Context context, List<Object> urlList) {
        this.context = context;
        this.urlList = urlList;
    }


    @Override
    public int getCount() {
        // With exactly ten entries only nine rows are shown, so index 9 is never bound; any other
        // size, including more than ten, shows every entry.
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
        final UploadCameraAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new UploadCameraAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, null);

            holder.img_feedback =  convertView.findViewById(R.id.img_feedback);
            holder.img_feedback_clear =  convertView.findViewById(R.id.img_feedback_clear);

            convertView.setTag(holder);
        } else {
            holder = (UploadCameraAdapter.ViewHolder) convertView.getTag();
        }

        // Hides the clear button only on the last list entry: with 4 entries, position 3 has none.
        // At ten entries the last index is 9, which is not shown, so all nine rows keep their
        // button.
        holder.img_feedback_clear.setVisibility(position == urlList.size() - 1 ? View.GONE : View.VISIBLE);
        MyGlide.showListSmallImage(context, urlList.get(position), holder.img_feedback);
        // Listeners are reattached on every bind so a recycled view reports its current position.
        holder.img_feedback_clear.setOnClickListener(v -> {
            // The listener is optional; taps are ignored until setOnItemClickListener is called.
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
