package com.dorlavex.cloud.cloudtourism.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

//微信授权回调
public class WXEntryActivity extends WXCallbackActivity {

}
