/*
 * Base for fragments that build their view once and keep it: onCreateView calls bindLayout,
 * initView and initData only while mRootView is null, so a later re-creation of the view returns
 * the same view and skips all three.
 */
package com.dorlavex.cloudtourism.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;

/**
 * Base of the pager fragments: bindLayout inflates mRootView, then initView and initData run.
 */
public abstract class BaseOfFragment extends Fragment implements DataStandard {
    public View mRootView;

    public abstract View bindLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = bindLayout(inflater);
            initView();
            initData();
        }
        // A kept view may still sit in the container of an earlier onCreateView; it is detached
        // first, because adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
    }
}
