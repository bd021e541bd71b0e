/*
 * Shows a loading dialog with a transparent window and a text label, kept in one static slot so
 * callers share a single instance. getInstance builds it from the given or current activity, and
 * rebuilds it only when the slot is empty or its activity is finishing. showDialog and
 * cancelDialog then act on that slot, and cancelDialog empties it. Touches are consumed and the
 * back key is ignored while it shows.
 */
package com.dorvatra.code.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.other.MyActivityManager;

public class LoadingDialog extends Dialog {
    /**
     * Shared instance. showDialog and cancelDialog use this field rather than the receiver, so
     * they act on whichever dialog getInstance last built.
     */
    private static LoadingDialog loadingDialog;
    private TextView tv_text;

    public LoadingDialog(Context context) {
        super(context);
        if (getWindow() != null) {
            // Color 0 is fully transparent, so only the layout's own background is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            setContentView(R.layout.dialog_loadding);
            tv_text = findViewById(R.id.tv_text);
            tv_text.setText("正在加载");
            setCanceledOnTouchOutside(true);

        }
    }

    public static LoadingDialog getInstance() {
        if (loadingDialog == null || loadingDialog.isOnFinishedActivity()) {
            // Built from the activity MyActivityManager reports as current. Later calls reuse this
            // instance until cancelDialog clears it or its activity finishes.
            loadingDialog = new LoadingDialog(MyActivityManager.getInstance().getCurrentActivity());
        }
        return loadingDialog;
    }

    public static LoadingDialog getInstance(Context context) {
        if (loadingDialog == null || loadingDialog.isOnFinishedActivity()) {
            // The context is used only when a new dialog is built; a live existing dialog keeps
            // its first context even if a different one is passed.
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }


    public LoadingDialog setMessage(String message) {
        tv_text.setText(message);
        return this;
    }

    public void showDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void cancelDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. An application context ends the
        // loop and yields null, which isOnFinishedActivity counts as not finished.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {//找到真正的Activity
            return (Activity) context;
        }
        return null;
    }

    /**
     * A dialog whose activity has finished is not reused: its window is gone, so showing it fails.
     */
    private boolean isOnFinishedActivity() {
        Activity activity = getActivity(getContext());
        return activity != null && activity.isFinishing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onBackPressed() {
        //关闭返回
    }
}
