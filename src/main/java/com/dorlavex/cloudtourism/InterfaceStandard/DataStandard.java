package com.dorlavex.cloudtourism.InterfaceStandard;

/**
 * Request results arrive here; code tells which request aClass answers.
 */
public interface DataStandard {

    /**
     * 拿到接口数据
     * @param aClass
     * @param code 接口下标
     */
    void getdata(Object aClass, int code);
}
