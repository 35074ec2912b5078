/*
 * Template fragment whose onCreateView runs the subclass setup steps in a fixed order before
 * handing the view back.
 */
package com.torvevex.space.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates setView(), then calls init(view), initData(savedInstanceState) and initClick().
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(setView(), container, false);
        // getView() still returns null at this point, so init must look up children through its
        // argument.
        init(view);
        initData(savedInstanceState);
        initClick();
        return view;
    }

    public abstract void init(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initClick();

    protected abstract int setView();
}
