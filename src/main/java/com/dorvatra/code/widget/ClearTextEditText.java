/*
 * An EditText whose two constructors only pass through to EditText, so it behaves exactly as one.
 */
package com.dorvatra.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearTextEditText extends EditText {

    public ClearTextEditText(Context context) {
        super(context);
    }

    public ClearTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
