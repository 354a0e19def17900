/*
 * Refund-request screen. Three reason rows toggle check images, and the title bar's right text
 * "提交" opens a confirmation dialog. On confirmation, the controller's payBack is called with the
 * user id, the intent's amount, guide id and order id, and the remarks text. getdata toasts the
 * outcome and goes to MainActivity when the reply code is 0.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.PayBackBean;
import com.dorlavex.cloudtourism.controller.TouristguideorderdetailsController;
import com.dorlavex.cloudtourism.util.IntentUtil;

public class PayBackActivity extends BaseActivity {

    /**
     * Free-text remarks, sent as-is with the refund request.
     */
    private EditText et_remarks;
    /**
     * The three images mark the chosen reason row. The choice only changes images and is not part
     * of the payBack call.
     */
    private ImageView img_changplane;
    private ImageView img_reinvite;
    private ImageView img_other;

    private LinearLayout change_plane;
    private LinearLayout chang_product;
    private LinearLayout other;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_payback);
        initTitleBar();
        setCenterText("申请退款");
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setRightText("提交");
        img_changplane = (ImageView) findViewById(R.id.img_changplane);
        img_reinvite = (ImageView) findViewById(R.id.img_reinvite);
        chang_product=(LinearLayout)findViewById(R.id.chang_product);
        img_other = (ImageView) findViewById(R.id.img_other);

        et_remarks = (EditText) findViewById(R.id.et_remarks);
        other=(LinearLayout)findViewById(R.id.other);
        chang_product=(LinearLayout)findViewById(R.id.chang_product);
        change_plane=(LinearLayout)findViewById(R.id.change_plane);
        other.setOnClickListener(this);
        chang_product.setOnClickListener(this);
        change_plane.setOnClickListener(this);



    }

    /**
     * Created and bound to this activity as listener in initData; rightClick relies on it being
     * set.
     */
    private TouristguideorderdetailsController touristguideorderdetailsController;
    /**
     * Request code passed to payBack and matched in getdata.
     */
    private final int PAYBACKCODE = 0;
    @Override
    public void initData() {

        touristguideorderdetailsController = new TouristguideorderdetailsController();
        touristguideorderdetailsController.setDataListener(this);

    }

    @Override
    public void rightClick(View view) throws Exception {
        super.rightClick(view);
        new AlertDialog.Builder(this)
                .setTitle("待确认")
                .setMessage("确认取消订单")
                .setPositiveButton("是",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击是

                        try {
                            // Missing extras default to an amount of 0.00 and guide id 0; orderId
                            // is null when absent.
                            double orderAmount = getIntent().getDoubleExtra("orderAmount",0.00);
                            int guideId = getIntent().getIntExtra("guideId",0);
                            String orderId = getIntent().getStringExtra("orderId");
                            // Any exception thrown in this block, whether from the login-state
                            // chain or the controller call, is reported only as the network-error
                            // toast.
                            touristguideorderdetailsController.payBack(PAYBACKCODE, MyApplications.loginStatus.getUserBean().getData().getId(), orderAmount, guideId,et_remarks.getText().toString(),orderId);
                        } catch (Exception e) {
                            ShowTostShort("网络异常");

                        }

                    }
                })
                .setNegativeButton("否",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击否
                    }
                }).show();



    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code){
            case PAYBACKCODE:
                // Shown for every reply before the code is checked, so a failure shows two toasts.
                ShowTostShort("退款处理中");
                PayBackBean payBackBean = (PayBackBean) data;
                // Reply code 0 counts as success and opens MainActivity; any other code shows the
                // server's msg.
                if (payBackBean.getCode()==0){
                    ShowTostShort("退款成功");
                    IntentUtil.getIntents().Intent(PayBackActivity.this,MainActivity.class,null);
                }else {
                    ShowTostShort(payBackBean.getMsg());
                }
                Log.i("fwefwef",data+"");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each row marks its own image with kuangxuanzhong and clears the other two with
        // kuangweixuanzhong, so at most one looks selected. The chang_product row maps to
        // img_reinvite.
        super.onClick(v);
        switch (v.getId()){
            case R.id.change_plane:
                img_reinvite.setBackgroundResource(R.drawable.kuangweixuanzhong);
                img_other.setBackgroundResource(R.drawable.kuangweixuanzhong);
                img_changplane.setBackgroundResource(R.drawable.kuangxuanzhong);
                break;
            case R.id.chang_product:
                img_reinvite.setBackgroundResource(R.drawable.kuangxuanzhong);
                img_other.setBackgroundResource(R.drawable.kuangweixuanzhong);
                img_changplane.setBackgroundResource(R.drawable.kuangweixuanzhong);
                break;
            case R.id.other:
                img_other.setBackgroundResource(R.drawable.kuangxuanzhong);
                img_reinvite.setBackgroundResource(R.drawable.kuangweixuanzhong);
                img_changplane.setBackgroundResource(R.drawable.kuangweixuanzhong);
                break;
        }
    }
}
