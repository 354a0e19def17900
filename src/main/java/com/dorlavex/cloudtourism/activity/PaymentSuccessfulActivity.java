/*
 * Shows the result screen after signing up for or paying for an activity, chosen by the intent's
 * "type" extra that getParam reads. For "orderbook" it only shows the sn from the "orderSn" extra.
 * For "1" it asks ActivitysController for the order under CODE_SUCCESSFUL, and getdata fills the
 * guide, order, phone, time and amount views. Any other type only shows an "unknown source" toast.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.SuccessBean;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.util.IntentUtil;

public class PaymentSuccessfulActivity extends BaseActivity{
    private   static final int CODE_ACTIVITYORDERDETAIL = 0;
    private   static final int CODE_SUCCESSFUL = 1;
    /**
     * Cached by getParam during intView; initData reads extras from it, so getParam must run
     * before initData.
     */
    private Intent intent ;
    private TextView button,orderNum,touristGuide,phoneNum,timeNum,payPriceNum;
    private ActivitysController activitysController;
    private String orderSn,fromType;
    @Override
    public void intView( @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_paymentsuccessful);
        // Runs before the views are bound so that fromType and intent are set for initData.
        getParam();
        button=(TextView) findViewById(R.id.buttonstart);
        orderNum=(TextView) findViewById(R.id.orderNum);
        touristGuide=(TextView) findViewById(R.id.Touristguide);
        phoneNum=(TextView) findViewById(R.id.phoneNum);
        timeNum=(TextView) findViewById(R.id.timeNum);
        payPriceNum=(TextView) findViewById(R.id.payPriceNum);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           Bundle bundle = new Bundle();
                // Sends whatever order number is shown at that moment: the "orderSn" extra, the sn
                // from the reply, or the layout's initial text if neither has arrived.
                bundle.putString("order", orderNum.getText().toString());
                IntentUtil.getIntents().Intent(PaymentSuccessfulActivity.this,TouristguideorderdetailsSuccessActivity.class,bundle);
            }
        });
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setRightImageGone();

    }

    @Override
    public void initData() {
        activitysController = new ActivitysController();
        activitysController.setDataListener(this);
        // Calling equals on the literal keeps a missing "type" extra (null) from throwing; null
        // falls through to the unknown-source branch.
        if ("orderbook".equals(fromType)) {
            orderSn = intent.getStringExtra("orderSn");
            setCenterText("报名成功");
            // No server request is made on this path, so the guide, phone, time and amount views
            // keep their layout text.
            orderNum.setText(orderSn);
        } else if ("1".equals(fromType)) {
            setCenterText("支付成功");
            orderSn = intent.getStringExtra("orderSn");
            // The reply comes back through getdata with CODE_SUCCESSFUL.
            activitysController.getOrderSuccessful(CODE_SUCCESSFUL, orderSn);
        } else {
            ShowTostShort("未知来源");
        }
    }

    private void getParam() {
        intent = getIntent();
        fromType = intent.getStringExtra("type");
    }

    @Override
    public void getdata(@Nullable Object obj, int code) {
        super.getdata(obj, code);
        switch (code) {
            case CODE_SUCCESSFUL:
                SuccessBean successBean = (SuccessBean) obj;
                touristGuide.setText(successBean.getData().getGuideName());
                orderNum.setText(successBean.getData().getOrderSn());
                phoneNum.setText(successBean.getData().getGuideMobilePhone());
                timeNum.setText(successBean.getData().getTravelTime());
                // The amount getter's value is passed straight to setText.
                payPriceNum.setText(successBean.getData().getOrderAmount());
                break;
        }
    }
}
