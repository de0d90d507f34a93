/*
 * Template fragment: onCreateView inflates getLayout(), hands the new root to initView, then calls
 * initData and then initClick, so subclasses can rely on their views existing before data and
 * listeners are set.
 */
package com.garvora.app.newbase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 与 NewBaseActivity 相同的模板：onCreateView 加载 getLayout()，再依次调用 initView、initData、initClick。
 */
public abstract class NewBaseFragment extends Fragment {

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        initData();
        initClick();
        return view;
    }
}
