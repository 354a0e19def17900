/*
 * Shows an order form for one or more ticket lines and submits them as a spot-line order. Each
 * line is a row in lineRows with date buttons and a count from 1 to 5. Line details arrive through
 * getdata, which appends the bean to detailsLineList and adds a row; bindRows then rewires every
 * row, and getTotal sums count times the checked date's price while writing the chosen time id
 * into s_time. Optional insurance is priced from the per-person money extra, and buyer details
 * come back from sub-screens through onActivityResult, keyed by request code. Tapping pay sends
 * parallel id, count and time lists to DisneyBuyController, whose reply opens the payment screen.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//提交订单
public class ActivityDisneySubmitOrder extends BaseActivity {
    private TextView tv_submit_money;
    private EditText et_order_name,et_order_number,et_order_phone;
    private TextView tv_pay;
    /**
     * Time id of the date last picked in the calendar screen; the same value is also written into
     * s_time at that row's index.
     */
    private String timeid;
    private int id;
    private LinearLayout lineRows;
    private TextView tv_list_number;
    private TextView tv_action_ii_d;
    private CheckBox cb_checked_bx;
    private TextView tv_bx_title;
    private TextView tv_bx_price;
    private TextView tv_add_more;
    private LinearLayout ll_change_ii;
    private RadioButton btn4;
    /**
     * A value of -1 means no insurance was picked in the list screen, so the totals and the web
     * page fall back to the first insurance; a request 4 result sets it to the picked index.
     */
    private int insuranceIndex = -1;
    private DisneyController disneyController;
    /**
     * Request codes passed to DisneyController and DisneyBuyController and matched again in
     * getdata to tell their replies apart.
     */
    private final int CODE_GETSPOTLINETIMES = 0;
    private final int CODE_GETSPOTLINEDETAIL = 1;
    private final int CODE_CREATESPOTLINEORDER = 2;
    private ArrayList<View> editViews = new ArrayList<>();
    public Map hashMapid = new HashMap();
    public Map hashMaptime = new HashMap();
    public Map hashMapnumber = new HashMap();

    /**
     * One bean per row, in the order the rows were added; a row's tag minus one is its index here
     * and in s_time.
     */
    private List<DetailsLineBean> detailsLineList = new ArrayList<>();
    /**
     * Time id chosen for each row, parallel to detailsLineList: bindRows seeds it with the first
     * recent time, getTotal overwrites it from the checked button, and a calendar result replaces
     * it for btn4.
     */
    private List<String> s_time = new ArrayList<>();
    /**
     * Built fresh on each pay tap, one entry per row at the same index, and passed to
     * createSpotLineOrder.
     */
    private List<String> listid;
    private List<String> list_number;
    private List<String> list_time;
    private DisneyBuyController disneyBuyController;
    /**
     * Insurance sent with the order: the first insurance's id after a detail load, the picked one
     * after a request 4 result, and "0" when the box is unchecked at pay time.
     */
    private String insuranceId;
    private LinearLayout ll_other_order;
    /**
     * Buyer details for the insurance, replaced as a whole by each request 3 result.
     */
    private ArrayList<String> list_insuranceBuyerName;
    private ArrayList<String> list_insuranceBuyerCardType;
    /**
     * Starts empty so the size comparison in the ll_change_ii handler works before any buyer
     * details have come back.
     */
    private ArrayList<String> list_insuranceBuyerCardId = new ArrayList<>();
    private int n;
    private LinearLayout ll_bx;
    /**
     * Bean of the line loaded most recently; every insurance lookup reads this bean's list, not
     * the bean of the row being changed.
     */
    private DetailsLineBean detailsLineBean;
    /**
     * Per-person price from the caller's extras. The insurance totals use it, while getTotal uses
     * the prices on the date buttons.
     */
    private int money;
    private int price;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_line_submit_order);
        lineRows = (LinearLayout) findViewById(R.id.LinearLayout1);
        tv_submit_money = (TextView) findViewById(R.id.tv_submit_money);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        et_order_name = (EditText) findViewById(R.id.et_order_name);
        et_order_number = (EditText) findViewById(R.id.et_order_number);
        et_order_phone = (EditText) findViewById(R.id.et_order_phone);
        cb_checked_bx = (CheckBox) findViewById(R.id.cb_checked_bx);
        tv_action_ii_d = (TextView) findViewById(R.id.tv_action_ii_d);
        tv_bx_title = (TextView) findViewById(R.id.tv_bx_title);
        tv_bx_price = (TextView) findViewById(R.id.tv_bx_price);
        tv_add_more = (TextView) findViewById(R.id.tv_add_more);
        ll_change_ii = (LinearLayout) findViewById(R.id.ll_change_ii);
        // Stays hidden until the insurance box is checked; most handlers below show or hide it to
        // match the box.
        ll_change_ii.setVisibility(View.GONE);
        ll_bx = (LinearLayout) findViewById(R.id.ll_bx);
        ll_other_order = ((LinearLayout) findViewById(R.id.ll_other_order));
        tv_pay.setOnClickListener(this);
        cb_checked_bx.setOnClickListener(this);
        tv_add_more.setOnClickListener(this);
        ll_change_ii.setOnClickListener(this);
        tv_action_ii_d.setOnClickListener(this);
        ll_other_order.setOnClickListener(this);
        Bundle bundleToDetails = getIntent().getExtras();
        money = bundleToDetails.getInt("money");
        price = bundleToDetails.getInt("price");
        id = bundleToDetails.getInt("id");
        disneyController = new DisneyController();
        disneyBuyController = new DisneyBuyController();
        // Both controllers report back through getdata on this activity, with the request code
        // they were given.
        disneyController.setDataListener(this);
        disneyBuyController.setDataListener(this);

        // The detail request carries the user's token when logged in and an empty string
        // otherwise; the reply adds the first row.
        if (MyApplications.loginStatus.isLogin()){
            disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, id, MyApplications.loginStatus.getUserBean().getData().getAtoken());

        }else{
            disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, id, "");
        }

        tv_submit_money.setText("￥" + getTotal());

    }

    @Override
    public void initData() {
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("提交订单");
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_other_order:
                Intent intentother = new Intent(this, ActivitySubmitOrderList.class);
                Bundle bundleother = new Bundle();
                bundleother.putInt("id", id);
                intentother.putExtras(bundleother);
                // Request 0: a result code of 1 carries another line's id as a string, which loads
                // that line and appends one more row.
                startActivityForResult(intentother, 0);
                break;
            case R.id.tv_add_more:
                Intent intentadd = new Intent(this, ActivityAddInsuranceInformation.class);
                Bundle bundleadd = new Bundle();
                // The insurances of the line last loaded, which onActivityResult reads the pick from.
                bundleadd.putInt("id", detailsLineBean.getData().getId());
                bundleadd.putInt("type", 0);
                intentadd.putExtras(bundleadd);
                // Request 4: a result code of 4 carries the index of the picked insurance.
                startActivityForResult(intentadd, 4);
                break;
            case R.id.cb_checked_bx:
                // With insurance the shown total is (insurance price + money) times the last row's
                // count, not getTotal; for example price 10, money 200 and count 2 give 420.
                if (cb_checked_bx.isChecked()) {
                    ll_change_ii.setVisibility(View.VISIBLE);
                    if (insuranceIndex <0){
                        tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));}

                    else {
                        tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                    }

                    // Asks for fresh buyer details for as many people as the last row's count,
                    // through request 3.
                    Intent intent = new Intent(this,ActivityOfInsuranceInformation.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("num",Integer.valueOf(tv_list_number.getText().toString()));
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,3);
                } else if (!cb_checked_bx.isChecked()){
                    // Without insurance the total is the last row's count times money, for example
                    // 2 times 200 gives 400.
                    tv_submit_money.setText("￥" + Integer.valueOf(tv_list_number.getText().toString())*money);
                    ll_change_ii.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_action_ii_d:
                if (cb_checked_bx.isChecked()) {
                    ll_change_ii.setVisibility(View.VISIBLE);
                    if (insuranceIndex <0){
                        tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));
                        // Opens the web page for the shown insurance, passing its id, after
                        // refreshing the total the same way as the checkbox does.
                        Intent intentawb = new Intent(this,WebActivity.class);
                        Bundle bundleawb = new Bundle();
                        bundleawb.putInt("id",detailsLineBean.getData().getInsurances().get(0).getId());
                        intentawb.putExtras(bundleawb);
                        startActivity(intentawb);}
                    else {
                        tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                        Intent intentawb = new Intent(this,WebActivity.class);
                        Bundle bundleawb = new Bundle();
                        bundleawb.putInt("id",detailsLineBean.getData().getInsurances().get(insuranceIndex).getId());
                        intentawb.putExtras(bundleawb);
                        startActivity(intentawb);
                    }
                }else {
                    ll_change_ii.setVisibility(View.GONE);
                    ShowTostShort("还未勾选保险");
                }
                break;
            case R.id.ll_change_ii:
                if (cb_checked_bx.isChecked()) {
                    ll_change_ii.setVisibility(View.VISIBLE);
                    // When the count matches the saved card ids, the screen reopens with type 0
                    // and the saved lists so they can be edited; otherwise type 1 asks for all
                    // details again, as after the count changed.
                    if (Integer.valueOf(tv_list_number.getText().toString()) == list_insuranceBuyerCardId.size()) {
                        Intent intent = new Intent(this, ActivityOfInsuranceInformation.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("num", Integer.valueOf(tv_list_number.getText().toString()));
                        bundle.putInt("type", 0);
                        intent.putExtra("list_insuranceBuyerName", list_insuranceBuyerName);
                        intent.putExtra("list_insuranceBuyerCardType", list_insuranceBuyerCardType);
                        intent.putExtra("list_insuranceBuyerCardId", list_insuranceBuyerCardId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3);
                    }else {
                        Intent intent = new Intent(this,ActivityOfInsuranceInformation.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("num",Integer.valueOf(tv_list_number.getText().toString()));
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,3);
                    }
                }else if (!cb_checked_bx.isChecked()){
                    ll_change_ii.setVisibility(View.GONE);
                    ShowTostShort("未勾选保险");
                }
                break;

            case R.id.tv_pay:
                // Fresh lists on every tap so a repeated tap does not append to the previous
                // attempt.
                listid = new ArrayList<>();
                list_number = new ArrayList<>();
                list_time = new ArrayList<>();

                // Called for its side effect of writing each row's checked date id into s_time;
                // its return value is not used here.
                getTotal();

                for (int i = 0; i < lineRows.getChildCount(); i++){
                    // Each map keeps a single key, so after the loop it holds only the last row's
                    // values.
                    hashMapid.put("id",detailsLineList.get(i).getData().getId());
                    View childAt = lineRows.getChildAt(i);
                    // Index i of each list belongs to row i, which lines up with detailsLineList
                    // and s_time by position.
                    listid.add(i,detailsLineList.get(i).getData().getId()+"");
                    TextView tv_list_number = (TextView) childAt.findViewById(R.id.tv_list_number);
                    list_number.add(i,tv_list_number.getText()+"");
                    list_time.add(i,s_time.get(i));
                    hashMapnumber.put("buyNum",tv_list_number.getText());
                    hashMaptime.put("timeId",s_time.get(i));
                }
                // The lists are built before the login check, and a user who is not logged in is
                // sent to the login screen with a toast.
                if (!MyApplications.loginStatus.isLogin()){
                    ShowTostShort("请先登录");
                    IntentUtil.getIntents().Intent(this,LoginActivity.class,null);
                }else {
                    String order_name = et_order_name.getText().toString();
                    String order_number = et_order_number.getText().toString();
                    String order_phone = et_order_phone.getText().toString();

                    // Name, card number and phone are checked in that order, and the first empty
                    // one shows its toast and stops the submit.
                    if (!"".equals(order_name)&&order_name != null) {

                        if (!"".equals(order_number)&&order_number != null) {

                            if (!"".equals(order_phone)&&order_phone != null) {

                                    // When the box is checked insuranceId keeps the value set by
                                    // the detail load or by the insurance list.
                                    if (cb_checked_bx.isChecked()){
                                    }else {
                                        insuranceId = "0";
                                    }
                                    // Product type 2 is sent with the row lists and buyer lists;
                                    // the reply reaches getdata as CODE_CREATESPOTLINEORDER.
                                    disneyBuyController.createSpotLineOrder(insuranceId,2,listid,list_number,list_time,MyApplications.loginStatus.getUserBean().getData().getAtoken(),order_name,order_number,order_phone,list_insuranceBuyerName,list_insuranceBuyerCardType,list_insuranceBuyerCardId);
                            } else {
                                ShowTostShort("手机号号不能为空");
                            }
                        } else {
                            ShowTostShort("证件号不能为空");
                        }
                    } else {
                        ShowTostShort("姓名不能为空");
                    }
                }
                break;
        }
    }


    /**
     * Sums count times unit price over every row and, as side effects, hides each row's remove
     * button and records the checked button's time id in s_time. For one row with btn2 labelled
     * ￥150 and a count of 2, the total is 300.
     */
    private double getTotal(){
        double unitPrice = 0;
        double number=0;
        double total=0;
        for (int i = 0; i < lineRows.getChildCount(); i++){
            View childAt = lineRows.getChildAt(i);
            TextView tv_list_number = (TextView) childAt.findViewById(R.id.tv_list_number);
            RadioButton btn1 = (RadioButton) childAt.findViewById(R.id.btn1);
            RadioButton btn2 = (RadioButton) childAt.findViewById(R.id.btn2);
            RadioButton btn3 = (RadioButton) childAt.findViewById(R.id.btn3);
            RadioButton btn4 = (RadioButton) childAt.findViewById(R.id.btn4);
            Button btn_list_image = (Button) childAt.findViewById(R.id.btn_list_image);//删除
            // Runs on every total, so the remove button set up in bindRows is hidden again
            // whenever the total is refreshed.
            btn_list_image.setVisibility(View.GONE);
            if (btn1.isChecked()) {
                try {
                    String s = btn1.getText()+"";
                    // The text must have the form written in bindRows: the date, then
                    // "\n￥", then the number. Index 1 is the part after the sign, and only a
                    // non-numeric price is caught.
                    unitPrice = Double.parseDouble(s.split("￥")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Row tags start at 1, so tag 1 maps to index 0 of detailsLineList and s_time.
                int position = (Integer) childAt.getTag() -1;
                s_time.set(position, detailsLineList.get(position).getData().getRecentTimes().get(0).getId()+"");

            } else if (btn2.isChecked()) {
                try {
                    String s = btn2.getText()+"";
                    unitPrice = Double.parseDouble(s.split("￥")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int position = (Integer) childAt.getTag() -1;
                s_time.set(position, detailsLineList.get(position).getData().getRecentTimes().get( 1).getId()+"");

            } else if (btn3.isChecked()) {
                try {
                    String s = btn3.getText()+"";
                    unitPrice = Double.parseDouble(s.split("￥")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int position = (Integer) childAt.getTag() -1;
                s_time.set(position, detailsLineList.get(position).getData().getRecentTimes().get(2).getId()+"");

            } else if (btn4.isChecked()) {
                try {
                    String s = btn4.getText()+"";
                    if (s != null) {
                        unitPrice = Double.parseDouble(s.split("￥")[1]);
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // Until the calendar returns a date the label holds no price, and the row adds nothing.
                    unitPrice = 0;
                    e.printStackTrace();
                }
                // The btn4 time id is the row's calendar result, which onActivityResult wrote into
                // s_time.
            }
            try {
                String s_number = tv_list_number.getText()+"";
                // The counter holds a whole number from 1 to 5 as text, such as "3".
                number = Integer.parseInt(s_number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Adds this row's share, for example 3 times 120 adds 360.
            total = total +number*unitPrice;
        }

        return total ;
    }


    /**
     * Rebinds every row, not only the new one, each time a row is added: labels, visibility and
     * all listeners are set again from detailsLineList at the same index.
     */
    private void bindRows() {
        for (int i = 0; i < lineRows.getChildCount(); i++){
            final View childAt = lineRows.getChildAt(i);
            Button btn_remove = (Button) childAt.findViewById(R.id.btn_list_image);//删除
            Button tv_list_minus = (Button) childAt.findViewById(R.id.tv_list_minus);
            // The listeners below use the row's own counter. The field points at the last row's
            // counter after the loop, and the insurance totals read it.
            final TextView tv_list_number = (TextView) childAt.findViewById(R.id.tv_list_number);
            this.tv_list_number = tv_list_number;
            TextView tv_money_list = (TextView) childAt.findViewById(R.id.tv_money_list);
            TextView tv_price_list = (TextView) childAt.findViewById(R.id.tv_price_list);
            TextView tv_list_title_order = (TextView) childAt.findViewById(R.id.tv_list_title_order);
            Button tv_list_add = (Button) childAt.findViewById(R.id.tv_list_add);
            // Also a field. onActivityResult for request 1 points it at the calendar's row before
            // relabelling it.
            btn4 = (RadioButton) childAt.findViewById(R.id.btn4);
            RadioButton btn1 = (RadioButton) childAt.findViewById(R.id.btn1);
            RadioButton btn2 = (RadioButton) childAt.findViewById(R.id.btn2);
            RadioButton btn3 = (RadioButton) childAt.findViewById(R.id.btn3);

            // The number of recent times decides how many fixed date buttons show: more than two
            // shows three, two hides btn3, one hides btn2 and btn3.
            if (detailsLineList.get(i).getData().getRecentTimes().size() >2){
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
                btn1.setText(detailsLineList.get(i).getData().getRecentTimes().get(0).getDateStr()+"\n￥"+detailsLineList.get(i).getData().getRecentTimes().get(0).getPrice()+"");
                btn2.setText(detailsLineList.get(i).getData().getRecentTimes().get(1).getDateStr()+"\n￥"+detailsLineList.get(i).getData().getRecentTimes().get(1).getPrice()+"");
                btn3.setText(detailsLineList.get(i).getData().getRecentTimes().get(2).getDateStr()+"\n￥"+detailsLineList.get(i).getData().getRecentTimes().get(2).getPrice()+"");
            }

            if (detailsLineList.get(i).getData().getRecentTimes().size() ==2){
                btn1.setText(detailsLineList.get(i).getData().getRecentTimes().get(0).getDateStr()+"\n￥"+detailsLineList.get(i).getData().getRecentTimes().get(0).getPrice()+"");
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(detailsLineList.get(i).getData().getRecentTimes().get(1).getDateStr()+"\n￥"+detailsLineList.get(i).getData().getRecentTimes().get(1).getPrice()+"");
                btn3.setVisibility(View.GONE);
            }

            if (detailsLineList.get(i).getData().getRecentTimes().size() ==1){
                btn1.setText(detailsLineList.get(i).getData().getRecentTimes().get(0).getDateStr()+"\n￥"+detailsLineList.get(i).getData().getRecentTimes().get(0).getPrice()+"");
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
            }
            String s = btn1.getText() + "";
            String[] parts = s.split("￥");
            // Briefly shows this row's first price; the getTotal call after the loop replaces it.
            tv_submit_money.setText("￥"+Integer.parseInt(parts[1]));
            tv_list_title_order.setText(detailsLineList.get(i).getData().getTitle());
            // Shows the line's selling price and its face price beside each other.
            tv_money_list.setText("￥"+detailsLineList.get(i).getData().getPrice()+"");
            tv_price_list.setText("票面价￥"+detailsLineList.get(i).getData().getOprice()+"");
            // Opens the calendar with request 1 and the zero-based row index, which comes back as
            // "position".
            childAt.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {//更多日期
                @Override
                public void onClick(View v) {
                    int position = (int) childAt.getTag();
                    final DetailsLineBean data =detailsLineList.get(position-1);
                    Intent intent = new Intent(ActivityDisneySubmitOrder.this,MoreInfoCalendarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",data.getData().getId());
                    bundle.putInt( "type",3);
                    bundle.putInt("position",position -1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent ,1);
                }
            });
            // Seeds a new row's default time id with the first recent time, matching btn1.
            if (i == s_time.size()) {
                s_time.add(detailsLineList.get(i).getData().getRecentTimes().get(0).getId()+"");
            }

            // Removes the row and its entries at tag minus one; the tags of the rows still shown
            // are left as they were.
            btn_remove.setTag("remove");
            btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineRows .removeView(childAt);
                    detailsLineList.remove((int) childAt.getTag() - 1);
                    s_time.remove((int) childAt.getTag() - 1);
                }
            });

            // A date change refreshes the total: the insurance formula when the box is checked,
            // getTotal otherwise.
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb_checked_bx.isChecked()){
                        ll_change_ii.setVisibility(View.VISIBLE);
                        if (insuranceIndex <0){
                            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));}

                        else {
                            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                        }
                    }else if (!cb_checked_bx.isChecked()){
                        tv_submit_money.setText("￥" + getTotal());
                        ll_change_ii.setVisibility(View.GONE);
                    }
                }
            });

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb_checked_bx.isChecked()){
                        ll_change_ii.setVisibility(View.VISIBLE);
                        if (insuranceIndex <0){
                            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));}

                        else {
                            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                        }
                    }else if (!cb_checked_bx.isChecked()){
                        tv_submit_money.setText("￥" + getTotal());
                        ll_change_ii.setVisibility(View.GONE);
                    }
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb_checked_bx.isChecked()){
                        ll_change_ii.setVisibility(View.VISIBLE);
                        if (insuranceIndex <0){
                            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));}

                        else {
                            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                        }
                    }else if (!cb_checked_bx.isChecked()){
                        tv_submit_money.setText("￥" + getTotal());
                        ll_change_ii.setVisibility(View.GONE);
                    }
                }
            });


            tv_list_minus.setOnClickListener(new View.OnClickListener() {//减
                @Override
                public void onClick(View v) {
                    ll_change_ii.setVisibility(View.GONE);
                    // Keeps the count between 1 and 5; at 1 minus only refreshes the total,
                    // otherwise it lowers the count by one, unchecks insurance so buyer details
                    // must be entered again, and refreshes the total.
                    if ("1".equals(tv_list_number.getText().toString())) {
                        tv_list_number.setText("1");
                        tv_submit_money.setText("￥"+getTotal());
                    } else {
                        cb_checked_bx.setChecked(false);
                        ll_change_ii.setVisibility(View.GONE);
                        tv_list_number.setText(Integer.valueOf(tv_list_number.getText().toString()) - 1 + "");
                        tv_submit_money.setText("￥"+getTotal());
                    }
                }
            });
            tv_list_add.setOnClickListener(new View.OnClickListener() {//加
                @Override
                public void onClick(View v) {
                    ll_change_ii.setVisibility(View.GONE);
                    // At 5 plus only refreshes the total; otherwise it raises the count by one,
                    // for example "4" becomes "5", and unchecks insurance.
                    if ("5".equals(tv_list_number.getText().toString())) {
                        tv_list_number.setText("5");
                        tv_submit_money.setText("￥"+getTotal());
                    } else {
                        cb_checked_bx.setChecked(false);
                        ll_change_ii.setVisibility(View.GONE);
                        tv_list_number.setText(Integer.valueOf(tv_list_number.getText().toString()) + 1 + "");
                        tv_submit_money.setText("￥"+getTotal());
                    }
                }
            });

        }
        // Total for all rows once they are bound, replacing the per-row first prices shown in the
        // loop.
        tv_submit_money.setText("￥" + getTotal());

    }


    private void addViewItem(View evaluateView) {
        View row = View.inflate(this, R.layout.list_order, null);
        // The bean has already been appended, so the list size is this row's 1-based position; the
        // first row gets tag 1.
        row.setTag(detailsLineList.size());//存标识
        lineRows.addView(row);
        bindRows();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1 && requestCode == 0) {
            String s = data.getStringExtra("data");
            try {
                // A non-numeric id is only printed, and no row is added.
                int spotId = Integer.parseInt(s);

                if (MyApplications.loginStatus.isLogin()){
                    disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, spotId, MyApplications.loginStatus.getUserBean().getData().getAtoken());
                }else{
                    disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, spotId,"");
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        } else if (resultCode == 2 && requestCode == 1) {
            // The calendar returns price, date text, time id and the zero-based row index, all as
            // strings.
            String price = data.getStringExtra("price");
            String time = data.getStringExtra("time");
            timeid = data.getStringExtra("timeid");
            String position = data.getStringExtra("position");

            try {
                // Stores the picked time id for that row and points btn4 at that row's button
                // before it is relabelled.
                s_time.set(Integer.parseInt(position), timeid);
                btn4 = (RadioButton) lineRows.getChildAt(Integer.parseInt(position)).findViewById(R.id.btn4);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Uses the same "date\n￥price" form as the other buttons, so getTotal can parse it.
            btn4.setText(time+"\n￥"+price);
            if (cb_checked_bx.isChecked()){
                ll_change_ii.setVisibility(View.VISIBLE);
                if (insuranceIndex <0){
                    tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));}

                else {
                    tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                }
            }else if (!cb_checked_bx.isChecked()){
                tv_submit_money.setText("￥" + getTotal());
                ll_change_ii.setVisibility(View.GONE);
            }
        }else if (resultCode == 3 && requestCode == 3){

            // New lists replace the old ones, then the extras below overwrite them with what the
            // buyer screen returned.
            list_insuranceBuyerName = new ArrayList<>();
            list_insuranceBuyerCardType = new ArrayList<>();
            list_insuranceBuyerCardId = new ArrayList<>();
            n = data.getIntExtra("n", 0);
            // An n of -1 from the buyer screen unchecks insurance and hides the buyer section.
            if (n == -1)
            {   cb_checked_bx.setChecked(false);
                ll_change_ii.setVisibility(View.GONE);
            }
            list_insuranceBuyerName = (ArrayList<String>) data.getSerializableExtra("list_insuranceBuyerName");
            list_insuranceBuyerCardId = (ArrayList<String>) data.getSerializableExtra("list_insuranceBuyerCardId");
            list_insuranceBuyerCardType = (ArrayList<String>) data.getSerializableExtra("list_insuranceBuyerCardType");
        }
        else if (resultCode ==4 && requestCode == 4){
            // Falls back to index 0 when the extra is missing, and the id sent at pay time follows
            // the picked insurance.
            insuranceIndex = data.getIntExtra( "number",0);
            insuranceId =  detailsLineBean.getData().getInsurances().get(insuranceIndex).getId()+"";
            cb_checked_bx.setChecked(true);
            // Labels the picked insurance as price per person times the last row's count.
            tv_bx_price.setText("￥"+detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+"/人*"+tv_list_number.getText().toString());
            tv_bx_title.setText(detailsLineBean.getData().getInsurances().get(insuranceIndex).getName());
            tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));

            if (cb_checked_bx.isChecked()){
                ll_change_ii.setVisibility(View.VISIBLE);
                if (insuranceIndex <0){
                    tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(0).getPrice()+money )*Integer.valueOf(tv_list_number.getText().toString()));}

                else {
                    tv_submit_money.setText("￥" + (detailsLineBean.getData().getInsurances().get(insuranceIndex).getPrice()+money)*Integer.valueOf(tv_list_number.getText().toString()));
                }

                // After picking an insurance the buyer details are asked for next, through request
                // 3.
                Intent intent = new Intent(this,ActivityOfInsuranceInformation.class);
                Bundle bundle = new Bundle();
                bundle.putInt("num",Integer.valueOf(tv_list_number.getText().toString()));
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent,3);
            }else if (!cb_checked_bx.isChecked()){
                tv_submit_money.setText("￥" + Integer.valueOf(tv_list_number.getText().toString())*money);
                ll_change_ii.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            case CODE_GETSPOTLINETIMES:

                break;
            case CODE_GETSPOTLINEDETAIL:
                detailsLineBean = (DetailsLineBean) aClass;
                // Appending before addViewItem is required, because the new row's tag and
                // bindRows's get(i) both assume the bean is already in the list.
                detailsLineList.add(detailsLineBean);
                addViewItem(lineRows);
                if (detailsLineBean.getData().getInsurances().size() > 0) {
                    // Labels the first insurance with the count of the row just added, which
                    // bindRows left in the field.
                    tv_bx_price.setText("￥" + detailsLineBean.getData().getInsurances().get(0).getPrice() + "/人*" + tv_list_number.getText().toString());
                    tv_bx_title.setText(detailsLineBean.getData().getInsurances().get(0).getName());
                }else {
                    ll_bx.setVisibility(View.GONE);
                }

                // Each detail load resets the choice to the first insurance of the newly loaded
                // line.
                if (detailsLineBean.getData().getInsurances().size() >0){
                    insuranceId = detailsLineBean.getData().getInsurances().get(0).getId()+"";
                    insuranceIndex = -1;
                }

                break;
            case CODE_CREATESPOTLINEORDER:
                LineOrderBean lineOrderBean = (LineOrderBean) aClass;
                // Opens payment with type 4, passing the server's total price and order id as
                // strings.
                Intent intent = new Intent(this, TypePayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("money", lineOrderBean.getData().getTotalPrice() + "");
                bundle.putString("orderId", lineOrderBean.getData().getOrderId() + "");
                bundle.putInt("type",4);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
