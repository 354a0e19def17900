package com.dorlavex.cloudtourism.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;

/**
 * Base of the tab and list fragments: holds the inflated view, receives the controllers' replies
 * through getdata and the clicks of the views that it is set on through onClick.
 */
public class BaseFragment extends Fragment implements DataStandard, View.OnClickListener {
    public View view;
    public LayoutInflater layoutInflater;

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
    }

    @Override
    public void onClick(View v) {
    }

    public void ShowTostShort(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }
}
