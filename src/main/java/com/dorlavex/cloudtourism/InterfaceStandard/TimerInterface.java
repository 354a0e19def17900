/*
 * Callback through which a timer reports its current count as an int.
 */
package com.dorlavex.cloudtourism.InterfaceStandard;

public interface TimerInterface {

    /**
     * 回调当前计数
     *
     */
    void getCount(int count);
}
