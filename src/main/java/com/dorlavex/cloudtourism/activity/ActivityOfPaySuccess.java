/*
 * Shows the payment result screen and sends the user on from it. The order id comes from the
 * "orderId" string extra, or from the stored "WXpayorderid" value when that extra is missing, and
 * the pay type comes from the stored "WXpaytype" value. The confirm button returns to
 * ActivityDisney. The transaction-details link opens OrderActivity with both values if the user is
 * logged in, and LoginActivity if not.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

/**
 * 支付成功
 */

public class ActivityOfPaySuccess extends BaseActivity {
    /**
     * Keeps its default of 0 when the id string cannot be parsed as an int.
     */
    private int orderId;
    private int type;
    private Button btn_sure;
    private TextView tv_jymx;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        // 获取订单ID
        String id = getIntent().getExtras().getString("orderId");
        if (id == null){
            id = (String) SharedPreferencesUtils.getParam(ActivityOfPaySuccess.this,"WXpayorderid","");
        }
        // A non-numeric id throws NumberFormatException, which is printed here, and orderId stays
        // 0 instead of the screen failing.
        try {
            orderId = Integer.parseInt(id);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // 获取支付类型
        type = (int) SharedPreferencesUtils.getParam(ActivityOfPaySuccess.this,"WXpaytype",0);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_jymx = (TextView) findViewById(R.id.tv_jymx);
        btn_sure.setOnClickListener(this);
        tv_jymx.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        setCenterText("支付结果");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sure:
                Intent intent = new Intent();
                intent.setClass(ActivityOfPaySuccess.this, ActivityDisney.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // CLEAR_TOP closes the activities stacked above ActivityDisney in the task, so
                // Back does not lead to this result screen.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_jymx:
                // Order details need a login. OrderActivity reads the values as ints under
                // "orderId" and "otype".
                if (MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()) {
                    Intent intent_order = new Intent(ActivityOfPaySuccess.this, OrderActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("orderId", orderId);
                    bundle1.putInt("otype", type);
                    intent_order.putExtras(bundle1);
                    startActivity(intent_order);
                } else {
                    IntentUtil.getIntents().Intent(ActivityOfPaySuccess.this, LoginActivity.class, null);
                }
                break;
        }
    }
}
