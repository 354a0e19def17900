package com.dorlavex.cloudtourism.InterfaceStandard;

import android.view.View;

/**
 * 条目点击事件
 */
public interface ItemClickListener {
    /**
     * posion is the row index; subViewId identifies the tapped child view.
     */
    void onItemClick(View view, int posion);

    void onItemLongClick(View views, int posions);
    void onItemSubViewClick(View view, int subViewId);
}
