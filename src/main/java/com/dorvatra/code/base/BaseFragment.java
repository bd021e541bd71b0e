/*
 * Base for fragments: onCreateView inflates getLayoutId() without attaching it to the container,
 * passes the root to initView, and then returns it, so subclasses look up their views from that
 * root. The title helpers search the given root for tv_title and tv_right, so that root must
 * contain them or the lookup returns null and the call throws.
 */
package com.dorvatra.code.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatra.code.R;

/**
 * Base of the tab fragments: inflates getLayoutId() and hands the root to initView. The title bar
 * (layout_title) lives in the fragment's own layout.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void setTitle(View root, String title) {
        TextView tv_title = root.findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    protected void setRight(View root, View.OnClickListener listener) {
        TextView tv_right = root.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(listener);
    }

    protected void startNewActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
