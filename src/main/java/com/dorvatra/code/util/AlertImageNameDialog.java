package com.dorvatra.code.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvatra.code.R;

/**
 * Shows a picked picture and asks for its name. The positive listener gets the button with the
 * typed name (a String) as its tag.
 */
public class AlertImageNameDialog {
    private Context context;
    private Dialog dialog;
    private ImageView img_src;
    private EditText et_name;
    private Button btn_neg;
    private Button btn_pos;

    public AlertImageNameDialog(Context context) {
        this.context = context;
    }

    public AlertImageNameDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_image_name_dialog, null);
        img_src = view.findViewById(R.id.img_src);
        et_name = view.findViewById(R.id.et_name);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    public AlertImageNameDialog setImgSrc(String localPath) {
        Glide.with(context).load(localPath).into(img_src);
        return this;
    }

    public AlertImageNameDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(et_name.getText().toString());
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertImageNameDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
