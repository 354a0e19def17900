package com.dorlavex.cloudtourism.InterfaceStandard;

import android.view.View;

/**
 * 条目点击事件
 */
public interface ItemClickListener {
    /**
     * position is the row index; subViewId identifies the tapped child view.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
    void onItemSubViewClick(View view, int subViewId);
}
