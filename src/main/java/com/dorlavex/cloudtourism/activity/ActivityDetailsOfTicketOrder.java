/*
 * Builds an order screen where the user picks up to two ticket types, a date and a count for each,
 * and then submits the order. On start it asks DisneyBuyController for the first ticket of the
 * type id passed in the intent, and then for that ticket's details. Each details reply that has at
 * least one date adds a row. detailsLineList, s_time and the rows in itemsLayout stay
 * index-aligned, and each row's tag holds its 1-based index into them. getTotal re-reads prices
 * and counts from the rows after every change, and paying sends the gathered lists once login and
 * the buyer fields pass.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.TicketDetailTypeBean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 迪士尼提交订单
 */

public class ActivityDetailsOfTicketOrder extends BaseActivity {
    private LinearLayout ll_other_order, ll_other_submit;
    private DisneyController disneyController;
    /**
     * 门票id
     */
    private int typeId;
    /**
     * Request codes given to the controllers come back as the code argument of getdata.
     * CODE_GETSPOTLINETIMES is also used as the request code for the ticket list screen, which
     * onActivityResult checks as 0.
     */
    private final int CODE_GETSPOTLINETIMES = 0;
    private final int CODE_CREATESPOTTICKETORDER = 2;
    private final int CODE_GETSPOTFIRSTTICKETDETAILBYTYPE = 3;
    private final int CODE_GETSPOTTICKETDETAIL = 1;
    private ArrayList<View> editViews = new ArrayList<View>();
    private LinearLayout itemsLayout;
    private TextView tv_submit_money, tv_pay;
    private EditText et_order_name, et_order_number, et_order_phone;
    /**
     * The pay loop overwrites each of these maps on every row, so afterwards each map holds only
     * the last row's id, count or time id.
     */
    public Map<String, Object> hashMapid = new HashMap<String, Object>();
    public Map<String, Object> hashMaptime = new HashMap<String, Object>();
    public Map<String, Object> hashMapnumber = new HashMap<String, Object>();
    /**
     * 迪士尼下单
     */
    private DisneyBuyController disneyBuyController;
    /**
     * Parallel lists, rebuilt on every pay tap with one entry per row in row order, and passed
     * together to createSpotTicketOrder.
     */
    private List<String> listid, list_number, list_time;
    private List<TicketDetailTypeBean> detailsLineList = new ArrayList<>();


