/*
 * Shows one tour-guide order's details and lets the user pay for it or request a refund. intView
 * must run before initData, since initData hides sections through views that intView looks up.
 * initData reads the "order" and "status" extras, registers the WeChat API and asks the controller
 * for the order detail. The controller answers through getdata with the request code it was given;
 * getdata either fills the views or hands payment parameters to the Alipay or WeChat flow. The
 * Alipay result comes back from a worker thread through mHandler, which shows the outcome and
 * opens the success or error screen.
 */
package com.dorlavex.cloudtourism.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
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
import com.dorlavex.cloudtourism.bean.OrderDetailBean;
import com.dorlavex.cloudtourism.bean.TouristguideorderdetailsBean;
import com.dorlavex.cloudtourism.controller.TouristguideorderdetailsController;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {
    /**
     * 图片展示
     */
    private ImageView order_status_img;
    /**
     * Sections shown or hidden by order status, first in initData and again in getdata once the
     * detail arrives.
     */
    private LinearLayout ll_order_information,ll_pay_information;
    //订单id
    private String order;
    //订单状态
    private String statusCode;
    //状态
    private TextView orderstatus;
    private TextView order_name;
    private TextView order_id;
    /**
     *出游日期
     */
    private TextView travel_date;
    private TextView travel_population;
    private TextView tv_guide_name,tv_guide_telephone,tv_guide_id;
    /**
     * 支付金额
     */
    private TextView pay_amount,pay_amounts;
    /**
     *订单时间
     */
    private TextView order_time,pay_time,pay_method,pay_methos;

    /**
     * 支付按钮
     */
    private Button pay_button;
    /**
     * Null until the CODEORDER reply arrives; onClick opens the refund screen only once it is set.
     */
    private OrderDetailBean orderDetailBean;
    private TouristguideorderdetailsController touristguideorderdetailsController;
    private TouristguideorderdetailsBean touristguideorderdetailsBean;
    private RadioGroup payradiogroup;
    private RadioButton radioButton;
    private RadioButton payradioButton_union,payradioButton_ali,payradioButton_wx;
    private LinearLayout pay_radio_button;
    /**
     * Reply to the CODEPAY request; its data holds the Alipay order string that is passed to pay.
     */
    private NullDataBean alipayReply;
    /**
     * Created and registered in initData, so SendWx depends on initData having run first.
     */
    private IWXAPI api;
    /**
     * Starts at 1 to match the Alipay button checked in intView; onCheckedChanged overwrites it
     * from the chosen button's tag.
     */
    private int payType=1;//1支付宝支付  2微信支付  0银联支付
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderdetail);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setRightImageGone();
        setCenterText("订单详情");
        statusCode=getIntent().getStringExtra("status");

        ll_pay_information=(LinearLayout)findViewById(R.id.ll_pay_information);
        ll_order_information=(LinearLayout)findViewById(R.id.ll_order_information);
        pay_button=(Button)findViewById(R.id.pay_button);
        pay_button.setOnClickListener(this);
        travel_population=(TextView)findViewById(R.id.travel_population);
        orderstatus=(TextView)findViewById(R.id.orderstatus);
        order_name=(TextView)findViewById(R.id.order_name);
        order_id=(TextView)findViewById(R.id.order_id);
        travel_date=(TextView)findViewById(R.id.travel_date);
        tv_guide_name=(TextView)findViewById(R.id.tv_guide_name);
        tv_guide_telephone=(TextView)findViewById(R.id.tv_guide_telephone);
        tv_guide_id=(TextView)findViewById(R.id.tv_guide_id);
        pay_amount=(TextView)findViewById(R.id.pay_amount);
        order_time=(TextView)findViewById(R.id.order_time);
        pay_time=(TextView)findViewById(R.id.pay_time);
        pay_radio_button=(LinearLayout)findViewById(R.id.pay_radio_button);
        order_status_img=(ImageView)findViewById(R.id.order_status_img);
        pay_amounts=(TextView)findViewById(R.id.pay_amounts);
        pay_method=(TextView)findViewById(R.id.pay_method);
        payradioButton_ali=(RadioButton)findViewById(R.id.payradioButton_union);
        payradioButton_wx=(RadioButton)findViewById(R.id.payradioButton_wx);
        payradioButton_union=(RadioButton)findViewById(R.id.payradioButton_union);
        payradiogroup=(RadioGroup)findViewById(R.id.payradiogroup);
        // The default is checked before the listener is attached, so this check does not fire the
        // listener and payType keeps its initial 1.
        payradiogroup.check(R.id.payradioButton_ali);
        payradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int radioButtonId = group.getCheckedRadioButtonId();
                    radioButton = (RadioButton)findViewById(radioButtonId);
                    // Each button's tag must be an integer string such as "2". A tag that does not
                    // parse throws NumberFormatException, and a missing tag throws
                    // NullPointerException.
                    payType=Integer.valueOf(radioButton.getTag().toString());
            }
        });

    }
    /**
     * Request codes passed to the controller and echoed back to getdata, so replies to different
     * requests can be told apart.
     */
    private final int  CODEORDER=1;
    private final int CODEPAY=2;
    private final int CODEDELECT=3;
    private final int CODEWXPAY=4;
    private final int PAYBACKCODE=5;
    @Override
    public void initData() {
        order=getIntent().getStringExtra("order");
        touristguideorderdetailsController=new TouristguideorderdetailsController();
        touristguideorderdetailsController.setDataListener(this);
        // The loading dialog stays up until getdata runs, which dismisses it for every reply code.
        dialogShow(getResources().getString(R.string.loading_data));
        api=WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        api.registerApp(Constants.WXAPPID);
        // A switch on a null String throws, so the "status" extra must be present. A value not
        // listed here leaves both sections visible.
        switch (statusCode){
            case "0"://待付款
                ll_pay_information.setVisibility(View.GONE);
                break;
            case "1":
                ll_order_information.setVisibility(View.GONE);
                //已完成(正在进行)
                break;
            case "2":
                //已退款(已完成订单)
                ll_pay_information.setVisibility(View.GONE);
                ll_order_information.setVisibility(View.GONE);
                break;
            case "3"://待游玩
                ll_pay_information.setVisibility(View.GONE);
                break;
            case "4": //已取消(已取消订单)
                ll_pay_information.setVisibility(View.GONE);
                break;
            case "5": //退款中
                break;
        }
        // Sent after the sections are hidden; the reply reaches getdata under CODEORDER.
        touristguideorderdetailsController.orderdetail(CODEORDER,order);
    }

    /**
     * 获取IP
     * @return
     */
    public String getLocalIpAddress() {
        // Returns the device's WiFi IPv4 address as dotted text; the WeChat payment request sends
        // it along with the order.
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        //判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);
        return ip;
    }

    /**
     * WifiInfo packs the address with the first octet in the lowest byte, so the octets are read
     * from low to high: 0x0101A8C0 gives 192.168.1.1. The last term parses as (i >> 24) & 0xFF,
     * and the mask drops the sign bits that the arithmetic shift copies in when the top octet is
     * 128 or more.
     */
    private String intToIp(int i) {
        return (i & 0xFF ) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                ( i >> 24 & 0xFF) ;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.pay_button:
                // Nothing happens without the "order" extra.
                if (order!=null){
                   // statusCode comes from the "status" extra and must not be null here. Only "0"
                   // (unpaid) starts a payment. A payType of 0 sends nothing.
                   if (statusCode.equals("0")) {
                    if (payType == 1) {
                        // The user id comes from the logged-in session, so loginStatus must hold a
                        // user. The controller replies under CODEPAY.
                        touristguideorderdetailsController.pay(CODEPAY,order,MyApplications.loginStatus.getUserBean().getData().getId()+"");
                    } else if (payType == 2) {
                        // The controller replies under CODEWXPAY with the raw JSON that SendWx
                        // reads.
                        touristguideorderdetailsController.Wxpay(CODEWXPAY, order, MyApplications.loginStatus.getUserBean().getData().getId() + "", getLocalIpAddress());
                    }
                       break;
                   }
                    // Any status other than "0" is treated as a refund request. The refund screen
                    // opens only after the order detail has loaded, and it carries the amount, the
                    // first service's guide id and the order id.
                    ShowTostShort("申请退款");
                   if (orderDetailBean !=null){
                       Bundle bundle = new Bundle();
                       bundle.putDouble("orderAmount", orderDetailBean.getData().getOrderAmount());
                       bundle.putInt("guideId", orderDetailBean.getData().getService()[0].getGuideid());
                       bundle.putString("orderId", order);
                       IntentUtil.getIntents().Intent(this,PayBackActivity.class,bundle);
                   }
                }
                break;
        }
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        dismissDialog();
        switch (code){
            // The status text and the button layout come from the "status" extra, not from the
            // reply; only the detail fields are read from the reply.
            case CODEORDER:
                orderDetailBean= (OrderDetailBean) data;
                orderstatus.setText(StringUtil.getInstance().getOrderStatus(statusCode));
                order_id.setText(orderDetailBean.getData().getOrderSn());
                if (orderDetailBean.getData().getService()!=null&&orderDetailBean.getData().getService().length>0){
                    order_name.setText(orderDetailBean.getData().getService()[0].getText());
                }
                travel_date.setText(orderDetailBean.getData().getTravelTime());
                travel_population.setText(orderDetailBean.getData().getPlayerNum()+"");
                tv_guide_name.setText(orderDetailBean.getData().getGuideName());
                tv_guide_telephone.setText(orderDetailBean.getData().getGuideMobilePhone());
                tv_guide_id.setText(orderDetailBean.getData().getNum());
                // Shows the payment method the user has selected locally, not one from the reply.
                pay_method.setText(StringUtil.getInstance().getPayType(payType));
                pay_amounts.setText(orderDetailBean.getData().getOrderAmount()+"");
                pay_amount.setText(orderDetailBean.getData().getOrderAmount()+"");
                order_time.setText(orderDetailBean.getData().getPaytime());
                pay_time.setText(orderDetailBean.getData().getPaytime());
                // Repeats the visibility choices from initData and, for unpaid orders, reveals the
                // pay button and the payment choice. Statuses "2" and "5" keep the layout's
                // defaults.
                if (statusCode.equals("0")){
                    order_status_img.setImageResource(R.drawable.daizhifu);
                    ll_pay_information.setVisibility(View.GONE);
                    pay_button.setVisibility(View.VISIBLE);
                    pay_radio_button.setVisibility(View.VISIBLE);
                    pay_button.setText("立即支付");
                }else if (statusCode.equals("1")){
                    pay_button.setText("申请退款");
                    ll_order_information.setVisibility(View.GONE);
                }else if (statusCode.equals("3")){
                    ll_order_information.setVisibility(View.GONE);

                }else if (statusCode.equals("4")){
                    ll_order_information.setVisibility(View.GONE);
                }
                break;
            case CODEPAY:
                alipayReply= (NullDataBean) data;
                if (alipayReply!=null){
                    // The server-built Alipay order string goes straight to pay, which runs the
                    // SDK off the main thread.
                    pay(alipayReply.getData().getAlipayParam());
                }
                break;
            case CODEWXPAY:
                // The controller hands back the raw JSON reply; SendWx reads its "data" object.
                JSONObject jsonObject= (JSONObject) data;
                SendWx(jsonObject);
                break;
        }
    }

    // sdk交易返回
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // PaySuccessActivity receives type "1" and this order's id as orderSn.
                        Bundle bundle = new Bundle();
                        bundle.putString("type","1");
                        bundle.putString("orderSn", order);
                        IntentUtil.getIntents().Intent(OrderDetailActivity.this, PaySuccessActivity.class, bundle);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // The error screen opens with no extras.
                            IntentUtil.getIntents().Intent(OrderDetailActivity.this, PayErrorActivity.class, null);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    public void SendWx(JSONObject object){
        // The support check only decides whether to show the toast; execution continues to build
        // and send the request either way.
        boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.sdk.openapi.Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toast.makeText(this, "请打开微信 或更新到最新版本", Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        try {
            // Every field is read with getString, so a missing key throws JSONException. That
            // exception is caught below, and then nothing is sent to WeChat.
            JSONObject json =object.getJSONObject("data");

            // The order number is stored in a static field of WXPayEntryActivity before the
            // request goes out.
            WXPayEntryActivity.order = json.getString("orderSn");
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void pay(final String info) {
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread. Its
        // result string is handed to mHandler instead of touching views from the worker thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                String result = alipay.pay(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
