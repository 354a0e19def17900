/*
 * Shows one income-or-expense entry. initData reads the int extras "status" and "orderid", which
 * are 0 when absent, and asks MyWalletController for that entry with request code BALANCE_DETAIL.
 * getdata fills the text views from the returned bean's data and maps the entry's status code to
 * text through StringUtil. The remarks row is made visible only when the reply carries remarks.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.BalanceDetailBean;
import com.dorlavex.cloudtourism.controller.MyWalletController;
import com.dorlavex.cloudtourism.util.StringUtil;

/**
 * 收支详情
 */
public class BalanceActivity extends BaseActivity{
    private static final String TAG=BalanceActivity.class.getSimpleName();
    /**
     * Request code sent with the detail request; getdata acts only on replies that carry it.
     */
    private final int BALANCE_DETAIL=0;

   private TextView guideName_tv,orderAmount_tv,status_tv,id_tv,createTime_tv,pay_method;

    private TextView transaction_explain;//交易状态
   private TextView reason_et;//备注
    private RelativeLayout rl_remarks;

    private int status;
    private int orderid;
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("收支详情");
        setRightImageGone();
       guideName_tv = (TextView) findViewById(R.id.guideName_tv);
       orderAmount_tv = (TextView) findViewById(R.id.orderAmount_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
       id_tv = (TextView) findViewById(R.id.id_tv);
        createTime_tv = (TextView) findViewById(R.id.createTime_tv);
       id_tv = (TextView) findViewById(R.id.id_tv);
       pay_method = (TextView) findViewById(R.id.pay_method);
       reason_et = (TextView) findViewById(R.id.reason_et);
        transaction_explain=(TextView)findViewById(R.id.transaction_explain);
       rl_remarks = (RelativeLayout) findViewById(R.id.rl_remarks);



    }

    @Override
    public void initData() {

       status=getIntent().getIntExtra("status",0);
       orderid=getIntent().getIntExtra("orderid",0);
        MyWalletController myWalletController=new MyWalletController();
        myWalletController.setDataListener(this);
        // The two string arguments are fixed and are sent unchanged with the order id and status.
        myWalletController.getBalanceDetail(BALANCE_DETAIL,"1_4","415", orderid,status);

    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code){
            case BALANCE_DETAIL:


                showLog(TAG,""+aClass);

                BalanceDetailBean  balanceDetailBean=(BalanceDetailBean)aClass;
                guideName_tv.setText(balanceDetailBean.getData().getGuidename());
                // Appending "" turns the amount into a String whatever its type, so setText never
                // treats it as a resource id.
                orderAmount_tv.setText(balanceDetailBean.getData().getOrderamount()+"");
                id_tv.setText(balanceDetailBean.getData().getOrdersn());
                createTime_tv.setText(balanceDetailBean.getData().getCreatetime());
                pay_method.setText(balanceDetailBean.getData().getPayneme());
                transaction_explain.setText(StringUtil.getInstance().getBalanceStatus(balanceDetailBean.getData().getStatus()));

                // Visibility is only ever switched on here; without remarks the row stays as the
                // layout sets it.
                if (balanceDetailBean.getData().getRemarks() != null) {
                    rl_remarks.setVisibility(View.VISIBLE);
                    reason_et.setText(balanceDetailBean.getData().getRemarks());
                }

                break;
        }
    }
}
