/*
 * Chained wrapper around an Android Dialog. builder() must run before any setter or show(): it
 * calls build(), which inflates the layout, finds both buttons and creates a dialog with no title
 * bar and a transparent background, and then keeps the title and message views. Each setter
 * reveals only the part it fills. Subclasses call build() with their own layout and look up their
 * extra views.
 */
package com.dorvatra.code.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatra.code.R;

/**
 * A confirm dialog built in a chain: new AlertDialog(context).builder().setTitle(..)...show().
 * A button runs its listener and then closes the dialog. The built dialog can be shown again.
 */
public class AlertDialog {
    protected Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = build(R.layout.view_alert_dialog);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        return this;
    }

    /** The dialog around a layout holding the buttons btn_neg and btn_pos. */
    protected View build(int layout) {
        // This is inflated without a parent because the dialog is the container; the size comes
        // from the LayoutParams given to setContentView.
        View view = LayoutInflater.from(context).inflate(layout, null);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 85% of the screen width
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        // A 1080-pixel wide screen, for example, gives a width of 918 pixels, and the height
        // follows the content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Color 0 is fully transparent, so the layout's own background shows in place of the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        // Title, message and buttons become visible only when set, so unset parts stay as the
        // layout leaves them.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button still works, and only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
