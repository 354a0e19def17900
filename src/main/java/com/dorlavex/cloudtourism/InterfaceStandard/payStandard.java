/*
 * Single-method contract for starting a payment request to the backend.
 */
package com.dorlavex.cloudtourism.InterfaceStandard;

public interface payStandard {

    /**
     * 调起支付后台接口
     */
    void sendPay();
}
