/*
 * Feeds FileBean images to a list-style AdapterView, showing each file's name and thumbnail plus a
 * clear button. Row views are reused: on first use the ViewHolder is stored in the view's tag, and
 * on reuse it is read back from the tag. Taps on the thumbnail and on the clear button are
 * forwarded by position to an optional OnItemClickListener.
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

import java.util.List;

public class LookCameraAdapter extends BaseAdapter {
    /**
     * Public and used directly by getView.
     */
    public Context context;
    /**
     * The caller's list; its size drives getCount.
     */
    public List<FileBean> urlList;
    private OnItemClickListener onItemClickListener;

    public LookCameraAdapter(Context context, List<FileBean> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        // Exactly 10 items show only 9 rows. Any other size shows every item, so 3 gives 3 and 11
        // gives 11.
        return urlList.size() == 10 ? 9 : urlList.size();
    }

    @Override
    public Object getItem(int i) {
        return urlList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Final so the click lambdas can capture it.
        final ViewHolder viewHolder;
        View rootView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so the layout_* attributes on the item's root are not
            // applied.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_upload_image,null);
            viewHolder.img_feedback = rootView.findViewById(R.id.img_feedback);
            viewHolder.img_feedback_clear = rootView.findViewById(R.id.img_feedback_clear);
            viewHolder.tv_name = rootView.findViewById(R.id.tv_name);
            // Stored in the tag so the reuse branch can get the holder back without further
            // lookups.
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rootView = convertView;

        }
        FileBean fileBean = urlList.get(position);
        viewHolder.tv_name.setText(fileBean.getName());
        viewHolder.img_feedback_clear.setVisibility(position == urlList.size() - 1 ? View.GONE : View.VISIBLE);
        MyGlide.showListSmallImage(context, urlList.get(position).getImg(), viewHolder.img_feedback);
        viewHolder.img_feedback_clear.setVisibility(View.GONE);
        viewHolder.img_feedback_clear.setOnClickListener(v -> {
            // Taps are ignored until a listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onClear(position);
            }
        });
        viewHolder.img_feedback.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Passes the ImageView along with the position so the listener can work with the
                // exact view that was tapped.
                onItemClickListener.onPreview(position, viewHolder.img_feedback);
            }
        });
        return rootView;
    }


    class ViewHolder {
        public ImageView img_feedback;
        public ImageView img_feedback_clear;
        public TextView tv_name;

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Host callbacks for a tap on the thumbnail (preview) and on the clear button.
     */
    public interface OnItemClickListener {
        void onPreview(int position, ImageView imageView);

        void onClear(int position);
    }



}
