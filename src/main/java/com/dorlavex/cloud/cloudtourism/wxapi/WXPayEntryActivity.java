/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand each incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. For payment responses it
 * reads and clears the shared static order field. On success it opens one of two success screens
 * and broadcasts the "pay" action. For every payment response it shows a result dialog and
 * finishes.
 */
package com.dorlavex.cloud.cloudtourism.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorlavex.cloudtourism.activity.ActivityOfPaySuccess;
import com.dorlavex.cloudtourism.activity.PaySuccessActivity;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    /**
     * Public and static so other screens can set it before starting a payment; an empty string
     * means no guide order is pending.
     */
    public static String order = "";
    private int otype;

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID,true);
        api.handleIntent(getIntent(), this);
        otype= (Integer) SharedPreferencesUtils.getParam(this,"WXpaytype",0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current when an existing instance is reused for a later
		// callback.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("wxrespmessage",req.openId+"    id");
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.i("wxrespmessage",resp.errCode+"");
		// 5: 微信支付回调
		if(resp.getType()== 5){
			// A guide order's sn, set before its pay request; cleared so a later spot payment is not taken for it.
			String guideOrderSn = order;
			order = "";

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("微信支付结果");
            if (resp.errCode== 0) {
                builder.setMessage("支付成功");
                Bundle  bundle = new Bundle();
                // An empty sn opens ActivityOfPaySuccess with an empty bundle; otherwise
                // PaySuccessActivity gets type "1" and the sn, so order "A1" leads to
                // PaySuccessActivity with orderSn "A1".
                if ("".equals(guideOrderSn)) {
                    IntentUtil.getIntents().Intent(this,ActivityOfPaySuccess.class,bundle);
                } else {
                    bundle.putString("type","1");
                    bundle.putString("orderSn",guideOrderSn);
                    IntentUtil.getIntents().Intent(this,PaySuccessActivity.class,bundle);
                }
                // Any receiver registered for the "pay" action hears of the success.
                sendBroadcast(new Intent("pay"));

            } else if (resp.errCode==-2) {
                builder.setMessage("取消支付");
            } else if (resp.errCode==-1) {
                builder.setMessage("网络异常");
            }
			// Error codes other than 0, -2 and -1 show a dialog with the title only.
			builder.show();
			finish();
        }
	}

}
