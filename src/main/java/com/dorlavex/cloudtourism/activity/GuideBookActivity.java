/*
 * Books a guide for an order and takes payment for it through Alipay, WeChat or UnionPay. Order
 * details arrive as intent extras, and the controller is asked for pricing under code 0. Each
 * controller reply comes back to getdata tagged with the request code passed in. The traveller
 * count (1 to 7) and the chosen payment type are kept in fields. setPay sends the order under the
 * code for the chosen method, and getdata then hands the reply to that provider's SDK. Alipay
 * results reach mHandler from a worker thread, while UnionPay results arrive in onActivityResult.
 */
package com.dorlavex.cloudtourism.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloud.cloudtourism.wxapi.WXPayEntryActivity;
import com.dorlavex.cloudtourism.alipay.PayResult;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.Guidebook;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.GuidedtoursController;
import com.dorlavex.cloudtourism.uppayplugin.RSAUtil;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideBookActivity extends BaseActivity{
    private Guidebook guidebook;
    private GuidedtoursController guidedtoursController;
    private ImageView order_status_img,xinji1,xinji2,xinji3,xinji4,xinji5;
    private TextView orderstatus,travel_information,travel_time,
    tv_danjia,danjia_textview,bt_jia,
    bt_jian,chuxinNumber,amount;
    private EditText et_name,et_phone;
    private Button pay_button;
    private RadioGroup payradiogroup;
    private RadioButton radioButton;
    /**
     * Order number parsed from the "ordersn" intent extra in initData and sent with every payment
     * request.
     */
    private int ordersn=0;
    private String service;
    /**
     * Number of travellers, kept between 1 and 7 by the plus and minus buttons; the total shown is
     * this count times the unit price.
     */
    private int traverNum=1;
    /**
     * 1 = Alipay, 2 = WeChat, 3 = UnionPay. It starts at 1 because the Alipay button is checked
     * before the change listener is attached, so the listener does not fire for that first
     * selection.
     */
    private int payType=1;
    private String startData="",endData="";
    /**
     * Request codes handed to the controller and returned as the code argument of getdata. Code 0
     * is used for the price lookup.
     */
    private final int CODE_GUIDE_BOOK=10,
            WEIXINPAY=2,
            UNIONPAY = 3;
    /**
     * Reply to the Alipay order request; mHandler reads its order number again once payment
     * succeeds.
     */
    private NullDataBean endBook;
    private IWXAPI api;
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_guidebook);
        // The WeChat API object is created and registered here, before SendWx can use it to send a
        // pay request.
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        api.registerApp(Constants.WXAPPID);
        order_status_img = (ImageView) findViewById(R.id.order_status_img);
        orderstatus = (TextView) findViewById(R.id.orderstatus_name);
        xinji1 = (ImageView) findViewById(R.id.xinji1);
        xinji2 = (ImageView) findViewById(R.id.xinji2);
        xinji3 = (ImageView) findViewById(R.id.xinji3);
        xinji4 = (ImageView) findViewById(R.id.xinji4);
        xinji5 = (ImageView) findViewById(R.id.xinji5);
        tv_danjia = (TextView) findViewById(R.id.tv_danjia);
        chuxinNumber = (TextView) findViewById(R.id.chuxinNumber);
        amount = (TextView) findViewById(R.id.amount);
        chuxinNumber.setText(traverNum+"");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        danjia_textview = (TextView) findViewById(R.id.danjia_textview);
        travel_information = (TextView) findViewById(R.id.travel_information);
        travel_time = (TextView) findViewById(R.id.travel_time);
        payradiogroup = (RadioGroup) findViewById(R.id.payradiogroup);
        bt_jia = (TextView) findViewById(R.id.bt_jia);
        bt_jian = (TextView) findViewById(R.id.bt_jian);
        bt_jian.setOnClickListener(this);
        bt_jia.setOnClickListener(this);
        pay_button = (Button) findViewById(R.id.pay_button);
        pay_button.setOnClickListener(this);
        payradiogroup.check(R.id.payradioButton_ali);
        payradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                // 获取用户选中RadioButton的ID
                int radioButtonId = group.getCheckedRadioButtonId();
                // 根据ID获取RadioButton的实例
                radioButton =(RadioButton)findViewById(radioButtonId);
                // Each radio button's tag must be the string "1", "2" or "3", since it is parsed
                // straight into payType.
                payType=Integer.valueOf(radioButton.getTag().toString());
            }
        });
    }

    @Override
    public void initData() {
        guidedtoursController = new GuidedtoursController();
        // Controller replies are delivered to this activity's getdata.
        guidedtoursController.setDataListener(this);
        service = getIntent().getStringExtra("service");
        // The "ordersn" extra must be a numeric string, or Integer.valueOf throws and the screen
        // fails to start.
        ordersn = Integer.valueOf(getIntent().getStringExtra("ordersn"));
        startData = getIntent().getStringExtra("beginTime");
        endData = getIntent().getStringExtra("endTime");
        orderstatus.setText(getIntent().getStringExtra("name"));
        travel_information.setText(getIntent().getStringExtra("service"));
        travel_time.setText("游玩日期:"+getIntent().getStringExtra("beginTime"));
        ImageLoaderHelper.getInstance().loadImage(getIntent().getStringExtra("headImg"), order_status_img);
        // Asks for the guide text and unit price; the reply comes back to getdata as code 0.
        guidedtoursController.PayMessage(0,service);
    }
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("导游预定");
        setRightImageGone();
    }

    @Override
    public void getdata(@Nullable Object response, int code) {
        super.getdata(response, code);
        switch (code){
            case 0:
                guidebook = (Guidebook)response;
                // The reply must hold at least two entries: entry 0 supplies the description text
                // and entry 1 the unit price. The total is set to one unit price, matching the
                // starting count of one traveller.
                if( guidebook.getData() != null && guidebook.getData().get(0).getResult() != null){
                    travel_information.setText(guidebook.getData().get(0).getResult().get(0).getText());
                    tv_danjia.setText(""+guidebook.getData().get(1).getUnitPrice());
                    amount.setText(""+guidebook.getData().get(1).getUnitPrice());
                }
                break;
            case WEIXINPAY:
                // The reply is used only if the WeChat option is still the one selected; otherwise
                // it is ignored.
                if(payType==2){
                    JSONObject orderJson = (JSONObject)response;
                    Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
                    SendWx(orderJson);
                }
                break;
            case UNIONPAY:
                if(payType==3){
                    String tn = "";
                    JSONObject object= (JSONObject) response;
                    try {
                        // The transaction number is read from data.tn. If the key is missing, tn
                        // stays empty and is still passed to startPay.
                        tn = object.getJSONObject("data").getString("tn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ShowTostShort(tn);
                    // Hands the transaction number to the UnionPay plugin, which reports its
                    // result later in onActivityResult.
                    UPPayAssistEx.startPay(this,null,null,tn,"00");
                }
                break;
            case CODE_GUIDE_BOOK:
                endBook = (NullDataBean)response;
                dismissDialog();
                // Only the Alipay path goes through CODE_GUIDE_BOOK; the returned Alipay parameter
                // string is passed to pay().
                if (payType == 1) {//支付宝
                    pay(endBook.getData().getAlipayParam());
                }
                break;
        }
    }

    public void SendWx(JSONObject object)
    {
        // If the installed WeChat reports an API level below this threshold, a toast is shown, but
        // the request is still built and sent below.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (!isPaySupported)
        {
            Toast.makeText(GuideBookActivity.this, "请打开微信 或更新到最新版本", Toast.LENGTH_SHORT).show();
        }
        try {
            JSONObject json = object.getJSONObject("data");
            // The order number is stored in a static field of WXPayEntryActivity, where it can be
            // read outside this activity.
            WXPayEntryActivity.order = json.getString("orderSn");
            PayReq req = new PayReq();
            // Each PayReq field is copied from the key of the same name in the server reply. If
            // any key is missing, a JSONException skips sendReq.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_jian:
                // The count never drops below 1, so pressing minus at 1 just redraws the same
                // total.
                if(traverNum>1){
                    traverNum--;
                }
                chuxinNumber.setText(""+traverNum);
                float price2 = 0;
                if (amount.getText()!=null){
                    // tv_danjia must already hold a number, which the code 0 reply supplies. For
                    // example, a unit price of 150 and 3 travellers gives the total "450.0".
                    price2 = Float.valueOf(tv_danjia.getText().toString());
                }
                amount.setText(""+traverNum*price2);
                break;
            case R.id.bt_jia:
                // Upper limit of 7 travellers; pressing plus at 7 leaves the count unchanged.
                if(traverNum<7){
                    traverNum++;
                }
                chuxinNumber.setText(""+traverNum);
                float price = 0;
                if (amount.getText()!=null){
                    price = Float.valueOf(tv_danjia.getText().toString());
                }
                amount.setText(""+traverNum*price);
                break;
            case R.id.pay_button:
                setPay(payType);
                break;
        }
    }
    /**
     * Checks the phone first, then the name, then the login state, and shows one toast for the
     * first check that fails. The amount sent is the displayed total text, and the dates are
     * joined as "begin~end". Each method's reply returns under its own request code.
     */
    public void setPay(int payType){
        String phone = et_phone.getText().toString();
        String name = et_name.getText().toString();
        if(StringUtils.isEmpty(phone)){
           ShowTostShort("出行人手机号不能为空");
        }else if(StringUtils.isEmpty(name)){
            ShowTostShort("出行人名字不能为空");
        }else{
            if(MyApplications.getApplication().getLoginStatus()){
                UserBean userBean = MyApplications.loginStatus.getUserBean();
                switch (payType){
                    case 1://支付宝支付
                        dialogShow("确认中...");
                        guidedtoursController.Pay(CODE_GUIDE_BOOK,
                                userBean.getData().getId(),ordersn,
                                payType,phone,"lyy",amount.getText()
                                        .toString(),name,"","",
                                startData+"~"+endData,"",
                                "",traverNum,"",service);
                        break;
                    case 2://微信支付
                        guidedtoursController.WeiXinPay(WEIXINPAY,
                                userBean.getData().getId(),ordersn,
                                payType,phone,"lyy",amount.getText()
                                        .toString(),name,"","",
                                startData+"~"+endData,"",
                                "",traverNum,getLocalIpAddress(),"",service);
                        break;
                    case 3://中国银联支付
                        guidedtoursController.UnionPay(UNIONPAY,
                                userBean.getData().getId(),ordersn,
                                payType,phone,"lyy",amount.getText()
                                        .toString(),name,"","",
                                startData+"~"+endData,"",
                                "",traverNum,"",service);
                        break;
                }
            }else{
                ShowTostShort("请先登录...");
            }
        }
    }

    /**
     * Turns Wi-Fi on if it is off, then converts the current connection's integer IPv4 address to
     * text with Constants.intToIp.
     */
    public String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = Constants.intToIp(ipAddress);
        return ip;
    }
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * is posted to mHandler as message 1, so the UI work happens on the thread that owns the
     * handler.
     */
    public void pay(String info){
        Runnable  payRunnable = new Runnable(){
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(GuideBookActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GuideBookActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("type","1");
                        // Relies on endBook, which getdata set when the Alipay order reply
                        // arrived.
                        bundle.putString("orderSn",endBook.getData().getOrderSn());
                        IntentUtil.getIntents().Intent(GuideBookActivity.this,PaySuccessActivity.class,bundle);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(GuideBookActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(GuideBookActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // Any status other than "9000" or "8000" opens the error screen with
                            // no extras.
                            IntentUtil.getIntents().Intent(GuideBookActivity.this,PayErrorActivity.class,null);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent ends here and no dialog is shown.
        if (data == null) {
            return;
        }
        String str = "";
        // The UnionPay plugin reports "success", "fail" or "cancel" under the "pay_result" extra.
        // Any other value leaves str empty.
        String code = data.getExtras().getString("pay_result");
        if (code.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // The signature over the "data" string is checked with RSAUtil.verify, and the
                    // result decides which success or failure text is shown. If the JSON cannot be
                    // parsed, str stays empty.
                    boolean ret = RSAUtil.verify(dataOrg, sign, "00");
                    if (ret) {
                        // 验证通过后，显示支付结果
                        str = "支付成功！";
                    } else {
                        // 验证不通过后的处理
                        // 建议通过商户后台查询支付结果
                        str = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                // 未收到签名信息
                // 建议通过商户后台查询支付结果
                str = "支付成功！";
            }
        } else if (code.equalsIgnoreCase("fail")) {
            str = "支付失败！";
        } else if (code.equalsIgnoreCase("cancel")) {
            str = "用户取消了支付";
        }
        // The dialog appears for every non-null result, even when str is still empty.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("支付结果通知");
        alert.setMessage(str);
        alert.setInverseBackgroundForced(true);
        alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
