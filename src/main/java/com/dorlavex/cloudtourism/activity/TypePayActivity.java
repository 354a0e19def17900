/*
 * Shows a pending order and lets the user pay for it through Alipay or WeChat Pay. intView reads
 * the amount, order id and order type from the launching intent and asks DisneyBuyController for
 * the order detail. The tap handler set in initData asks the same controller for payment
 * parameters, choosing the call by checked payment button and order type. Controller replies
 * arrive in getdata, tagged with the request code that was passed in. Depending on that code,
 * getdata fills the order fields, starts the Alipay SDK on a worker thread, or hands the
 * parameters to the WeChat API. The Alipay result comes back to mHandler, which opens the success
 * or fail screen.
 */
package com.dorlavex.cloudtourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.alipay.PayResult;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.OrderBean;
import com.dorlavex.cloudtourism.bean.PaySpotLineOrderBean;
import com.dorlavex.cloudtourism.bean.WxBean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.util.DateUtils;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

public class TypePayActivity extends BaseActivity {
    private TextView tv_out_time;
    private TextView tv_buy_number;
    private TextView tv_order_name;
    private TextView tv_order_phone;
    private TextView tv_order_number;
    private TextView tv_order_type;
    private TextView tv_pay_totle;
    private TextView tv_pay;
    private RadioButton rb_alipay;
    private RadioButton rb_WeChat_payment;
    private String money;
    private String orderId;
    /**
     * Request codes passed to each controller call and matched in getdata to tell the replies
     * apart, so their values must stay distinct.
     */
    private final int CODE_ALIPAY = 0;
    private final int CODE_ORDERDETAIL = 2;
    private final int CODEWXPAY = 4;
    private TextView tv_title_pay;
    private DisneyBuyController disneyBuyController;
    /**
     * Message.what tag for the Alipay result that pay's worker thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * WeChat API handle, created and registered with the app id in intView and used by SendWx.
     */
    private IWXAPI api;
    //订单类型 3活动订单，4线路订单，5景点门票订单
    int type;
    /**
     * Created on the activity's thread with no explicit Looper, so messages posted from the pay
     * thread are handled here on that thread, where toasts and starting activities are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw string returned by PayTask.pay, and the branches below look
                    // only at its status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(TypePayActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        // Records the order type under the same key that SendWx uses, then opens
                        // the success screen with the order id. finish removes this screen, so
                        // going back does not return to an order that is already paid.
                        SharedPreferencesUtils.setParam(MyApplications.getApplication(), "WXpaytype", type);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        IntentUtil.getIntents().Intent(TypePayActivity.this, ActivityOfPaySuccess.class, bundle);
                        finish();
                    } else {
                        // On 8000 only a toast is shown and this screen stays open. Any other
                        // status besides success counts as failure and opens the fail screen
                        // without an order id.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(TypePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            Toast.makeText(TypePayActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                    .show();
                            IntentUtil.getIntents().Intent(TypePayActivity.this, ActivityOfPayFail.class, null);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.type_pay_activity);
        tv_title_pay = findViewById(R.id.tv_title_pay);
        tv_out_time = findViewById(R.id.tv_out_time);
        tv_buy_number = findViewById(R.id.tv_buy_number);
        tv_order_name = findViewById(R.id.tv_order_name);
        tv_order_phone = findViewById(R.id.tv_order_phone);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_pay_totle = findViewById(R.id.tv_pay_totle);
        rb_alipay = findViewById(R.id.rb_alipay);
        rb_WeChat_payment = findViewById(R.id.rb_WeChat_payment);
        tv_pay = findViewById(R.id.tv_pay);
        // The launching intent must carry extras with money, orderId and type. A missing type
        // reads as 0, which matches none of the branches below, so no detail is requested.
        Bundle bundle = getIntent().getExtras();
        money = bundle.getString("money");
        orderId = bundle.getString("orderId");
        type = bundle.getInt("type");
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("支付");
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        // money is shown exactly as it was passed in and is never parsed.
        tv_pay_totle.setText("￥" + money);
        tv_pay.setOnClickListener(this);
        disneyBuyController = new DisneyBuyController();
        disneyBuyController.setDataListener(this);
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        api.registerApp(Constants.WXAPPID);
        // Every order type uses CODE_ORDERDETAIL, so getdata fills the same fields whichever
        // endpoint answered. The token comes from the logged-in user.
        if (type == 3) {
            disneyBuyController.getSpotActivityOrderDetail(CODE_ORDERDETAIL, orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
        } else if (type == 5) {
            disneyBuyController.getSpotTicketOrderDetail(CODE_ORDERDETAIL, orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
        } else if (type == 4) {
            disneyBuyController.getSpotLineOrderDetail(CODE_ORDERDETAIL, orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }

    }

    @Override
    public void initData() {
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent: the checked button picks the request, and if
                // neither is checked the tap does nothing. The Alipay calls pass "1" and
                // CODE_ALIPAY, while the WeChat calls pass "2" and CODEWXPAY, so getdata can route
                // each reply.
                if (rb_alipay.isChecked()) {
                    if (type == 3) {
                        disneyBuyController.startPaySpotActivityOrder(CODE_ALIPAY, "1", orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    } else if (type == 5) {
                        disneyBuyController.startPaySpotTicketOrder(CODE_ALIPAY, "1", orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    } else if (type == 4) {
                        disneyBuyController.startPaySpotLineOrder(CODE_ALIPAY, "1", orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    }
                }
                if (rb_WeChat_payment.isChecked()) {
                    if (type == 3) {
                        disneyBuyController.startWePaySpotActivityOrder(CODEWXPAY, "2", orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    } else if (type == 5) {
                        disneyBuyController.startWePaySpotTicketOrder(CODEWXPAY, "2", orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    } else if (type == 4) {
                        disneyBuyController.startWePaySpotLineOrder(CODEWXPAY, "2", orderId,MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    }

                }
            }
        });
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            // A null reply is skipped. Otherwise the Alipay order string inside it is handed to
            // pay.
            case CODE_ALIPAY:
                PaySpotLineOrderBean paySpotLineOrderBean = (PaySpotLineOrderBean) aClass;
                if (paySpotLineOrderBean != null)
                    pay(paySpotLineOrderBean.getData().getParams().getAlipayParam());
                break;
            case CODE_ORDERDETAIL:
                // Only the first entry of the order list supplies the date, so the list is
                // expected to be non-empty. The status label is set to pending payment without
                // being read from the reply.
                OrderBean orderBean = (OrderBean) aClass;
                tv_out_time.setText(DateUtils.toDate(orderBean.getData().getOrderList().get(0).getDate()+""));
                tv_buy_number.setText(orderBean.getData().getTotalBuyNum()+"");
                tv_order_name.setText(orderBean.getData().getBuyerName());
                tv_order_number.setText(orderBean.getData().getBuyerCardId());
                tv_order_phone.setText(orderBean.getData().getBuyerMobile());
                tv_title_pay.setText(orderBean.getData().getTitle());
                tv_order_type.setText("待支付");
                break;
            case CODEWXPAY:
                WxBean wxBean = (WxBean) aClass;
                SendWx(wxBean);
                break;
        }
    }

    public void SendWx(WxBean object) {
        // Compares the installed WeChat's supported API level with the level needed for payment.
        // When it is too low, only a warning toast is shown, and the request below is still built
        // and sent.
        boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.sdk.openapi.Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toast.makeText(this, "请打开微信 或更新到最新版本", Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        // Stores the order type and id under these keys before handing off to WeChat.
        SharedPreferencesUtils.setParam(MyApplications.getApplication(), "WXpaytype", type);
        SharedPreferencesUtils.setParam(MyApplications.getApplication(), "WXpayorderid", orderId);
        // Copies each server-provided field into the PayReq. An exception while reading the reply
        // is printed, and sendReq is then not reached.
        try {
            PayReq req = new PayReq();
            req.appId = object.getData().getParams().getAppid();
            req.partnerId = object.getData().getParams().getPartnerid();
            req.prepayId = object.getData().getParams().getPrepayid();
            req.nonceStr = object.getData().getParams().getNoncestr();
            req.timeStamp = object.getData().getParams().getTimestamp();
            req.packageValue = object.getData().getParams().getPackageX();
            req.sign = object.getData().getParams().getSign();
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * is posted to mHandler as an SDK_PAY_FLAG message.
     */
    public void pay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TypePayActivity.this);
                String result = alipay.pay(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
