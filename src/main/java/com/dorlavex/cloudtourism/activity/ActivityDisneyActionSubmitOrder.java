/*
 * Lets a user order tickets for a spot activity: it reads the ticket money, face price and
 * activity id from the launching intent, asks DisneyController for the activity detail and its
 * bookable times, and shows prices, title and insurance. Network replies come back through
 * getdata, keyed by request code, and fill detailsActionBean and lineTimebean, which the click
 * handlers then read. The user sets a count, picks a date on btn1 or through a calendar screen on
 * btn2, and may tick insurance and enter insured people on sub-screens whose results return
 * through onActivityResult. The payment row sends the order through DisneyBuyController, and a
 * created order opens TypePayActivity with its total and id.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.DetailsActionBean;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.LineTimebean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用：迪士尼活动提交订单
 */

public class ActivityDisneyActionSubmitOrder extends BaseActivity {
    /**
     * Per-ticket amount from the intent extra money; each recomputed total is the count times
     * this, plus one insurance price per person while insurance is ticked.
     */
    private double money;
    private CheckBox cb_checked_bx;
    private TextView tv_action_price;
    private TextView tv_price_action;
    private TextView tv_action_ii_d;
    /**
     * ll_change_ii is the insured-people panel, shown when insurance is ticked and hidden when it
     * is unticked or the count changes.
     */
    private LinearLayout ll_pay_action, ll_change_ii, ll_bx;
    private TextView tv_bx_title, tv_bx_price, tv_activity_title, tv_add_more;
    /**
     * Built fresh on each submit with a single entry, the activity id; list_number and list_time
     * below are built the same way with the count and the chosen time id.
     */
    private List<String> listid;
    private EditText et_action_phone, et_action_number, et_action_name;
    private RadioButton btn1, btn2;
    /**
     * Stays null until the times reply arrives; the btn1_2 check treats null as having enough
     * dates and opens the calendar.
     */
    LineTimebean lineTimebean;
    private TextView tv_add, tv_minus;
    /**
     * Flag returned by the insured-people screen; -1 means insurance is to be unticked.
     */
    private int n;
    private DisneyBuyController disneyBuyController;
    /**
     * Holds the ticket count as text; every handler parses it with Integer.valueOf, so this text
     * is the only store of the count.
     */
    private TextView tv_buy_action_number;
    private TextView tv_submit_action_money;
    private DetailsActionBean detailsActionBean;
    /**
     * Insurance id sent with the order, as text: set from the detail or from a picked insurance,
     * and replaced by "0" at submit when insurance is unticked.
     */
    private String insuranceId;
    private int id;
    private DisneyController disneyController;
    /**
     * Three parallel lists, one entry per insured person, replaced by the insured-people screen's
     * result; the card-id list's size is compared with the count to tell whether the people match
     * the tickets.
     */
    private ArrayList<String> list_insuranceBuyerName;
    private ArrayList<String> list_insuranceBuyerCardType;
    private ArrayList<String> list_insuranceBuyerCardId;
    private List<String> list_number;
    /**
     * Time id for the current submit; timeid below holds the id returned by the calendar and is
     * read only when btn2 is checked.
     */
    String pickedTimeId;
    String timeid;
    /**
     * Face price, only displayed.
     */
    private double price;
    /**
     * Request codes handed to the controllers and matched in getdata to tell the replies apart.
     */
    private final int CODE_GETSPOTACTIVITYTIMES = 0;
    private List<String> list_time;
    private final int CODE_GETSPOTACTIVITYDETAIL = 1;
    private final int CODE_CREATESPOTACTIVITYORDER = 2;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_action_submit_order);

        tv_action_price = (TextView) findViewById(R.id.tv_action_price);
        tv_price_action = (TextView) findViewById(R.id.tv_price_action);
        tv_action_ii_d = (TextView) findViewById(R.id.tv_action_ii_d);
        tv_bx_title = (TextView) findViewById(R.id.tv_bx_title);
        tv_bx_price = (TextView) findViewById(R.id.tv_bx_price);
        tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
        tv_add_more = (TextView) findViewById(R.id.tv_add_more);

        et_action_phone = (EditText) findViewById(R.id.et_action_phone);

        cb_checked_bx = (CheckBox) findViewById(R.id.cb_checked_bx);

        et_action_number = (EditText) findViewById(R.id.et_action_number);
        et_action_name = (EditText) findViewById(R.id.et_action_name);

        btn1 = (RadioButton) findViewById(R.id.btn1_1);
        btn2 = (RadioButton) findViewById(R.id.btn1_2);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_minus = (TextView) findViewById(R.id.tv_minus);
        tv_buy_action_number = (TextView) findViewById(R.id.tv_buy_action_number);

        tv_submit_action_money = (TextView) findViewById(R.id.tv_submit_action_money);
        //提交订单栏
        ll_pay_action = (LinearLayout) findViewById(R.id.ll_pay_action);
        ll_change_ii = (LinearLayout) findViewById(R.id.ll_change_ii);
        // The insured-people panel starts hidden; ticking insurance reveals it.
        ll_change_ii.setVisibility(View.GONE);
        ll_bx = (LinearLayout) findViewById(R.id.ll_bx);
        // These start empty so the size checks on submit and on the panel work before any insured
        // people are entered.
        list_insuranceBuyerName = new ArrayList<>();
        list_insuranceBuyerCardType = new ArrayList<>();
        list_insuranceBuyerCardId = new ArrayList<>();

        // The launching intent must carry money, price and id; by Bundle rules a missing double
        // reads as 0.0 and a missing int as 0.
        Bundle bundle = getIntent().getExtras();

        money = bundle.getDouble("money");
        price = bundle.getDouble("price");
        tv_action_price.setText("￥" + money);
        tv_price_action.setText("票面价￥" + price);
        // The total first shows money alone; every later handler recomputes it from the count.
        tv_submit_action_money.setText("￥" + money);
        id = bundle.getInt("id");

        // Both controllers report back to this activity, which is why every reply lands in
        // getdata.
        disneyController = new DisneyController();
        disneyController.setDataListener(this);

        disneyBuyController = new DisneyBuyController();
        disneyBuyController.setDataListener(this);

        // A logged-in user's token goes with the detail request; otherwise an empty token is sent.
        if (MyApplications.loginStatus.isLogin()) {
            disneyController.getSpotActivityDetail(CODE_GETSPOTACTIVITYDETAIL, id, MyApplications.loginStatus.getUserBean().getData().getAtoken());
        } else {
            disneyController.getSpotActivityDetail(CODE_GETSPOTACTIVITYDETAIL, id, "");
        }

        // The times request is independent of the detail request; its reply only feeds the date
        // check on btn1_2.
        disneyController.getSpotActivityTimes(CODE_GETSPOTACTIVITYTIMES, id);
        // btn1 gets no click listener; its checked state is only read at submit.
        tv_add.setOnClickListener(this);
        cb_checked_bx.setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        btn2.setOnClickListener(this);
        tv_add_more.setOnClickListener(this);
        ll_pay_action.setOnClickListener(this);
        ll_change_ii.setOnClickListener(this);
        tv_action_ii_d.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Sets up the title bar with a back icon, white background and a black centred title.
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        setCenterText("提交订单");
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        // The base class sees every reply first; the request code then picks the bean type to cast
        // to.
        super.getdata(aClass, code);
        switch (code) {
            case CODE_GETSPOTACTIVITYTIMES:
                lineTimebean = (LineTimebean) aClass;
                break;
            case CODE_GETSPOTACTIVITYDETAIL:
                detailsActionBean = (DetailsActionBean) aClass;
                // Only a non-empty insurance list fills the insurance row; insuranceId then
                // defaults to the first insurance. The per-person price text uses the quantity
                // showing when the detail arrives. Without insurances the block is hidden.
                if (detailsActionBean.getData().getInsurances().size()>0){
                    tv_bx_price.setText("￥" + detailsActionBean.getData().getInsurances().get(0).getPrice() + "/人*" + tv_buy_action_number.getText().toString());
                    tv_bx_title.setText(detailsActionBean.getData().getInsurances().get(0).getName());
                    insuranceId = detailsActionBean.getData().getInsurances().get(0).getId() + "";
                }else {
                    ll_bx.setVisibility(View.GONE);
                }
                // btn1 shows the first recent date, if any, and its price, and on submit its id
                // becomes the chosen time.
                if (detailsActionBean.getData().getRecentTimes().size() > 0) {
                    btn1.setText(detailsActionBean.getData().getRecentTimes().get(0).getDateStr() + "\n￥" + detailsActionBean.getData().getRecentTimes().get(0).getPrice());
                }
                tv_activity_title.setText(detailsActionBean.getData().getTitle());
                break;
            case CODE_CREATESPOTACTIVITYORDER:
                // A created order hands off to payment: total and order id travel as strings, with
                // type 3 alongside.
                LineOrderBean lineOrderBean = (LineOrderBean) aClass;
                Intent intent = new Intent(this, TypePayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("money", lineOrderBean.getData().getTotalPrice() + "");
                bundle.putString("orderId", lineOrderBean.getData().getOrderId() + "");
                bundle.putInt("type", 3);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_2:
                // The first date is already shown on btn1, so the calendar is offered unless the
                // times list has arrived with fewer than two entries; then btn1 stays the choice.
                if (lineTimebean != null && lineTimebean.getData().getList().size()<2){
                    ShowToastLong("没有其他日期可供选择");
                    btn1.setChecked(true);
                }else {
                    // Opens the calendar for this activity with request code 1; a picked date
                    // comes back with result code 2.
                    Intent intent1 = new Intent(this, MoreInfoCalendarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putInt("type", 1);
                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.tv_minus:
                // Minus stops at 1: at "1" the text is rewritten unchanged and nothing else moves.
                if ("1".equals(tv_buy_action_number.getText().toString())) {
                    tv_buy_action_number.setText("1");
                } else {
                    // Any change in quantity unticks insurance, hides the insured-people panel and
                    // forgets the insured people entered earlier, so they can't be sent for a
                    // different headcount; the total then drops back to tickets only.
                    cb_checked_bx.setChecked(false);
                    list_insuranceBuyerCardId.clear();
                    ll_change_ii.setVisibility(View.GONE);
                    tv_buy_action_number.setText((Integer.valueOf(tv_buy_action_number.getText().toString()) - 1) + "");
                    // Example: with money 100 and the count going from 3 to 2, the total is 2 *
                    // 100.0 = 200.0, shown as "￥200.0".
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * money);
                }
                break;
            case R.id.tv_add:
                // Plus stops at 5; below it the same insurance reset as for minus runs before the
                // count rises.
                if ("5".equals(tv_buy_action_number.getText().toString())) {
                    tv_buy_action_number.setText("5");
                } else {
                    cb_checked_bx.setChecked(false);
                    list_insuranceBuyerCardId.clear();
                    ll_change_ii.setVisibility(View.GONE);

                    tv_buy_action_number.setText((Integer.valueOf(tv_buy_action_number.getText().toString()) + 1) + "");
                    // Example: with money 100 and the count going from 4 to 5, the total shows
                    // "￥500.0".
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * money);
                }
                break;
            case R.id.tv_add_more:
                // Opens the insurance list for this activity with request code 4; the chosen index
                // comes back with result code 4.
                Intent intentadd = new Intent(this, ActivityAddInsuranceInformation.class);
                Bundle bundleadd = new Bundle();
                bundleadd.putInt("id", id);
                bundleadd.putInt("type", 1);
                intentadd.putExtras(bundleadd);
                startActivityForResult(intentadd, 4);
                break;
            case R.id.cb_checked_bx:
                // isChecked already reports the state after the tap, so true here means the user
                // has just ticked insurance.
                if (cb_checked_bx.isChecked()){
                    ll_change_ii.setVisibility(View.VISIBLE);
                    // A negative number means no insurance was picked from the list, so the first
                    // insurance's price is used; example: count 2, money 100, insurance price 10
                    // gives 2 * 110.0 = 220.0.
                    if (number < 0) {
                        tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                                toString()) *
                                (money + detailsActionBean.getData().getInsurances().get(0).getPrice()));
                    } else {
                        tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                                toString()) *
                                (money + detailsActionBean.getData().getInsurances().get(number).getPrice()));
                    }
                    // Ticking asks straight away for one insured person per ticket; type 1 sends
                    // only the count, with no people filled in.
                    Intent intent = new Intent(this, ActivityOfInsuranceInformation.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("num", Integer.valueOf(tv_buy_action_number.getText().toString()));
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, 3);
                }else if (!cb_checked_bx.isChecked()){
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * money);
                    ll_change_ii.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_action_ii_d:
                // When insurance is ticked, the total is refreshed with the price of the insurance
                // in use and its page opens in WebActivity by insurance id; unticked, the tap only
                // warns and hides the panel.
                if (cb_checked_bx.isChecked()) {
                    ll_change_ii.setVisibility(View.VISIBLE);
                    if (number < 0) {
                        tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                                toString()) *
                                (money + detailsActionBean.getData().getInsurances().get(0).getPrice()));
                        Intent intentawb = new Intent(this, WebActivity.class);
                        Bundle bundleawb = new Bundle();
                        bundleawb.putInt("id", detailsActionBean.getData().getInsurances().get(0).getId());
                        intentawb.putExtras(bundleawb);
                        startActivity(intentawb);
                    } else {
                        tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                                toString()) *
                                (money + detailsActionBean.getData().getInsurances().get(number).getPrice()));
                        Intent intentawb = new Intent(this, WebActivity.class);
                        Bundle bundleawb = new Bundle();
                        bundleawb.putInt("id", detailsActionBean.getData().getInsurances().get(number).getId());
                        intentawb.putExtras(bundleawb);
                        startActivity(intentawb);
                    }

                } else {
                    ll_change_ii.setVisibility(View.GONE);
                    ShowTostShort("还未勾选保险");
                }
                break;
            case R.id.ll_change_ii:
                if (cb_checked_bx.isChecked()) {
                    ll_change_ii.setVisibility(View.VISIBLE);
                    // When one insured person per ticket is already stored, the screen opens in
                    // type 0 with the three lists so they can be edited; otherwise it opens empty
                    // in type 1 for the current count.
                    if (Integer.valueOf(tv_buy_action_number.getText().toString()) == list_insuranceBuyerCardId.size()) {
                        Intent intent = new Intent(this, ActivityOfInsuranceInformation.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("num", Integer.valueOf(tv_buy_action_number.getText().toString()));
                        bundle.putInt("type", 0);
                        intent.putExtra("list_insuranceBuyerName", list_insuranceBuyerName);
                        intent.putExtra("list_insuranceBuyerCardType", list_insuranceBuyerCardType);
                        intent.putExtra("list_insuranceBuyerCardId", list_insuranceBuyerCardId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent(this, ActivityOfInsuranceInformation.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("num", Integer.valueOf(tv_buy_action_number.getText().toString()));
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3);
                    }
                } else if (!cb_checked_bx.isChecked()) {
                    ShowTostShort("未勾选保险");
                    ll_change_ii.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_pay_action:
                // The lists are rebuilt on each tap, so a repeated submit sends one id, one count
                // and at most one time.
                listid = new ArrayList<String>();
                list_number = new ArrayList<String>();
                list_time = new ArrayList<>();
                // The order proceeds only when no insured people were entered or there is exactly
                // one per ticket; for example, a count of 3 with 2 card ids falls to the else
                // branch below.
                if (list_insuranceBuyerCardId.size() < 1 || list_insuranceBuyerCardId.size() == Integer.valueOf(tv_buy_action_number.getText().toString())) {
                    // btn1 sends the id of the first recent time from the detail; btn2 sends the
                    // id returned by the calendar.
                    if (btn1.isChecked()) {
                        try {
                            if (detailsActionBean.getData().getRecentTimes().size() > 0) {
                                pickedTimeId = detailsActionBean.getData().getRecentTimes().get(0).getId() + "";
                                list_time.add(0, pickedTimeId);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (btn2.isChecked()) {
                        try {
                            pickedTimeId = timeid;
                            list_time.add(0, pickedTimeId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // The login check comes after the time is chosen; a logged-out user gets a
                    // toast and is sent to LoginActivity instead.
                    if (MyApplications.loginStatus.isLogin()) {
                        String order_name = et_action_name.getText().toString();
                        String order_number = et_action_number.getText().toString();
                        String order_phone = et_action_phone.getText().toString();
                        listid.add(0, id + "");
                        list_number.add(0, tv_buy_action_number.getText() + "");
                        // Name, then ID number, then phone must be non-empty; the first empty one
                        // shows its own toast and stops the submit.
                        if (!"".equals(order_name) && order_name != null) {
                            if (!"".equals(order_number) && order_number != null) {
                                if (!"".equals(order_phone) && order_phone != null) {
                                    if (!cb_checked_bx.isChecked()) {
                                        // Unticked insurance is sent as id "0", replacing any id
                                        // set from the detail or the insurance list.
                                        insuranceId = "0";
                                    }
                                    // Sends the contact fields, the one-entry id, count and time
                                    // lists, the login token and the three insured-people lists,
                                    // which stay empty when no people were entered.
                                    disneyBuyController.createSpotActivityOrder(
                                            insuranceId, 2,
                                            listid, list_number,
                                            list_time,
                                            MyApplications.loginStatus.getUserBean().getData().getAtoken(),
                                            order_name, order_number,
                                            order_phone,
                                            list_insuranceBuyerName,
                                            list_insuranceBuyerCardType,
                                            list_insuranceBuyerCardId);
                                } else {
                                    ShowTostShort("手机号号不能为空");
                                }
                            } else {
                                ShowTostShort("证件号不能为空");
                            }
                        } else {
                            ShowTostShort("姓名不能为空");
                        }
                    } else {
                        ShowTostShort("请先登录");
                        IntentUtil.getIntents().Intent(this, LoginActivity.class, null);
                    }
                } else {
                    // When insured people don't match the count, the insured-people screen reopens
                    // if insurance is ticked; otherwise only the ticket-only total is restored.
                    if (cb_checked_bx.isChecked()) {
                        Intent intent = new Intent(this, ActivityOfInsuranceInformation.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("num", Integer.valueOf(tv_buy_action_number.getText().toString()));
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3);
                    } else if (!cb_checked_bx.isChecked()) {
                        tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * money);
                    }
                }

                break;
        }
    }

    /**
     * Index of the insurance picked from the list, -1 until one is picked; handlers treat a
     * negative value as the first insurance.
     */
    private int number = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result 2 is a date from the calendar: its id is kept for a btn2 submit,
        // its date and price label btn2, and the total is recomputed for the current insurance
        // state.
        if (resultCode == 2 && requestCode == 1) {
            String price = data.getStringExtra("price");
            String time = data.getStringExtra("time");
            timeid = data.getStringExtra("timeid");
            btn2.setText(time + "\n￥" + price);
            if (cb_checked_bx.isChecked()) {
                ll_change_ii.setVisibility(View.VISIBLE);
                if (number < 0) {
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                            toString()) *
                            (money + detailsActionBean.getData().getInsurances().get(0).getPrice()));
                } else {
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                            toString()) *
                            (money + detailsActionBean.getData().getInsurances().get(number).getPrice()));
                }
            } else if (!cb_checked_bx.isChecked()) {
                tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * money);
                ll_change_ii.setVisibility(View.GONE);
            }
        } else if (resultCode == 3 && requestCode == 3) {
            // Result from the insured-people screen: an n of -1 unticks insurance and hides the
            // panel, and the three lists are then replaced by the returned ones either way.
            n = data.getIntExtra("n", 0);
            if (n == -1) {
                cb_checked_bx.setChecked(false);
                ll_change_ii.setVisibility(View.GONE);
            }
            list_insuranceBuyerName = (ArrayList<String>) data.getSerializableExtra("list_insuranceBuyerName");
            list_insuranceBuyerCardId = (ArrayList<String>) data.getSerializableExtra("list_insuranceBuyerCardId");
            list_insuranceBuyerCardType = (ArrayList<String>) data.getSerializableExtra("list_insuranceBuyerCardType");

        } else if (resultCode == 4 && requestCode == 4) {
            // Result 4 is an insurance picked from the list; its index chooses the insurance id
            // and the price added to the total.
            number = data.getIntExtra("number", 0);
            insuranceId = detailsActionBean.getData().getInsurances().get(number).getId() + "";

            // Picking an insurance ticks it, labels the insurance row with its name and per-person
            // price for the current count, updates the total, and asks for insured people through
            // request code 3.
            cb_checked_bx.setChecked(true);
            ll_change_ii.setVisibility(View.VISIBLE);
            tv_bx_price.setText("￥" + detailsActionBean.getData().getInsurances().get(number).getPrice() + "/人*" + tv_buy_action_number.getText().toString());
            tv_bx_title.setText(detailsActionBean.getData().getInsurances().get(number).getName());

            tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * (money + detailsActionBean.getData().getInsurances().get(number).getPrice()));
            if (cb_checked_bx.isChecked()) {
                ll_change_ii.setVisibility(View.VISIBLE);
                if (number < 0) {
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                            toString()) *
                            (money + detailsActionBean.getData().getInsurances().get(0).getPrice()));
                } else {
                    tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().
                            toString()) *
                            (money + detailsActionBean.getData().getInsurances().get(number).getPrice()));
                }

                Intent intent = new Intent(this, ActivityOfInsuranceInformation.class);
                Bundle bundle = new Bundle();
                bundle.putInt("num", Integer.valueOf(tv_buy_action_number.getText().toString()));
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            } else if (!cb_checked_bx.isChecked()) {
                tv_submit_action_money.setText("￥" + Integer.valueOf(tv_buy_action_number.getText().toString()) * money);
                ll_change_ii.setVisibility(View.GONE);
            }
        }
    }
}
