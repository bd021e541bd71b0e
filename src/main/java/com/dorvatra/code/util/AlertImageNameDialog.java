/*
 * Builds on AlertDialog with its own layout. builder() reuses build() for the buttons and the
 * dialog, then finds the preview image and the name field. setImgSrc loads a local path into the
 * preview through Glide, and the positive button passes the typed name to the caller.
 */
package com.dorvatra.code.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvatra.code.R;

/**
 * Shows a picked picture and asks for its name. The positive listener gets the button with the
 * typed name (a String) as its tag.
 */
public class AlertImageNameDialog extends AlertDialog {
    private ImageView img_src;
    private EditText et_name;

    public AlertImageNameDialog(Context context) {
        super(context);
    }

    @Override
    public AlertImageNameDialog builder() {
        View view = build(R.layout.view_alert_image_name_dialog);
        img_src = view.findViewById(R.id.img_src);
        et_name = view.findViewById(R.id.et_name);
        return this;
    }

    public AlertImageNameDialog setImgSrc(String localPath) {
        Glide.with(context).load(localPath).into(img_src);
        return this;
    }

    @Override
    public AlertImageNameDialog setPositiveButton(String text, final View.OnClickListener listener) {
        super.setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before the caller's listener runs, so the listener can read the
                // name as (String) v.getTag() before the parent closes the dialog. An untouched
                // field gives an empty string.
                v.setTag(et_name.getText().toString());
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }
}
