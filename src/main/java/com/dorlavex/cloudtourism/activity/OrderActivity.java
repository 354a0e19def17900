/*
 * Shows the details of one order, chosen by the "orderId" and "otype" launch extras, and lets the
 * user view ticket QR codes, cancel, pay, or buy again. intView binds the views, registers the
 * activity as the DisneyBuyController's data listener, and sends the detail request that matches
 * otype. The controller answers through getdata with the request code, and getdata fills the order
 * rows, buyer fields and payment state into the views. The loaded orderBean and topImageUrlList
 * are shared state that onClick and the row adapter read later, so the buttons and the QR dialog
 * depend on a detail response having arrived. setListViewHeight sizes the list to its full content
 * each time a new adapter is set.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.OrderBean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.util.DateUtils;
import com.dorlavex.cloudtourism.util.MyDialog;

import java.util.List;

/**
 * Screen whose content comes from one asynchronous detail request, with every view update made in
 * getdata.
 */
public class OrderActivity extends BaseActivity {

    private ListView lv_order;
    /**
     * Last detail response, which is null until getdata handles a detail code. onClick and every
     * adapter row read it.
     */
    OrderBean orderBean;

    private TextView order_title;
    private TextView tv_order_pay_number;
    private TextView tv_order_pay_time;
    private TextView tv_pay_number;
    private TextView tv_order_people_name;
    private TextView tv_order_people_number;
    private TextView tv_order_people_phone;
    private TextView tv_order_pay_type;
    private TextView tv_order_pay_fs;
    private TextView tv_order_pay_time_d;
    private TextView tv_code_t;
    private TextView tv_means;

    private Button btn_again_or_pay;
    private Button btn_cancel_order;
    private LinearLayout ll_type;
    private LinearLayout ll_qr_code;
    private LinearLayout ll_code_t;

    /**
     * QR strings from a paid ticket order, one per entry in getTicketQrCodes and in the same
     * order. It stays null unless the ticket branch has run with at least one code, and it is what
     * the QR dialog shows.
     */
    private String[] topImageUrlList;
    /**
     * Request codes passed to the controller and handed back to getdata, which switches on them to
     * tell responses apart, so each must stay distinct.
     */
    private final int CODE_GETSPOTLINEORDERDETAIL=0;
    private final int CODE_GETSPOTACTIVITYORDERDETAIL=1;
    private final int CODE_CLOSESPOTACTIVITYORDER=2;
    private final int CODE_CLOSESPOTLINEORDER=3;
    private final int CODE_GETSPOTTICKETORDERDETAIL=4;

