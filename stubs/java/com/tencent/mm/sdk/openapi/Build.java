// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): the lowest WeChat API level that can pay.
package com.tencent.mm.sdk.openapi;

public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;
}
