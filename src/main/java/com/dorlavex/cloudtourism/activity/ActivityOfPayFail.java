/*
 * Shows a payment-failure screen with two ways out: btn_to_pay finishes this activity, and
 * tv_pay_back starts ActivityDisney. Both views send their clicks to onClick through
 * setOnClickListener(this).
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;

public class ActivityOfPayFail extends BaseActivity {

    private Button btn_to_pay;
    private TextView tv_pay_back;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_fail);
        btn_to_pay = (Button) findViewById(R.id.btn_to_pay);
        tv_pay_back = (TextView) findViewById(R.id.tv_pay_back);
        btn_to_pay.setOnClickListener(this);
        tv_pay_back.setOnClickListener(this);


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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_pay:
                // Finishing removes this screen and returns to the one below it in the task.
                finish();
                break;
            case R.id.tv_pay_back:
                // ActivityDisney is started on top of this screen. This screen is not finished, so
                // it stays in the back stack.
                startActivity(new Intent(this, ActivityDisney.class));
                break;
        }
    }
}
