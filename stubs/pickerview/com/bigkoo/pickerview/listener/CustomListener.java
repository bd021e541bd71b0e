// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not on the registry):
// handed the root of the app's own picker layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
