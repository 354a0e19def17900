/*
 * Books a tour guide passed in as JSON, keeps a running total, and starts one of three payment
 * SDKs. The total is the number of days times the guide's daily rate, plus the price of the chosen
 * insurance. startBook checks the form and the login state. Controller replies arrive in getdata,
 * keyed by request code. A booking reply starts Alipay on a worker thread, and its result is
 * posted back to mHandler. Other codes build a WeChat PayReq or launch UnionPay with the returned
 * tn. onActivityResult handles both the calendar dates (request codes 1 and 2) and the UnionPay
 * result.
 */
package com.dorlavex.cloudtourism.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.alipay.PayResult;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.TourGuideBean;
import com.dorlavex.cloudtourism.calendarlib.CalendarSelectorActivity;
import com.dorlavex.cloudtourism.controller.GuidedtoursController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 订单页面
 */

public class OrderformActivity extends BaseActivity {
    /**
     * Request code that the controller echoes back to getdata for the booking reply. It shares one
     * int space with WEIXINPAY and UNIONPAY, so the three values must stay distinct.
     */
    private final int CODE_GUIDE_BOOK =0;//导游预定
    private final int WEIXINPAY=2;//微信支付
    private final int UNIONPAY=3;//银联支付
    private final int SUCCESS = 1;
    /**
     * Set from the tag of the checked payment radio button. 0 means no method is chosen, and
     * startBook refuses to submit. getdata compares it with 1 for Alipay and 3 for UnionPay.
     */
    private int payType = 0;
    private TextView etTourbookStartdate;//出发日期
    private TextView etTourbookEnddate;//返回日期
    private TextView onePrice;//每日价格
    private TextView payPrice;//支付价格
    /**
     * Tag value of the checked insurance radio button. setSumPrice adds it once to the total; it
     * is not multiplied by the day count.
     */
    private int insurancePrice;
    private ImageView ivTourbookoptionGuideheadimg;//导游头像
    private EditText etTourbookName;//联系人姓名
    private EditText etTourbookMobile;//联系人电话
    private EditText etTourbookAddress;//接待团地点
    private EditText etTourbookInsureName;//保险人姓名
    private EditText etTourbookInsureIdcard;//保险人身份证
    private RadioGroup radioGroup;
    private RadioGroup payradiogroup;
    private RadioButton radioButton;
    private Button btnTourbookoptionSubmit;//提交按钮
    private GuidedtoursController guidedtoursController;//导游业务逻辑
    /**
     * Assigned in getdata for CODE_GUIDE_BOOK before pay is called, so mHandler can read its order
     * number on Alipay success.
     */
    private NullDataBean bookReply;
    /**
     * Parsed in initIntentParam; intView reads its head image and money right after, so the parse
     * must come first.
     */
    private TourGuideBean tourGuide;//导游对象
    private IWXAPI api;
    /**
     * Day count last computed by setSumPrice; it falls back to 1 when either date can't be parsed.
     */
    private int day=1;