    private int orderId;
    private DisneyBuyController disneyBuyController;
    /**
     * Order kind from the launch extras, where 4, 3 and 5 choose the line, activity and ticket
     * detail requests. It is also forwarded as "type" to the payment screen.
     */
    int  otype;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.order_activityy);
        order_title = findViewById(R.id.order_title);
        lv_order = findViewById(R.id.lv_order);
        tv_order_pay_number = findViewById(R.id.tv_order_pay_number);
        tv_order_pay_time = findViewById(R.id.tv_order_pay_time);
        tv_pay_number = findViewById(R.id.tv_pay_number);
        tv_order_people_name = findViewById(R.id.tv_order_people_name);
        tv_order_people_number = findViewById(R.id.tv_order_people_number);
        tv_order_people_phone = findViewById(R.id.tv_order_people_phone);
        tv_order_pay_type = findViewById(R.id.tv_order_pay_type);
        tv_order_pay_fs = findViewById(R.id.tv_order_pay_fs);
        tv_code_t = findViewById(R.id.tv_code_t);
        tv_means = findViewById(R.id.tv_means);
        tv_order_pay_time_d = findViewById(R.id.tv_order_pay_time_d);
        btn_again_or_pay = findViewById(R.id.btn_fhsy);
        btn_cancel_order = findViewById(R.id.btn_qxdd);
        ll_type = findViewById(R.id.ll_type);
        ll_qr_code = findViewById(R.id.ll_ewm);
        ll_code_t = findViewById(R.id.ll_code_t);

        // The listener must be set before any request is sent so that the response reaches
        // getdata.
        disneyBuyController = new DisneyBuyController();
        disneyBuyController.setDataListener(this);

        // Both extras are read with getInt, so a missing key yields 0. An otype other than 3, 4 or
        // 5 sends no request and the screen stays unfilled.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("orderId");
        otype = bundle.getInt("otype");
        // Each request sends orderId as a string together with the logged-in user's token taken
        // from the login state.
        if (otype == 4) {
            disneyBuyController.getSpotLineOrderDetail(CODE_GETSPOTLINEORDERDETAIL, orderId + "", MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }else if (otype == 3){
            disneyBuyController.getSpotActivityOrderDetail(CODE_GETSPOTACTIVITYORDERDETAIL, orderId + "", MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }else if (otype == 5){
            disneyBuyController.getSpotTicketOrderDetail(CODE_GETSPOTTICKETORDERDETAIL, orderId + "", MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }

        // Both buttons and the QR row route to onClick, which tells them apart by view id.
        btn_again_or_pay.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
        ll_code_t.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Sets up the shared title bar with a back image on the left, a white background and a
        // black centred title reading "order details".
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        setCenterText("订单详情");
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        // The base handling runs first, and then the code selects which response arrived.
        super.getdata(aClass, code);
        switch (code){
            case CODE_GETSPOTLINEORDERDETAIL:
                // The cast is unchecked, because each detail code is expected to deliver an
                // OrderBean.
                orderBean=(OrderBean) aClass;
                // setListViewHeight measures rows through the list's current adapter, so it must
                // run after setAdapter.
                DisneyOrderListAdapter adapter=new DisneyOrderListAdapter(orderBean.getData().getOrderList());
                lv_order.setAdapter(adapter);
                setListViewHeight(lv_order);

                // Status 1 counts as paid: the payment section is shown and the button reads "buy
                // another". Any other status hides that section and labels the button "pay now".
                if (orderBean.getData().getStatus()==1){
                    ll_type.setVisibility(View.VISIBLE);
                    tv_order_people_name.setText(orderBean.getData().getBuyerName());
                    tv_order_people_number.setText(orderBean.getData().getBuyerCardId());
                    tv_order_people_phone.setText(orderBean.getData().getBuyerMobile());
                    tv_order_pay_type.setText("已支付");
                    // Pay type 1 is shown as Alipay and 2 as WeChat. Any other value leaves the
                    // method text unchanged.
                    if (orderBean.getData().getPayType()==1){
                        tv_order_pay_fs.setText("支付宝");
                    }else if(orderBean.getData().getPayType()==2){
                        tv_order_pay_fs.setText("微信");
                    }
                    tv_order_pay_time_d.setText(DateUtils.times(orderBean.getData().getCreateTime()));
                    btn_again_or_pay.setText("再买一张");
                }else{
                    ll_type.setVisibility(View.GONE);
                    tv_order_people_name.setText(orderBean.getData().getBuyerName());
                    tv_order_people_number.setText(orderBean.getData().getBuyerCardId());
                    tv_order_people_phone.setText(orderBean.getData().getBuyerMobile());
                    tv_order_pay_type.setText("待付款");
                    btn_again_or_pay.setText("立即支付");
                }
                break;
            case CODE_GETSPOTACTIVITYORDERDETAIL:
                orderBean=(OrderBean) aClass;
                 // This reuses the adapter variable declared in the first case, because all cases
                 // of a switch share one block scope. Otherwise the handling matches the line
                 // order.
                 adapter=new DisneyOrderListAdapter(orderBean.getData().getOrderList());
                lv_order.setAdapter(adapter);
                setListViewHeight(lv_order);

                 if (orderBean.getData().getStatus()==1){
                     ll_type.setVisibility(View.VISIBLE);
                    tv_order_people_name.setText(orderBean.getData().getBuyerName());
                    tv_order_people_number.setText(orderBean.getData().getBuyerCardId());
                    tv_order_people_phone.setText(orderBean.getData().getBuyerMobile());
                    tv_order_pay_type.setText("已支付");
                    if (orderBean.getData().getPayType()==1){
                        tv_order_pay_fs.setText("支付宝");
                    }else if(orderBean.getData().getPayType()==2){
                        tv_order_pay_fs.setText("微信");
                    }
                    tv_order_pay_time_d.setText(DateUtils.times(orderBean.getData().getCreateTime()));
                    btn_again_or_pay.setText("再买一张");
                }else{
                     ll_type.setVisibility(View.GONE);
                    tv_order_people_name.setText(orderBean.getData().getBuyerName());
                    tv_order_people_number.setText(orderBean.getData().getBuyerCardId());
                    tv_order_people_phone.setText(orderBean.getData().getBuyerMobile());
                    tv_order_pay_type.setText("待付款");
                    btn_again_or_pay.setText("立即支付");
                }
                break;
            case CODE_GETSPOTTICKETORDERDETAIL:
                orderBean=(OrderBean) aClass;
                adapter=new DisneyOrderListAdapter(orderBean.getData().getOrderList());
                lv_order.setAdapter(adapter);
                setListViewHeight(lv_order);

                if (orderBean.getData().getStatus()==1){
                    ll_type.setVisibility(View.VISIBLE);
                    tv_order_people_name.setText(orderBean.getData().getBuyerName());
                    tv_order_people_number.setText(orderBean.getData().getBuyerCardId());
                    tv_order_people_phone.setText(orderBean.getData().getBuyerMobile());
                    tv_order_pay_type.setText("已支付");
                    if (orderBean.getData().getPayType()==1){
                        tv_order_pay_fs.setText("支付宝");
                    }else if(orderBean.getData().getPayType()==2){
                        tv_order_pay_fs.setText("微信");
                    }


                    // Only the ticket branch fills the QR section. With an empty code list, the
                    // section keeps its layout visibility and topImageUrlList keeps its previous
                    // value.
                    if (orderBean.getData().getTicketQrCodes().size()>0){
                        ll_qr_code.setVisibility(View.VISIBLE);
                        tv_code_t.setText(orderBean.getData().getMobileCode());
                        tv_means.setText(orderBean.getData().getUsageHelp());

                        // The array is sized to the code count. For example, three codes fill
                        // slots 0 to 2, each with its QR string after trimming.
                        topImageUrlList=new String[orderBean.getData().getTicketQrCodes().size()];

                        for (int i=0;i<orderBean.getData().getTicketQrCodes().size();i++){
                            String url=orderBean.getData().getTicketQrCodes().get(i).getQrCode().toString().trim();
                            topImageUrlList[i]=url;
                        }
                    }

                    tv_order_pay_time_d.setText(DateUtils.times(orderBean.getData().getCreateTime()));

                    btn_again_or_pay.setText("再买一张");
                }else{
                    ll_type.setVisibility(View.GONE);
                    tv_order_people_name.setText(orderBean.getData().getBuyerName());
                    tv_order_people_number.setText(orderBean.getData().getBuyerCardId());
                    tv_order_people_phone.setText(orderBean.getData().getBuyerMobile());
                    tv_order_pay_type.setText("待付款");
                    btn_again_or_pay.setText("立即支付");
                }
                break;
            case CODE_CLOSESPOTACTIVITYORDER:
                // Cancel responses only show a success toast, and the displayed order status is
                // not reloaded.
                ShowTostShort("取消订单成功");
                break;
            case CODE_CLOSESPOTLINEORDER:
                ShowTostShort("取消订单成功");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_code_t:
                // Opens a dialog with the QR images and the bean, which a touch outside does not
                // dismiss. It uses whatever topImageUrlList and orderBean hold when the row is
                // tapped.
                MyDialog.getInstance()
                        .setImages(topImageUrlList)
                        .setBean(orderBean)
                        .setCanceledOnTouchOutside(false).show(getFragmentManager());
                break;
            case R.id.btn_qxdd:
                // Cancelling sends a request only for otype 4 and 3, each with its own close code.
                // Other order types do nothing here.
                if (otype == 4) {
                    disneyBuyController.closeSpotLineOrder(CODE_CLOSESPOTLINEORDER, orderId + "", MyApplications.loginStatus.getUserBean().getData().getAtoken());
                }else if (otype == 3){
                    disneyBuyController.closeSpotActivityOrder(CODE_CLOSESPOTACTIVITYORDER, orderId + "", MyApplications.loginStatus.getUserBean().getData().getAtoken());
                }
                break;
            case R.id.btn_fhsy:
                // Status 1 opens ActivityDisney to buy again. Status 0 opens payment. Any other
                // status does nothing, even though getdata labelled the button for payment, and so
                // does a tap before the detail has loaded.
                if (orderBean == null) {
                    break;
                }
                if (orderBean.getData().getStatus()==1){
                    startActivity(new Intent(OrderActivity.this, ActivityDisney.class));
                }else if(orderBean.getData().getStatus()==0){
                    Intent intent=new Intent(OrderActivity.this, TypePayActivity.class);
                    Bundle bundle=new Bundle();
                    // The payment screen receives the total charge and order id as strings, and
                    // otype as an int under "type".
                    bundle.putString("money",orderBean.getData().getTotalCharge()+"");
                    bundle.putString("orderId",orderBean.getData().getId()+"");
                    bundle.putInt("type",otype);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    //动态改变ListView高度适用      “ScrollView嵌套ListView”的情况
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();   //得到listview的适配器
        // With no adapter set, the list height is left untouched.
        if (listAdapter != null) {
            // Example: three rows measuring 120, 120 and 80 pixels with a 2-pixel divider give 320
            // + 2 × 2 = 324, because n rows have n − 1 dividers between them.
            int totalHeight = 0;
            //计算适配器中所有列表项的总高度
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Each row is built fresh with a null convertView so that it is measured on its
                // own. This calls the adapter's getView once per row on top of normal drawing.
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes an UNSPECIFIED spec on both axes, so each row reports its
                // natural size rather than one bounded by the list's width.
                listItem.measure(0, 0);     //对子列表项进行测量
                totalHeight += listItem.getMeasuredHeight();      //统计所有列表项的总计高
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            //listView.getDividerHeight()获取子项之间分割线的高度
            listView.setLayoutParams(params);     //把高度传递给listview
        }
    }

    /**
     * Holds one row's four text views. It is stored as the row's tag so that recycled rows skip
     * the findViewById lookups.
     */
    class ViewHolder {
        public TextView order_title;
        public TextView tv_order_pay_number;
        public TextView tv_order_pay_time;
        public TextView tv_pay_number;
    }

    /***
     *订单一
     */
    private class DisneyOrderListAdapter extends DefaultBaseAdapter<OrderBean.DataBean.OrderListBean> {

        public DisneyOrderListAdapter(List<OrderBean.DataBean.OrderListBean> list) {
            super(list);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh = null;
            // A null convertView means there is no recycled row to reuse, so list_order_list is
            // inflated and its views are cached. Otherwise the holder is taken back from the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_order_list, null);
                vh = new ViewHolder();
                vh.order_title = (TextView) convertView.findViewById(R.id.order_title);
                vh.tv_order_pay_number = (TextView) convertView.findViewById(R.id.tv_order_pay_number);
                vh.tv_order_pay_time = (TextView) convertView.findViewById(R.id.tv_order_pay_time);
                vh.tv_pay_number = (TextView) convertView.findViewById(R.id.tv_pay_number);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();

            }
            // Row i is read from the activity's orderBean rather than from the constructor's list.
            // getdata builds the adapter from that same bean's getOrderList, so the indexes line
            // up.
            vh.order_title.setText(orderBean.getData().getOrderList().get(i).getTitle());
            // The charge is shown after a yuan sign, the date is passed to DateUtils.toDate as a
            // string, and the quantity is followed by the counter 张.
            vh.tv_order_pay_number.setText("￥"+orderBean.getData().getOrderList().get(i).getCharge());
            vh.tv_order_pay_time.setText(DateUtils.toDate(orderBean.getData().getOrderList().get(i).getDate()+""));
            vh.tv_pay_number.setText(orderBean.getData().getOrderList().get(i).getBuyNum()+"张");
            return convertView;
        }
    }
}
