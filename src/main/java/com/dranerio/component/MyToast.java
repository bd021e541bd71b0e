/*
 * Shows short toasts: showToast and showSuccess both show the message as the same LENGTH_SHORT
 * toast.
 */
package com.dranerio.component;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
