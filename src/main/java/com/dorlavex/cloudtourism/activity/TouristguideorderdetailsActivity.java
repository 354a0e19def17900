/*
 * Shows one tour-guide order, fetched by the order id from the launching intent, and lets the user
 * pay it through Alipay or WeChat or cancel it. Each controller request is tagged with one of the
 * CODE constants, and the reply comes back through getdata under the same code, where it either
 * fills the views or starts a payment. An Alipay payment runs on a worker thread and reports back
 * through mHandler on the main thread. A WeChat payment is handed to the WeChat app through api,
 * after the order number is stored in the static WXPayEntryActivity.order.
 */
package com.dorlavex.cloudtourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloud.cloudtourism.wxapi.WXPayEntryActivity;
import com.dorlavex.cloudtourism.alipay.PayResult;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.TouristguideorderdetailsBean;
import com.dorlavex.cloudtourism.controller.TouristguideorderdetailsController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristguideorderdetailsActivity extends BaseActivity{
    /**
     * Request code for the order-details fetch; getdata tells replies apart by these codes, so
     * CODEORDER, CODEPAY, CODECANCEL and CODEWXPAY must stay distinct.
     */
    private final int CODEORDER=1;

    private TouristguideorderdetailsController touristguideorderdetailsController;
    private TouristguideorderdetailsBean touristguideorderdetailsBean;

    private TextView name,price,yudingren,phoneNum,dingdanPrice,payPrice,nums,daifukuan,conten,adds;
    private  Button button,noPay;
    /**
     * Order id from the "order" intent extra; it is null when the extra is absent, and then the
     * submit button does nothing.
     */
    private String order;
    /**
     * Reply to the Alipay request; its data carries the parameter string that is passed to pay.
     */
    private NullDataBean alipayReply;
    private final int CODEPAY=2;
    private final int CODECANCEL=3;
    private  final  int CODEWXPAY = 4;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    /**
     * Chosen payment method, parsed from the checked radio button's tag; it stays 0 until the user
     * picks one, and submit acts only on 1 (Alipay) or 2 (WeChat).
     */
    private  int  payType;
    /**
     * WeChat API handle, created and registered with the app id in intView, before any payment
     * request can be sent.
     */
    private  IWXAPI api;

    private ImageView headImage;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderdetails);
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        api.registerApp(Constants.WXAPPID);
        name=(TextView)findViewById(R.id.name);
        price=(TextView)findViewById(R.id.price);
        adds=(TextView)findViewById(R.id.adds);
        headImage = (ImageView) findViewById(R.id.imageView6);
        yudingren=(TextView)findViewById(R.id.yudingren);
        phoneNum=(TextView)findViewById(R.id.phoneNum);
        dingdanPrice=(TextView)findViewById(R.id.dingdanPrice);
        payPrice=(TextView)findViewById(R.id.payPrice);
        nums=(TextView)findViewById(R.id.nums);
        daifukuan=(TextView)findViewById(R.id.daifukuan);
        conten=(TextView)findViewById(R.id.conten);
        button = (Button) findViewById(R.id.btn_tourbookoption_submit);
        noPay = (Button) findViewById(R.id.Nopay);
        radioGroup = (RadioGroup) findViewById(R.id.payradiogroup);
        button.setOnClickListener(this);
        noPay.setOnClickListener(this);
        initTitleBar();
    }

    @Override
    public void initData() {
        // The loading dialog stays up until getdata receives the CODEORDER reply and dismisses it.
        dialogShow("加载中...");
        setCenterText("订单详情");
        setLeftImage(R.mipmap.fanhui);
        order=getIntent().getStringExtra("order");
        touristguideorderdetailsController=new TouristguideorderdetailsController();
        touristguideorderdetailsController.setDataListener(this);
        touristguideorderdetailsController.orderdetails(CODEORDER,order);


        // radioGroup was looked up in intView, which has to run before this line for the listener
        // to attach.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                // The tag must hold an integer string: tag "2" gives payType 2 and selects WeChat;
                // a non-numeric tag makes Integer.valueOf throw NumberFormatException.
                radioButton = (RadioButton) findViewById(radioButtonId);
                //获取对应的值
                payType =  Integer.valueOf(radioButton.getTag().toString());
                ShowTostShort(payType+"");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_tourbookoption_submit:
                if (order != null){
                    if (payType == 1){
                        // Alipay path: asks the server for payment parameters using the order id
                        // and the logged-in user's id, so MyApplications.loginStatus must hold a
                        // user; the reply returns under CODEPAY.
                        touristguideorderdetailsController.pay(CODEPAY,order,MyApplications.loginStatus.getUserBean().getData().getId()+"");
                    }else if (payType == 2){
                        // WeChat path: also sends the device's Wi-Fi IP from getLocalIpAddress;
                        // the reply returns under CODEWXPAY as a JSONObject.
                        touristguideorderdetailsController.Wxpay(CODEWXPAY,order,MyApplications.loginStatus.getUserBean().getData().getId()+"",getLocalIpAddress());
                    }
                }

                break;
            case R.id.Nopay:
                // Passes the order id and the flag 2 as given; the reply comes back under
                // CODECANCEL, which only super.getdata handles.
                touristguideorderdetailsController.cancelOrDeleteOrder(CODECANCEL,order,2);
                break;
        }
    }

    @Override
    public void getdata(@Nullable Object object, int code) {
        super.getdata(object, code);
        switch (code){
            case CODEORDER:
                // The cast assumes the controller returns this bean for CODEORDER, and only the
                // first entry of its data list is shown.
                touristguideorderdetailsBean=(TouristguideorderdetailsBean)object;

                ImageLoaderHelper.getInstance().loadImageTouXiang( touristguideorderdetailsBean.getData().get(0).getHeadpic(), headImage);


                yudingren.setText(touristguideorderdetailsBean.getData().get(0).getNickname());
                phoneNum.setText(touristguideorderdetailsBean.getData().get(0).getTel());
                dingdanPrice.setText(touristguideorderdetailsBean.getData().get(0).getServiceamount());
                payPrice.setText(touristguideorderdetailsBean.getData().get(0).getTotalprice());
                nums.setText("订单号:"+touristguideorderdetailsBean.getData().get(0).getOrdersn());
                conten.setText( touristguideorderdetailsBean.getData().get(0).getTraveltime());
                //收款单位
                name.setText(touristguideorderdetailsBean.getData().get(0).getName());
                price.setText(touristguideorderdetailsBean.getData().get(0).getTotalprice());
                adds.setText(touristguideorderdetailsBean.getData().get(0).getAddress());
                // Maps status codes to labels: "0" awaiting payment, "1" booked, "2" cancelled,
                // "3" completed; any other value leaves the label's text unchanged.
                switch (touristguideorderdetailsBean.getData().get(0).getStatus()){
                    case "0":
                        daifukuan.setText("等待支付");
                        break;
                    case "1":
                        daifukuan.setText("预定成功");
                        break;
                    case "2":
                        daifukuan.setText("取消订单");
                        break;
                    case "3":
                        daifukuan.setText("已完成");
                        break;

                }

                dismissDialog();
                break;
            case CODEPAY:
                alipayReply =(NullDataBean) object;
                // A null reply skips payment, so nothing further happens after the click.
                if (alipayReply != null){
                    pay(alipayReply.getData().getAlipayParam());
                }
                break;
            case CODEWXPAY:

                JSONObject  jsonObject = (JSONObject)object;
                SendWx(jsonObject);
                break;
        }
    }

    public void  SendWx(JSONObject object){
        // Compares the installed WeChat app's API level with the minimum level that supports
        // payment.
        boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.sdk.openapi.Build.PAY_SUPPORTED_SDK_INT;
        // Only warns; execution continues, and the request below is still built and sent.
        if (!isPaySupported){
            Toast.makeText(TouristguideorderdetailsActivity.this, "请打开微信 或更新到最新版本", Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(TouristguideorderdetailsActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
        //发起支付请求
        try{
            JSONObject json = object.getJSONObject("data");
            // The order number goes into a static field of WXPayEntryActivity, which is state
            // shared outside this activity.
            WXPayEntryActivity.order=json.getString("orderSn");
            PayReq req = new PayReq();
            // Each field is copied from the reply key of the same role; any missing key throws
            // JSONException, which is caught below, and then sendReq is never reached.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            api.sendReq(req);
        }catch(JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Message code for Alipay results on mHandler; it is separate from the controller codes, so
     * sharing the value 1 with CODEORDER causes no clash.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string that PayTask returned into its result and
                    // its status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(TouristguideorderdetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        // The success screen gets type "1" and the order id under "orderSn".
                        bundle.putString("type","1");
                        bundle.putString("orderSn",order);
                        IntentUtil.getIntents().Intent(TouristguideorderdetailsActivity.this, PaySuccessActivity.class,bundle);
                    } else {
                        // Status "8000" only shows a pending message and stays on this screen; any
                        // other status shows a failure message and opens PayErrorActivity with no
                        // extras.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(TouristguideorderdetailsActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(TouristguideorderdetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            IntentUtil.getIntents().Intent(TouristguideorderdetailsActivity.this,PayErrorActivity.class,null);
                        }
                    }
                    break;
                }
            }
        }
    };

    public void pay(String info){
        // PayTask.pay returns only when the payment flow ends, so it runs on a new thread, and its
        // result is posted to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(TouristguideorderdetailsActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info, true);

                Message msg = new Message();
                // what = SDK_PAY_FLAG routes the message to the matching case in
                // mHandler.handleMessage.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Returns the device's Wi-Fi IP address: the int from WifiInfo.getIpAddress is turned into
     * text by Constants.intToIp.
     */
    public String getLocalIpAddress(){
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()){
            // If Wi-Fi is off it is switched on, and the connection info is then read right away,
            // without waiting for a connection.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String  ip =Constants.intToIp(ipAddress);
        return ip;
    }
}
