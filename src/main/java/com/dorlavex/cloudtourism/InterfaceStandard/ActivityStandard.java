/*
 * Declares two setup hooks an activity implements: initView and initData.
 */
package com.dorlavex.cloudtourism.InterfaceStandard;

public interface ActivityStandard {

    /**
     * 初始化布局View
     */
    void initView();

    /**
     * 改变布局View
     */
    void initData();
}