    /**
     * The selected time id per row, in the same order as detailsLineList. sortViewItem appends the
     * default, the date buttons and the calendar result replace it, and removing a row deletes its
     * entry.
     */
    private List<String> s_time = new ArrayList<>();
    /**
     * The last bean received by getdata, reused by both the code 1 and the code 3 branch.
     */
    private TicketDetailTypeBean ticketDetailTypeBean;
    /**
     * Calendar button of one row. sortViewItem leaves it pointing at the last row bound, and
     * onActivityResult points it at the row whose calendar returned.
     */
    private RadioButton btn4;


    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_submit_order);
        itemsLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        tv_submit_money = (TextView) findViewById(R.id.tv_submit_money);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        et_order_name = (EditText) findViewById(R.id.et_order_name);
        et_order_number = (EditText) findViewById(R.id.et_order_number);
        et_order_phone = (EditText) findViewById(R.id.et_order_phone);
        ll_other_submit = (LinearLayout) findViewById(R.id.ll_other_submit);
        ll_other_order = (LinearLayout) findViewById(R.id.ll_other_order);

        ll_other_submit.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

        // The ticket type id is needed by the first request below, and it is passed again to the
        // ticket list screen when a second ticket is added.
        typeId = getIntent().getExtras().getInt("id");
        disneyController = new DisneyController();
        disneyBuyController = new DisneyBuyController();
        // Both controllers report to this activity's getdata, keyed by the request code each call
        // was given.
        disneyController.setDataListener(this);
        disneyBuyController.setDataListener(this);

        // Starts a two-step load: the reply under code 3 gives the first ticket id, which getdata
        // then uses to request the details that add the first row.
        disneyBuyController.getSpotFirstTicketDetailByType(CODE_GETSPOTFIRSTTICKETDETAILBYTYPE, typeId, "");
        // No rows exist yet at this point, so the total shown is 0.0.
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
        switch (v.getId()) {
            case R.id.ll_other_submit://添加门票
                ll_other_submit.setVisibility(View.VISIBLE);
                // At most two rows are allowed. With one row the list screen opens, and the first
                // bean's id is sent as checkedId, so detailsLineList must not be empty here.
                if (itemsLayout.getChildCount() < 2) {
                    Intent intent1 = new Intent(ActivityDetailsOfTicketOrder.this, ActivitySubmitOrderTicketList.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("typeId", typeId);
                    bundle1.putInt("checkedId", detailsLineList.get(0).getData().getId());
                    intent1.putExtras(bundle1);
                    // The chosen ticket id comes back in onActivityResult with result code 1.
                    startActivityForResult(intent1, CODE_GETSPOTLINETIMES);
                } else {
                    ShowTostShort("一个订单最多只能选择两种票");
                }
                break;
            case R.id.tv_pay://下单
                listid = new ArrayList<>();
                list_number = new ArrayList<>();
                list_time = new ArrayList<>();

                // Row i reads detailsLineList.get(i) and s_time.get(i), which relies on both lists
                // being aligned with the rows of itemsLayout.
                for (int i = 0; i < itemsLayout.getChildCount(); i++) {

                    hashMapid.put("id", detailsLineList.get(i).getData().getId());


                    View childAt = itemsLayout.getChildAt(i);
                    // add(i, ...) on a list that already has i entries appends, so the lists stay
                    // in row order.
                    listid.add(i, detailsLineList.get(i).getData().getId() + "");

                    TextView tv_list_number = (TextView) childAt.findViewById(R.id.tv_list_number);


                    list_number.add(i, tv_list_number.getText() + "");
                    list_time.add(i, s_time.get(i));
                    hashMapnumber.put("buyNum", tv_list_number.getText());
                    hashMaptime.put("timeId", s_time.get(i));
                }


                // The lists are built before the login check. A logged-out tap still gathers them,
                // but it sends nothing and opens the login screen instead.
                if (!MyApplications.loginStatus.isLogin()) {
                    ShowTostShort("请先登录");
                    IntentUtil.getIntents().Intent(ActivityDetailsOfTicketOrder.this, LoginActivity.class, null);
                } else {
                    String order_name = et_order_name.getText().toString();
                    String order_number = et_order_number.getText().toString();
                    String order_phone = et_order_phone.getText().toString();
                    // The fields are checked in the order name, id number, phone. The first empty
                    // one shows its own toast and no order is sent.
                    if (!"".equals(order_name) && order_name != null) {
                        if (!"".equals(order_number) && order_number != null) {
                            if (!"".equals(order_phone) && order_phone != null) {


                                // The reply arrives in getdata under CODE_CREATESPOTTICKETORDER,
                                // and the logged-in user's token is sent with the rows and the
                                // buyer details.
                                disneyBuyController.createSpotTicketOrder(CODE_CREATESPOTTICKETORDER, listid, list_number, list_time, MyApplications.loginStatus.getUserBean().getData().getAtoken(), order_name, order_number, order_phone);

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
     * 获取总额
     */
    private double getTotal() {
        // Each row adds count × price. Price is the number after ￥ in the checked date button's
        // text, and count is the row's quantity text. Example: one row with a button reading date,
        // newline, ￥399.0 and count 2, plus a second row at ￥199.0 and count 3, gives 798.0 +
        // 597.0 = 1395.0.
        double price = 0;
        double count = 0;
        double total = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {

            View childAt = itemsLayout.getChildAt(i);
            TextView tv_list_number = (TextView) childAt.findViewById(R.id.tv_list_number);

            RadioButton btn1 = (RadioButton) childAt.findViewById(R.id.btn1);
            RadioButton btn2 = (RadioButton) childAt.findViewById(R.id.btn2);
            RadioButton btn3 = (RadioButton) childAt.findViewById(R.id.btn3);
            RadioButton btn4 = (RadioButton) childAt.findViewById(R.id.btn4);

            if (btn1.isChecked()) {
                try {
                    String s = btn1.getText() + "";
                    // sortViewItem and onActivityResult build the button texts as date, newline,
                    // ￥, price, so index 1 after splitting on ￥ is the price.
                    price = Double.parseDouble(s.split("￥")[1]);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (btn2.isChecked()) {
                try {
                    String s = btn2.getText() + "";
                    price = Double.parseDouble(s.split("￥")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (btn3.isChecked()) {

                try {
                    String s = btn3.getText() + "";
                    price = Double.parseDouble(s.split("￥")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (btn4.isChecked()) {
                try {
                    String s = btn4.getText() + "";
                    if (s != null) {
                        price = Double.parseDouble(s.split("￥")[1]);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }
            try {
                String s_number = tv_list_number.getText() + "";
                // The quantity text is kept between 1 and 5 by the row's minus and plus buttons,
                // so it normally parses as an integer.
                count = Integer.parseInt(s_number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            total = total + count * price;
        }
        return total;
    }


    /**
     * 排列门票条目
     */
    private void sortViewItem() {
        // Rebinds every row on each call: it fills the date buttons, title and prices from that
        // row's bean and sets each click listener again. setOnClickListener keeps one listener per
        // view, so repeated calls replace listeners rather than stacking them.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            final View childAt = itemsLayout.getChildAt(i);

            Button btn_remove = (Button) childAt.findViewById(R.id.btn_list_image);
            Button tv_list_minus = (Button) childAt.findViewById(R.id.tv_list_minus);
            final TextView tv_list_number = (TextView) childAt.findViewById(R.id.tv_list_number);
            TextView tv_list_title_order = (TextView) childAt.findViewById(R.id.tv_list_title_order);
            TextView tv_money_list = (TextView) childAt.findViewById(R.id.tv_money_list);
            TextView tv_price_list = (TextView) childAt.findViewById(R.id.tv_price_list);
            Button tv_list_add = (Button) childAt.findViewById(R.id.tv_list_add);
            btn4 = (RadioButton) childAt.findViewById(R.id.btn4);
            RadioButton btn1 = (RadioButton) childAt.findViewById(R.id.btn1);
            RadioButton btn2 = (RadioButton) childAt.findViewById(R.id.btn2);
            RadioButton btn3 = (RadioButton) childAt.findViewById(R.id.btn3);
            // Up to three recent dates are shown on btn1 to btn3, each as date, newline, ￥price.
            // With two dates btn3 is hidden, and with one date btn2 and btn3 are hidden.
            if (detailsLineList.get(i).getData().getRecentTimes().size() > 2) {
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
                btn1.setText(detailsLineList.get(i).getData().getRecentTimes().get(0).getDateStr() + "\n￥" + detailsLineList.get(i).getData().getRecentTimes().get(0).getPrice() + "");
                btn2.setText(detailsLineList.get(i).getData().getRecentTimes().get(1).getDateStr() + "\n￥" + detailsLineList.get(i).getData().getRecentTimes().get(1).getPrice() + "");
                btn3.setText(detailsLineList.get(i).getData().getRecentTimes().get(2).getDateStr() + "\n￥" + detailsLineList.get(i).getData().getRecentTimes().get(2).getPrice() + "");
            }
            if (detailsLineList.get(i).getData().getRecentTimes().size() == 2) {
                btn1.setText(detailsLineList.get(i).getData().getRecentTimes().get(0).getDateStr() + "\n￥" + detailsLineList.get(i).getData().getRecentTimes().get(0).getPrice() + "");
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(detailsLineList.get(i).getData().getRecentTimes().get(1).getDateStr() + "\n￥" + detailsLineList.get(i).getData().getRecentTimes().get(1).getPrice() + "");
                btn3.setVisibility(View.GONE);
            }
            if (detailsLineList.get(i).getData().getRecentTimes().size() == 1) {
                btn1.setText(detailsLineList.get(i).getData().getRecentTimes().get(0).getDateStr() + "\n￥" + detailsLineList.get(i).getData().getRecentTimes().get(0).getPrice() + "");
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
            }


            tv_money_list.setText("￥" + detailsLineList.get(i).getData().getPrice());


            tv_list_title_order.setText(detailsLineList.get(i).getData().getTitle());
            tv_price_list.setText("票面价" + "￥" + detailsLineList.get(i).getData().getPrice());
            // The calendar button sends the row's ticket id, type 2 and its 0-based position,
            // which is the tag minus 1. The result returns with result code 2 for request code 1.
            childAt.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) childAt.getTag();
                    TicketDetailTypeBean data = detailsLineList.get(tag - 1);
                    Intent intent = new Intent(ActivityDetailsOfTicketOrder.this, MoreInfoCalendarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", data.getData().getId());
                    bundle.putInt("type", 2);
                    bundle.putInt("position", tag - 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            });

            // A new row's default time id is its first recent date. This requires getRecentTimes()
            // to be non-empty, which getdata ensures before adding a row.
            if (i == s_time.size()) {
                s_time.add(detailsLineList.get(i).getData().getRecentTimes().get(0).getId() + "");
            }
            // The first row gets no remove button, so it can never be removed.
            if (i == 0) {
                btn_remove.setVisibility(View.GONE);
                btn_remove.setClickable(false);
            }
            btn_remove.setTag("remove");
            // Removal deletes index tag minus 1 from detailsLineList and s_time, and the tags are
            // not renumbered. They stay aligned because only the second row can be removed, and a
            // later added row gets tag 2 again from detailsLineList.size().
            btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemsLayout.removeView(childAt);
                    detailsLineList.remove((int) childAt.getTag() - 1);
                    s_time.remove((int) childAt.getTag() - 1);
                    tv_submit_money.setText("￥" + getTotal());
                }
            });
            //时间3
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A RadioButton is already checked when its click listener runs, so getTotal
                    // sees the newly chosen date.
                    tv_submit_money.setText("￥" + getTotal());
                    // Tag minus 1 is the row's index in detailsLineList and s_time. btn3 stands
                    // for the third recent date, so its time id becomes the row's selection.
                    int anInt = (int) childAt.getTag() - 1;


                    s_time.set(anInt, detailsLineList.get(anInt).getData().getRecentTimes().get(2).getId() + "");
                }
            });
            //时间1
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int anInt = (int) childAt.getTag() - 1;
                    tv_submit_money.setText("￥" + getTotal());
                    // btn1 maps to the first recent date, which is also the default sortViewItem
                    // stores for a new row.
                    s_time.set(anInt, detailsLineList.get(anInt).getData().getRecentTimes().get(0).getId() + "");

                }
            });
            //时间2
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_submit_money.setText("￥" + getTotal());
                    int anInt = (int) childAt.getTag() - 1;

                    // btn2 maps to the second recent date, which exists whenever btn2 is visible.
                    s_time.set(anInt, detailsLineList.get(anInt).getData().getRecentTimes().get(1).getId() + "");
                }
            });


            // The quantity stays between 1 and 5. Minus at 1 leaves it at 1, and otherwise it
            // takes one off, so 3 becomes 2. The total is recomputed either way.
            tv_list_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("1".equals(tv_list_number.getText().toString())) {
                        tv_list_number.setText("1");
                        tv_submit_money.setText("￥" + getTotal());
                    } else {
                        tv_list_number.setText((Integer.valueOf(tv_list_number.getText().toString()) - 1) + "");
                        tv_submit_money.setText("￥" + getTotal());
                    }

                }
            });

            tv_list_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus at 5 leaves the count at 5, and otherwise it adds one, so 3 becomes 4.
                    // The total is refreshed in both cases.
                    if ("5".equals(tv_list_number.getText().toString())) {
                        tv_list_number.setText("5");
                        tv_submit_money.setText("￥" + getTotal());
                    } else {
                        tv_list_number.setText((Integer.valueOf(tv_list_number.getText().toString()) + 1) + "");
                        tv_submit_money.setText("￥" + getTotal());
                    }
                }
            });

        }

        // Refreshes the total once all rows are bound, so a newly added row's default date and
        // count are included.
        tv_submit_money.setText("￥" + getTotal());
    }

    /**
     * 添加一个门票条目
     *
     * @param view
     */
    private void addViewItem(View view) {
        // The row is inflated without a parent and then attached. sortViewItem rebinds every
        // row, including earlier ones, each time a row is added.
        View itemView = View.inflate(this, R.layout.list_order, null);
        // 标签为该条目在列表中的序号（从1开始）
        itemView.setTag(detailsLineList.size());
        itemsLayout.addView(itemView);
        sortViewItem();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 comes from the ticket list (request 0) with the chosen ticket id. Result
        // code 2 comes from the calendar (request 1) with price, time, time id and row position,
        // all as strings.
        if (resultCode == 1) {
            if (requestCode == 0) {

                //门票id
                String s = data.getStringExtra("data");
                try {
                    // A non-numeric id is caught below, and then no row is added.
                    int i = Integer.parseInt(s);
                    if (MyApplications.loginStatus.isLogin()) {
                        // Both login branches make the same request. Its reply under code 1 adds
                        // the new row.
                        disneyBuyController.getSpotTicketDetail(CODE_GETSPOTTICKETDETAIL, i);
                    } else {
                        disneyBuyController.getSpotTicketDetail(CODE_GETSPOTTICKETDETAIL, i);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }


        } else if (resultCode == 2) {
            if (requestCode == 1) {
                String price = data.getStringExtra("price");
                final String time = data.getStringExtra("time");
                final String timeid = data.getStringExtra("timeid");

                final String position = data.getStringExtra("position");

                try {
                    // The calendar's time id replaces the row's entry in s_time, so paying sends
                    // the calendar date for that row.
                    s_time.set(Integer.parseInt(position), timeid);
                    btn4 = (RadioButton) itemsLayout.getChildAt(Integer.parseInt(position)).findViewById(R.id.btn4);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // btn4 is now the calendar button of the row that opened the calendar.
                btn4.setText(time + "\n￥" + price);
                // Runs after the text change, so a checked btn4 now adds the calendar price to the
                // total.
                tv_submit_money.setText("￥" + getTotal());

            }
        }
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        // The base class handles the reply first, then the request code given to the controller
        // chooses the branch.
        super.getdata(data, code);
        switch (code) {
            // Code 0 is used only as an activity request code, so no controller reply is handled
            // here.
            case CODE_GETSPOTLINETIMES:

                break;

            case CODE_GETSPOTTICKETDETAIL:
                //门票详情
                ticketDetailTypeBean = (TicketDetailTypeBean) data;
                // An r above zero lets the ticket be added. Otherwise the screen closes and a
                // sold-out toast is shown.
                if (ticketDetailTypeBean.getR() > 0) {
                    detailsLineList.add((TicketDetailTypeBean) data);
                    // A row is added only when there is at least one date, since
                    // sortViewItem reads the first date. A bean without dates is dropped
                    // again, so detailsLineList holds one bean per row, in row order.
                    if (ticketDetailTypeBean.getData().getRecentTimes().size() > 0)
                        addViewItem(itemsLayout);
                    else
                        detailsLineList.remove(ticketDetailTypeBean);
                } else {
                    finish();
                    ShowTostShort("门票售罄");
                }


                break;
            /**
             * 生成订单
             */
            case CODE_CREATESPOTTICKETORDER:
                LineOrderBean lineOrderBean = (LineOrderBean) data;

                // Any r other than -1 counts as success. The order's total price and id are passed
                // as strings, with type 5, to the pay screen.
                if (lineOrderBean.getR() != -1) {
                    //跳转至支付方式页面
                    Intent intent = new Intent(ActivityDetailsOfTicketOrder.this, TypePayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("money", "" + lineOrderBean.getData().getTotalPrice());
                    bundle.putString("orderId", "" + lineOrderBean.getData().getOrderId());
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ShowTostShort("库存不足，无法购买");
                }
                break;
            case CODE_GETSPOTFIRSTTICKETDETAILBYTYPE://首个门票
                // The first ticket of the type is not added as a row here. Its id is used to fetch
                // full details, so the first row and any later row all come through the code 1
                // branch.
                ticketDetailTypeBean = (TicketDetailTypeBean) data;
                int i = ticketDetailTypeBean.getData().getId();
                disneyBuyController.getSpotTicketDetail(CODE_GETSPOTTICKETDETAIL, i);
                break;

        }
    }
}
