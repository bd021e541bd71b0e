/*
 * Loading dialog built through a nested Builder. create() inflates the my_dialog_loading layout,
 * puts the message in its text view and applies the builder's two cancel flags. create(View)
 * instead shows the caller's view with the transparent style and is never cancelable, ignoring
 * those flags.
 */
package com.dranerio.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 描述：加载中对话框
 */
public class MyLoadingDialog extends Dialog {
    public MyLoadingDialog(Context context) {
        // A theme id of 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    private MyLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private String message;//消息内容
        /**
         * By default the back key cancels the dialog and a touch outside it does not.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = false;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public MyLoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, since setContentView attaches the view to the dialog
            // window.
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.my_dialog_loading, null);
            TextView tv_loading = view.findViewById(R.id.tv_loading);
            // A message never set stays null, and TextView shows null as empty text.
            tv_loading.setText(message);
            MyLoadingDialog loadingDialog = new MyLoadingDialog(context, R.style.my_dialog_loading);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }

        public MyLoadingDialog create(View view) {
            MyLoadingDialog loadingDialog = new MyLoadingDialog(context, R.style.my_dialog_transparent);
            loadingDialog.setContentView(view);
            // Neither the back key nor an outside touch can close this dialog, so the caller must
            // dismiss it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            return loadingDialog;
        }
    }
}
