/*
 * Common base for screens: onCreate clears the translucent status bar, inflates the subclass's
 * getLayoutId(), copies the activity title into tv_title when the layout has one, and only then
 * calls initView, so subclasses can find their views there. Each screen listens on the default
 * EventBus while started. On code 994 or 999 it clears the task and opens LoginActivity. onResume
 * records the screen in MyActivityManager, and the helpers wire the back button, replace the title
 * and start other screens with extras or a request code.
 */
package com.dorvatra.code.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.other.MyActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: sets the layout, wires the title bar (layout_title) and sends the user
 * back to sign-in when the server says the sign-in is no longer valid (994, 999).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that wants to draw behind the status bar calls setStatusBar(true) itself after
        // this.
        setStatusBar(false);
        setContentView(getLayoutId());
        // the title bar shows the screen's label from the manifest unless the screen sets its own
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(getTitle());
        }
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void setStatusBar(boolean isTransparent) {
        if (isTransparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so only started screens react to the sign-in
        // codes. The two calls must stay paired, because EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(Integer code) {
        if (code == 994 || code == 999) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every screen of the task, so going back
            // from sign-in can't return to the signed-out screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    protected void setBack() {
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setBack(View.OnClickListener listener) {
        // The layout must contain image_back; otherwise findViewById returns null and this call
        // throws.
        findViewById(R.id.image_back).setOnClickListener(listener);
    }

    protected void setTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    protected void startNewActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startNewActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
