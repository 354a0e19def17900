/*
 * Confirms a completed booking or payment for an activity order. intView stores the launching
 * intent and its "type" extra and finds the views. initData then picks the title from that type,
 * requests the payment summary for type "1", and afterwards requests the order detail whenever the
 * user is logged in. Both server answers come back through getdata, which fills in either the
 * guide, sn, phone, time and amount, or the title, time and amount of the first order entry.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.ActivityOrderBean;
import com.dorlavex.cloudtourism.bean.SuccessBean;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.util.IntentUtil;

/*显示报名成功*/
public class ActivityBookSuccessfulActivity extends BaseActivity {
    private static final int CODE_ACTIVITYORDERDETAIL = 0;
    private static final int CODE_SUCCESSFUL = 1;
    private String orderSn;
    private String fromType;
    private Intent intent;
    private TextView orderNum;
    private TextView Touristguide;
    private TextView timeNum;
    private TextView phoneNum;
    private TextView payPriceNum;
    private TextView activityTitle;
    private TextView payAmount;
    private TextView bookTime;
    private ActivitysController activitysController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_activitybooksuccessful);
        getParam();
        orderNum = (TextView) findViewById(R.id.orderNum);
        Touristguide = (TextView) findViewById(R.id.Touristguide);
        phoneNum = (TextView) findViewById(R.id.phoneNum);
        timeNum = (TextView) findViewById(R.id.timeNum);
        payPriceNum = (TextView) findViewById(R.id.payPriceNum);
        activityTitle = (TextView) findViewById(R.id.textView4);
        payAmount = (TextView) findViewById(R.id.textView5);
        bookTime = (TextView) findViewById(R.id.textView6);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setRightImageGone();
    }

    @Override
    public void initData() {

        activitysController = new ActivitysController();
        activitysController.setDataListener(this);

        if ("orderbook".equals(fromType)) {  //标识 活动详情报名
            // For "orderbook" the sn comes straight from the intent and is shown at once; no
            // summary request is made.
            orderSn = intent.getStringExtra("orderSn");
            setCenterText("报名成功");
            orderNum.setText(orderSn);

        } else if ("1".equals(fromType)) { //标识 返回订单支付

            // For "1" the guide, sn, phone, time and amount views are filled only when the
            // CODE_SUCCESSFUL response reaches getdata.
            setCenterText("支付成功");
            orderSn = intent.getStringExtra("orderSn");
            activitysController.getOrderSuccessful(CODE_SUCCESSFUL, orderSn);
        } else {
            ShowTostShort("未知来源");
        }
        // Runs after each branch, including the unknown-source one.
        startDetail();
    }

    /*前往订单管理*/
    public void setClick(View view) {
        Bundle  bundle = new Bundle();
        // AllOrdersManageActivity receives "activity" under the key "activity".
        bundle.putString("activity","activity");
        IntentUtil.getIntents().Intent(ActivityBookSuccessfulActivity.this,AllOrdersManageActivity.class,bundle);
    }

    private void startDetail() {
        dialogShow("加载中...");
        // The loading dialog stays up until endDetail dismisses it.
        if (MyApplications.getApplication().getLoginStatus()) {
            activitysController.getOrderDetails(CODE_ACTIVITYORDERDETAIL, orderSn, MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }

    }

    private void endDetail(ActivityOrderBean bean) {
        dismissDialog();
        // Code 0 fills the views from the first entry only, so data with two orders shows the
        // first title, and an empty or null list leaves the views as laid out. Any other code
        // shows the server message and closes the screen.
        int returnCode = bean.getCode();
        if (returnCode == 0) {
            if (null != bean.getData() && !bean.getData().isEmpty()) {
                activityTitle.setText(bean.getData().get(0).getTitle());
                bookTime.setText("预约时间:" + bean.getData().get(0).getDatetime());
                payAmount.setText("支付金额:" + bean.getData().get(0).getOrderamount());
            }
        } else {
            ShowTostShort(bean.getMsg());
            finish();
        }
    }

    private void getParam() {
        // Called from intView so that intent and fromType are set before initData reads them.
        intent = getIntent();
        fromType = intent.getStringExtra("type");//標識 订单页跳转
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            case CODE_ACTIVITYORDERDETAIL:
                endDetail((ActivityOrderBean) aClass);
                break;
            case CODE_SUCCESSFUL:
                SuccessBean successBean = (SuccessBean) aClass;
                Touristguide.setText(successBean.getData().getGuideName());
                orderNum.setText(successBean.getData().getOrderSn());
                phoneNum.setText(successBean.getData().getGuideMobilePhone());
                timeNum.setText(successBean.getData().getTravelTime());
                payPriceNum.setText(successBean.getData().getOrderAmount());
                break;
        }

    }
}
