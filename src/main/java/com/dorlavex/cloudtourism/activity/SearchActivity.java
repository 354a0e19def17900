/*
 * Searches the user's orders of one type as the query is typed. Each text change or
 * pull-to-refresh resets pageIndex to 1 and requests the first page under REQUEST_CODE. Load-more
 * increments pageIndex and requests the next page under LOADMORE_CODE. getdata builds a fresh
 * OrderItemAdapter for each non-empty first page and wires its button and row clicks, while later
 * pages are passed to notifyData. Every request uses the shared pageIndex, the type taken from the
 * launching intent, and the token from MyApplications.loginStatus.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.OrderItemAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AllOrdersBean;
import com.dorlavex.cloudtourism.controller.AllOrderController;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.util.IntentUtil;

/**
 * 搜索列表
 */
public class SearchActivity extends BaseActivity {

    /**
     * Only the order-closing calls use this controller, while every search goes through
     * allOrderController. Both have this activity as their data listener.
     */
    private DisneyBuyController disneyBuyController;
    private AllOrderController allOrderController;

    private OrderItemAdapter orderItemAdapter;
    private EditText etInput;
    private ImageView ivDelete;
    private Button btnBack;
    private XRecyclerView lvTips;

    /**
     * Read from the "type" extra in intView and sent as a string with every search request.
     */
    private int type;

    /**
     * 请求码
     */
    private final int CODE_CLOSESPOTACTIVITYORDER = 3;