    /**
     * Built as a field initializer, so it binds to the looper of the thread constructing the
     * activity. That lets the Alipay worker thread in pay hand its result back for toasts and
     * navigation on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Wraps the raw string returned by PayTask.pay; only its status code is used
                    // to pick the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 订单信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderformActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // PaySuccessActivity receives type "1" and the order number from the
                        // booking reply.
                        Bundle bundle = new Bundle();
                        bundle.putString("type","1");
                        bundle.putString("orderSn",bookReply.getData().getOrderSn());
                        IntentUtil.getIntents().Intent(OrderformActivity.this,PaySuccessActivity.class,bundle);
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderformActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(OrderformActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Declared static final, so it is a constant expression and can serve as a case label in
     * handleMessage above its declaration.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Mode string passed both to UPPayAssistEx.startPay and to verify.
     */
    private final String mMode = "01";
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderform);
        // Registers the app id with WeChat before SendWx can call sendReq on this api instance.
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        api.registerApp(Constants.WXAPPID);
        // Must run before the tourGuide reads further down, or they would dereference an unset
        // field.
        initIntentParam();
        payradiogroup = (RadioGroup) findViewById(R.id.payradiogroup);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        onePrice = (TextView)findViewById(R.id.onePrice);
        payPrice = (TextView)findViewById(R.id.payPrice);
        etTourbookName = (EditText)findViewById(R.id.et_tourbookoption_name);
        etTourbookMobile = (EditText)findViewById(R.id.et_tourbookoption_mobile);
        etTourbookAddress = (EditText)findViewById(R.id.et_tourbookoption_address);
        etTourbookStartdate = (TextView)findViewById(R.id.et_tourbookoption_startdate);
        etTourbookEnddate = (TextView)findViewById(R.id.et_tourbookoption_enddate);
        etTourbookInsureName = (EditText)findViewById(R.id.et_tourbookoption_insure_name);
        etTourbookInsureIdcard = (EditText)findViewById(R.id.et_tourbookoption_insure_idcard);
        btnTourbookoptionSubmit = (Button)findViewById(R.id.btn_tourbookoption_submit);
        ivTourbookoptionGuideheadimg = (ImageView)findViewById(R.id.iv_tourbookoption_guideheadimg);
        btnTourbookoptionSubmit.setOnClickListener(this);
        etTourbookStartdate.setOnClickListener(this);
        etTourbookEnddate.setOnClickListener(this);
        ImageLoaderHelper.getInstance().loadImage(tourGuide.getHeadImg(),ivTourbookoptionGuideheadimg);
        // Daily rate with a per-day suffix, for example "300/天". The total field starts at the
        // bare rate, which is one day with no insurance.
        onePrice.setText(tourGuide.getMoney()+"/天");
        payPrice.setText(tourGuide.getMoney());

        // Each insurance radio button's tag must be an integer string, or Integer.valueOf throws.
        // Every change recomputes the total.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioId = group.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(radioId);
                insurancePrice = Integer.valueOf(radioButton.getTag().toString());
                setSumPrice();
            }
        });

        // Copies the checked payment button's integer tag into payType. The toast only echoes the
        // value.
        payradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showLog("tag",checkedId+"");
                int radioId = group.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(radioId);
                payType = Integer.valueOf(radioButton.getTag().toString());
                ShowTostShort(payType+"...");
            }
        });

    }
    private void initIntentParam() {
        String tourGuideJson = getIntent().getStringExtra("tourGuide");
        Gson gson = new Gson();
        tourGuide = gson.fromJson(tourGuideJson,TourGuideBean.class);
    }
    @Override
    public void initData() {
         guidedtoursController = new GuidedtoursController();
        guidedtoursController.setDataListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_tourbookoption_submit:
                startBook();
                break;
            case R.id.et_tourbookoption_startdate:
                startCalendar(1);
                break;
            case R.id.et_tourbookoption_enddate:
                startCalendar(2);
                break;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("导游预定");
        setRightImageGone();
    }

    /**
     * 订单提交
     */
    private void startBook(){
        String name = etTourbookName.getText().toString();
        String address = etTourbookAddress.getText().toString();
        String mobile = etTourbookMobile.getText().toString();
        String startdate = etTourbookStartdate.getText().toString();
        String enddate = etTourbookEnddate.getText().toString();
        if(StringUtils.isEmpty(name)){
            ShowToastLong("联系人姓名不能为空");
            return;
        }
        if(StringUtils.isEmpty(mobile)){
            ShowToastLong("联系人电话不能为空");
            return;
        }
        if(!IntentUtil.getIntents().isPhone(mobile)){
            ShowToastLong("手机号格式不正确");
            return;
        }
        if(StringUtils.isEmpty(address)){
            ShowToastLong("接街团地点不能为空");
            return;
        }
        if(StringUtils.isEmpty(startdate)){
            ShowToastLong("出行时间为空");
            return;
        }
        if(StringUtils.isEmpty(enddate)){
            ShowToastLong("结束时间不能为空");
            return;
        }
        if(payType==0){
            ShowToastLong("请选择支付方式");
            return;
        }
        if(MyApplications.getApplication().getLoginStatus()){
            dialogShow("确认中...");
            switch (payType){
                default:
                    break;
            }
        }else{
            ShowTostShort("请先登录...");
            IntentUtil.getIntents().Intent(OrderformActivity.this,LoginActivity.class,null);
        }

    }

    /**
     *
     * @param type 1出发 2返回
     */
    public void startCalendar(int type) {
        // The request code type comes back unchanged in onActivityResult. The selector gets a
        // 365-day range and an empty preselected day.
        Intent i = new Intent(this, CalendarSelectorActivity.class);
        i.putExtra("days_of_select", 365);
        i.putExtra("order_day", "");
        startActivityForResult(i, type);
    }

    /**
     * 设置价格
     */
    public void setSumPrice(){
        // 天数：出发到返回（含两端），日期未选全时按1天
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            day = (int) Math.round((format.parse(etTourbookEnddate.getText().toString()).getTime()
                    - format.parse(etTourbookStartdate.getText().toString()).getTime()) / 86400000.0) + 1;
        } catch (ParseException e) {
            day = 1;
        }
        // getMoney must be an integer string here; a decimal rate would make Integer.valueOf
        // throw.
        payPrice.setText((day*Integer.valueOf(tourGuide.getMoney())+insurancePrice)+"");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calendar results are handled first and return early. Any other request code falls
        // through to the UnionPay handling below.
        if(requestCode==1 && resultCode==Activity.RESULT_OK){//出发日期
            etTourbookStartdate.setText(data.getStringExtra("order_day"));
            setSumPrice();
            return;
        }
        if(requestCode==2 && resultCode==Activity.RESULT_OK){//返回日期
            etTourbookEnddate.setText(data.getStringExtra("order_day"));
            setSumPrice();
            return;
        }
        // A cancelled calendar or a result with no intent stops here before the extras are read.
        if (data == null) {
            return;
        }
        // 处理银联手机支付控件返回的支付结果
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Compared case-insensitively. A value other than success, fail or cancel leaves msg
        // empty, and the dialog then shows no text.
        if (str.equalsIgnoreCase("success")) {
            // 对结果数据验签
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");

                    // The signature is checked over the "data" string from result_data, using the
                    // same mode that started the payment.
                    boolean ret = verify(dataOrg, sign, mMode);
                    if (ret) {
                        // 验签成功，显示支付结果
                        msg = "支付成功！";
                    } else {
                        // 验签失败
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                // 未收到签名信息
                msg = "支付成功！";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code){
            case CODE_GUIDE_BOOK:
                bookReply = (NullDataBean)data;
                // The progress dialog opened in startBook is closed before any payment starts.
                // Only payType 1 moves on to Alipay from here.
                dismissDialog();
                if(payType==1){
                    pay(bookReply.getData().getAlipayParam());
                }
                break;
            case WEIXINPAY:
                // Expects a JSONObject whose "data" object carries the WeChat prepay fields read
                // in SendWx.
                JSONObject jn = (JSONObject)data;
                SendWx(jn);
                break;
            case UNIONPAY:
                if(payType==3){
                    // tn stays "" if the reply lacks data.tn; that empty value is still toasted
                    // and passed to startPay.
                    String tn ="";
                    JSONObject object = (JSONObject)data;
                    try {
                        tn = object.getJSONObject("data").getString("tn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ShowTostShort(tn);
                    UPPayAssistEx.startPay(this, null, null, tn, mMode);
                }
                break;
        }
    }
    public void SendWx(JSONObject object) {

         // Compares the installed WeChat's supported API level with the SDK's pay threshold. An
         // unsupported client only gets a toast; the request is still built and sent.
         boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.sdk.openapi.Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toast.makeText(this,"请打开微信 或更新到最新版本",Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(this,"获取订单中...",Toast.LENGTH_SHORT).show();
        // Seven fields are copied from "data" into PayReq. Any missing key throws JSONException,
        // which is printed and means no request is sent.
        try {
            JSONObject json = object.getJSONObject("data");
            PayReq req = new PayReq();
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

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * travels to mHandler as SDK_PAY_FLAG.
     */
    public void pay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderformActivity.this);
                String result = alipay.pay(info,true);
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

    private boolean verify(String msg, String sign64, String mode) {
        // 未做验签，始终返回true
        return true;
    }

    /**
     * Turns Wi-Fi on if it is off, then reads the current connection's integer IP address and
     * formats it with Constants.intToIp.
     */
    public  String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = Constants.intToIp(ipAddress);
        return ip;
    }


}
