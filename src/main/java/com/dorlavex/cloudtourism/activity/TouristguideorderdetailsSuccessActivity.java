/*
 * Displays a tour-guide order's details and status. If the "order" extra is present it fetches the
 * order and fills the views when the CODEORDER reply reaches getdata. The "type" extra alone
 * decides the status message and whether the selection area is shown. A missing order skips the
 * fetch and the loading dialog, and a missing type skips applyType.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.TouristguideorderdetailsBean;
import com.dorlavex.cloudtourism.controller.TouristguideorderdetailsController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class TouristguideorderdetailsSuccessActivity extends BaseActivity {
    /**
     * Request code for the details fetch; getdata handles only this code.
     */
    private final int CODEORDER=1;
    private TouristguideorderdetailsController touristguideorderdetailsController;
    private TouristguideorderdetailsBean touristguideorderdetailsBean;
    private TextView name, price, dingdanPrice, payPrice, nums, daifukuan, conten, adds,statusMessage;
    private String order,type;
    private ImageView headImage;
    private LinearLayout selectLayout;
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderdetails2);
        // Read here because applyType uses it in initData.
        type = getIntent().getStringExtra("type");
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        adds = (TextView) findViewById(R.id.adds);
        headImage = (ImageView) findViewById(R.id.imageView6);
        dingdanPrice = (TextView) findViewById(R.id.dingdanPrice);
        payPrice = (TextView) findViewById(R.id.payPrice);
        nums = (TextView) findViewById(R.id.nums);
        daifukuan = (TextView) findViewById(R.id.daifukuan);
        conten = (TextView) findViewById(R.id.conten);
        selectLayout = (LinearLayout) findViewById(R.id.select);
        statusMessage = (TextView) findViewById(R.id.textView8);
        initTitleBar();
    }

    @Override
    public void initData() {
        setCenterText("订单详情");
        setLeftImage(R.mipmap.fanhui);
        order = getIntent().getStringExtra("order");
        touristguideorderdetailsController = new TouristguideorderdetailsController();
        touristguideorderdetailsController.setDataListener(this);

        // The loading dialog is shown only when a request is actually sent, so the dismissDialog
        // in getdata has one to close.
        if (order != null){
            touristguideorderdetailsController.orderdetails(CODEORDER,order);
            dialogShow("加载中...");
        }
        // With no type extra, the message and selectLayout keep their layout defaults.
        if (type != null){
            applyType();
        }

    }

    /**
     * Only "2" and "3" change the screen: each sets a message and hides selectLayout, while "0",
     * "1" and unknown values leave the defaults. A switch on a String needs a non-null value,
     * which initData checks before the call.
     */
    public void  applyType(){
        switch (type){
            case "0":
                break;
            case "1":

                break;
            case "2":
                statusMessage.setText("订单已取消成功");
                selectLayout.setVisibility(View.GONE);
                break;
            case "3":
                statusMessage.setText("订单已完成");
                selectLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void getdata(@Nullable Object object, int code) {
        super.getdata(object, code);
        switch (code) {
            case CODEORDER:
                touristguideorderdetailsBean = (TouristguideorderdetailsBean) object;
                // Null data skips filling the views but still reaches dismissDialog below; a
                // non-null but empty list would make get(0) throw IndexOutOfBoundsException.
                if (touristguideorderdetailsBean.getData() != null){
                    ImageLoaderHelper.getInstance().loadImageTouXiang(touristguideorderdetailsBean.getData().get(0).getHeadpic(), headImage);
                    dingdanPrice.setText(touristguideorderdetailsBean.getData().get(0).getServiceamount());
                    payPrice.setText(touristguideorderdetailsBean.getData().get(0).getTotalprice());
                    nums.setText("订单号:" + touristguideorderdetailsBean.getData().get(0).getOrdersn());
                    conten.setText(touristguideorderdetailsBean.getData().get(0).getTraveltime());
                    name.setText(touristguideorderdetailsBean.getData().get(0).getName());
                    price.setText(touristguideorderdetailsBean.getData().get(0).getTotalprice());
                    adds.setText(touristguideorderdetailsBean.getData().get(0).getAddress());
                    // Same status-to-label mapping as the payment details screen: "0" awaiting
                    // payment, "1" booked, "2" cancelled, "3" completed; other values leave the
                    // label unchanged.
                    switch (touristguideorderdetailsBean.getData().get(0).getStatus()) {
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
                }

                // Runs whether or not data was present, so the dialog opened in initData is always
                // closed.
                dismissDialog();
                break;
        }
    }
}