    /**
     * Request codes for the two close-order calls. getdata here switches only on REQUEST_CODE and
     * LOADMORE_CODE.
     */
    private final int CODE_CLOSESPOTLINEORDER = 4;
    private String pageSize = "10";//分页大小
    private int pageIndex = 1;//页码
    /**
     * REQUEST_CODE marks a first-page result, which replaces the list. LOADMORE_CODE marks a later
     * page, which is added through notifyData.
     */
    private final int REQUEST_CODE = 1;//第一次加载标示
    private final int LOADMORE_CODE = 2;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.search_layout);
        etInput = findViewById(R.id.search_et_input);
        ivDelete = findViewById(R.id.search_iv_delete);
        btnBack = findViewById(R.id.search_btn_back);
        lvTips = findViewById(R.id.search_lv_tips);
        // The activity must be started with an extras Bundle. If that Bundle has no "type" key,
        // getInt returns 0.
        type = getIntent().getExtras().getInt("type");

        disneyBuyController = new DisneyBuyController();
        disneyBuyController.setDataListener(this);
        allOrderController = new AllOrderController();
        allOrderController.setDataListener(this);

        //输入框监听
        etInput.addTextChangedListener(textWatcher);

        //列表设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //点击事件
        ivDelete.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        etInput.setOnClickListener(this);

        // Returning true consumes every keyboard editor action, so the action key starts nothing
        // and searches come only from text changes.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {//拦截软键盘动作
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        lvTips.setLayoutManager(linearLayoutManager);
        lvTips.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Refresh repeats the search for the current field text, starting again at page 1.
                allOrderController.searchAllOrders(REQUEST_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), type + "",
                        pageSize, pageIndex,  etInput.getText()+"");
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the request and lowered again in getdata if the page
                // comes back with code -1.
                pageIndex++;
                allOrderController.searchAllOrders(LOADMORE_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), type + "",
                        pageSize, pageIndex,  etInput.getText()+"");
            }
        });
        lvTips.setLoadingMoreProgressStyle(R.style.customBlackProgressBar);
        lvTips.setRefreshProgressStyle(R.style.customBlackProgressBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn_back: {
                finish();
                break;
            }

            case R.id.search_iv_delete: {
                // Setting empty text fires the TextWatcher's onTextChanged, which sends a
                // first-page search with an empty query.
                etInput.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Handles only search results. A reply with code -1 counts as a failure and leaves the current
     * list as it is.
     */
    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case REQUEST_CODE: {
                AllOrdersBean allOrdersBean = (AllOrdersBean) data;
                if (allOrdersBean.getCode() == -1) {
                    ShowTostShort(allOrdersBean.getMsg());
                    lvTips.refreshComplete();
                } else if(allOrdersBean.getData().size()>0) {
                    // Each non-empty first page gets a new adapter, which replaces the old list,
                    // so both click listeners are attached again here.
                    orderItemAdapter = new OrderItemAdapter(allOrdersBean, SearchActivity.this);//列表适配器
                    lvTips.setAdapter(orderItemAdapter);
                    lvTips.refreshComplete();
                    orderItemAdapter.buttonSetOnclick(new OrderItemAdapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int position) {
                            // The button acts on the order status. Status 1 opens TypePayActivity
                            // with the amount, order id and otype. Status 2 closes the order when
                            // otype is 4 or 3. Status 3 opens ActivityDisney. Any other status
                            // does nothing.
                            if (allOrdersBean.getData().get(position).getStatus() == 1) {
                                //未付款----->付款
                                Intent intent = new Intent(SearchActivity.this, TypePayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("money", allOrdersBean.getData().get(position).getTotalcharge() + "");
                                bundle.putString("orderId", allOrdersBean.getData().get(position).getOrderid() + "");
                                bundle.putInt("type", allOrdersBean.getData().get(position).getOtype());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (allOrdersBean.getData().get(position).getStatus() == 2) {
                                //进行中------》退票
                                if (allOrdersBean.getData().get(position).getOtype() == 4) {
                                    disneyBuyController.closeSpotLineOrder(CODE_CLOSESPOTLINEORDER, allOrdersBean.getData().get(position).getOrderid() + "",
                                            MyApplications.loginStatus.getUserBean().getData().getAtoken());

                                } else if (allOrdersBean.getData().get(position).getOtype() == 3) {
                                    disneyBuyController.closeSpotActivityOrder(CODE_CLOSESPOTACTIVITYORDER, allOrdersBean.getData().get(position).getOrderid() + "",
                                            MyApplications.loginStatus.getUserBean().getData().getAtoken());
                                }
                            } else if (allOrdersBean.getData().get(position).getStatus() == 3) {
                                //待使用------》开始游玩
                                Intent intent = new Intent(SearchActivity.this, ActivityDisney.class);
                                startActivity(intent);
                            }
                        }
                    });
                    orderItemAdapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            // Row positions here are one above the data index, so a click at
                            // position 1 reads getData().get(0). The button listener above uses
                            // its position directly.
                            if (allOrdersBean.getData().get(postion - 1).getOtype()==3) {
                                Intent intent = new Intent(SearchActivity.this, OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderId", allOrdersBean.getData().get(postion - 1).getOrderid());
                                bundle.putInt("otype", 3);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if(allOrdersBean.getData().get(postion-1).getOtype()==4) {
                                Intent intent = new Intent(SearchActivity.this, OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderId", allOrdersBean.getData().get(postion - 1).getOrderid());
                                bundle.putInt("otype", 4);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if(allOrdersBean.getData().get(postion-1).getOtype()==5) {
                                Intent intent = new Intent(SearchActivity.this, OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderId", allOrdersBean.getData().get(postion - 1).getOrderid());
                                bundle.putInt("otype", 5);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", allOrdersBean.getData().get(postion-1).getUrl());
                                IntentUtil.getIntents().Intent(SearchActivity.this, EventDetailsActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int postion) {

                        }

                        @Override
                        public void onItemSubViewClick(View view, int postion) {
                        }
                    });
                } else {
                    // For an empty first page, an existing adapter is given the empty result;
                    // before any adapter exists, only the toast is shown.
                    if (orderItemAdapter != null) {
                        orderItemAdapter.addNewData(allOrdersBean);
                    }
                    lvTips.refreshComplete();
                    ShowTostShort("没有相关订单");
                }
                break;
            }

            case LOADMORE_CODE: {
                AllOrdersBean allOrdersBean = (AllOrdersBean) data;
                // A failed page is asked for again on the next load-more.
                if (allOrdersBean.getCode() == -1) {
                    pageIndex--;
                } else {
                    // Only a successful later page reaches the adapter.
                    orderItemAdapter.notifyData(allOrdersBean);//刷新数据
                }
                // Runs in both branches, so the load-more state ends even when the page fails.
                lvTips.loadMoreComplete();
                break;
            }
        }
    }

    /**
     * Each change to the field sends a new first-page search; typing "ab" sends one request for
     * "a" and then one for "ab". The before and after callbacks only log.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pageIndex = 1;
            allOrderController.searchAllOrders(REQUEST_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), type + "",
                    pageSize, pageIndex,  s+"");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
        }
    };
}
