/*
 * Shows the details of a just-paid order. initData reads the order sn from the launching intent's
 * "orderSn" extra and requests the order detail under CODEORDER. getdata then fills the text views
 * from the returned OrderPaysuccessBean. Tapping the status image repeats the same request to
 * refresh the page. The more-orders link opens the order list when a user is logged in, or the
 * login page otherwise.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.OrderPaysuccessBean;
import com.dorlavex.cloudtourism.controller.TouristguideorderdetailsController;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.StringUtil;

public class PaySuccessActivity extends BaseActivity {
    private TouristguideorderdetailsController touristguideorderdetailsController;
    private TextView  tv_guide_name,tv_guide_telephone,tv_guide_id,tv_guide_tag,travel_date,travel_population;
    private TextView order_name,product_name,orderstatus,query_more_order;
    private ImageView order_status_img;
    // 订单sn
    private String ordersn;
    // 标记
    private final int CODEORDER = 1;
    private OrderPaysuccessBean orderPaysuccessBean;
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_paysuccess);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setRightImageGone();
        setCenterText("支付成功");
        product_name =  (TextView) findViewById(R.id.product_name);
        orderstatus =  (TextView) findViewById(R.id.orderstatus);
        query_more_order =  (TextView) findViewById(R.id.query_more_order);
        order_name =  (TextView) findViewById(R.id.order_name);
        travel_date =  (TextView) findViewById(R.id.travel_date);
        travel_population =  (TextView) findViewById(R.id.travel_population);
        tv_guide_name =  (TextView) findViewById(R.id.tv_guide_name);
        tv_guide_telephone =  (TextView) findViewById(R.id.tv_guide_telephone);
        tv_guide_id =  (TextView) findViewById(R.id.tv_guide_id);

        travel_population =  (TextView) findViewById(R.id.travel_population);
        query_more_order.setOnClickListener(this);
        order_status_img = (ImageView) findViewById(R.id.order_status_img);
        order_status_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTostShort("刷新");
                // Shows a "refresh" toast, then re-sends the request with the ordersn stored by
                // initData; the reply refills every view through getdata.
                touristguideorderdetailsController.paysuccessOrderdetail(CODEORDER,ordersn);
            }
        });

    }

    @Override
    public void initData() {
        touristguideorderdetailsController=new TouristguideorderdetailsController();
        touristguideorderdetailsController.setDataListener(this);
        // If the extra is missing, ordersn stays null and is passed to the controller as is.
        ordersn = getIntent().getStringExtra("orderSn");
        touristguideorderdetailsController.paysuccessOrderdetail(CODEORDER,ordersn);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.query_more_order:
                Bundle bundle = new Bundle();
                // Only the order list receives this bundle; the login page below is opened with
                // none.
                bundle.putString("typeString","order");
                // The null check comes first so an unset static loginStatus is treated as logged
                // out instead of being dereferenced.
                if (MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
                    IntentUtil.getIntents().Intent(this,AllOrderActivity.class,bundle);
                }else {
                    IntentUtil.getIntents().Intent(this,LoginActivity.class, null);
                }
                break;
        }
    }

    @Override
    public void getdata(@Nullable Object obj, int code) {
        super.getdata(obj, code);
        // Closes the dialog before the switch, so it is dismissed for every reply code, not only
        // CODEORDER.
        dismissDialog();
        switch(code){
            case CODEORDER:
                orderPaysuccessBean = (OrderPaysuccessBean) obj;
                // The status line comes from the launching intent's "type" extra through
                // StringUtil, not from the server reply.
                orderstatus.setText(StringUtil.getInstance().getOrderStatus(getIntent().getStringExtra("type")));
                // Product text is taken from the first service entry, so the reply must carry at
                // least one service.
                product_name.setText(orderPaysuccessBean.getData().getService().get(0).getText());
                // The order_name view shows the order amount; prefixing "" makes it text, so a
                // numeric amount such as 3 shows as "3" instead of going to setText(int), which
                // expects a resource id.
                order_name.setText("" + orderPaysuccessBean.getData().getOrderAmount());
                travel_date.setText(orderPaysuccessBean.getData().getTravelTime());
                travel_population.setText("" + orderPaysuccessBean.getData().getPlayerNum());
                tv_guide_name.setText(  orderPaysuccessBean.getData().getGuideName());
                tv_guide_telephone.setText(  orderPaysuccessBean.getData().getGuideMobilePhone());
                // The guide id also comes from the first service entry, not from the order data
                // itself.
                tv_guide_id.setText(  orderPaysuccessBean.getData().getService().get(0).getGuideid());

                break;

        }
    }
}
