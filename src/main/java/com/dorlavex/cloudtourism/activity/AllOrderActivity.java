/*
 * Lists the user's orders for one status, chosen by the "typeString" extra, with pull-to-refresh
 * and paged load-more through XRecyclerView. AllOrderController fetches pages and
 * DisneyBuyController cancels orders; both reply through getdata, which tells the replies apart by
 * code. A first page or refresh (code 1) builds a new adapter and wires its row and button clicks,
 * load-more (code 2) appends to that adapter, and codes 3 and 4 confirm cancellations. Each
 * request reads the access token from the logged-in user in MyApplications at call time, and
 * pageIndex tracks the last page asked for.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.OrderActivityItemAdapter;
import com.dorlavex.cloudtourism.adpter.OrderItemAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AllOrdersBean;
import com.dorlavex.cloudtourism.bean.TourReservationBean;
import com.dorlavex.cloudtourism.controller.AllOrderController;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.util.IntentUtil;

public class AllOrderActivity extends BaseActivity {

    private String TAG = AllOrderActivity.class.getSimpleName();
    private XRecyclerView allorder_list;
    private AllOrderController allOrderController;
    private OrderItemAdapter orderItemAdapter;
    private DisneyBuyController disneyBuyController;
    private String memberId = "1";
    /**
     * Sent as text with every page request, asking for ten orders a page.
     */
    private String pageSize = "10";
    /**
     * The page last requested; a refresh sets it back to 1, and a failed load-more takes it back
     * by one.
     */
    private int pageIndex = 1;

    private ImageView rightImages;
    /**
     * Order status sent to the server and to SearchActivity: 3, 1 or 2, as chosen in initData from
     * the intent extra.
     */
    private int status;
    private String type;

    /**
     * Request codes, echoed back in getdata to pick the branch.
     */
    private final int REQUEST_CODE = 1;
    private final int LOADMORE_CODE = 2;
    private final int CODE_CLOSESPOTACTIVITYORDER = 3;
    private final int CODE_CLOSESPOTLINEORDER = 4;

    private boolean isLoading;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_allorder);
        allorder_list = (XRecyclerView) findViewById(R.id.allorder_list);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightImages = (ImageView) findViewById(R.id.rightImages);
        // The search icon routes to onClick below.
        rightImages.setOnClickListener(this);
        // Built here so that row buttons can cancel orders; it shares getdata with
        // allOrderController.
        disneyBuyController = new DisneyBuyController();
        disneyBuyController.setDataListener(this);
        allorder_list.setLayoutManager(linearLayoutManager);
        // These callbacks use allOrderController, which initData creates.
        allorder_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so the refresh asks for page 1.
                pageIndex = 1;
                allOrderController.getAllOrders(REQUEST_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), status, pageSize, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if the page fails, getdata lowers it again.
                pageIndex++;
                allOrderController.getAllOrders(LOADMORE_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), status, pageSize, pageIndex);
            }
        });
        allorder_list.setLoadingMoreProgressStyle(R.style.customBlackProgressBar);
        allorder_list.setRefreshProgressStyle(R.style.customBlackProgressBar);


    }

    @Override
    public void initData() {
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        // The extra must be "order", "nopay" or "notravel"; any other value leaves status at 0 and
        // sends no request.
        type = getIntent().getStringExtra("typeString");
        allOrderController = new AllOrderController();
        allOrderController.setDataListener(this);
        switch (type) {
            case "order":
                status = 3;
                setCenterText("订单");
                setRightImagesBackground(R.mipmap.icon_ss);
                rightImages.setClickable(true);

                // The first page uses pageIndex, which is still 1 here.
                allOrderController.getAllOrders(REQUEST_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), status, pageSize, pageIndex);
                break;
            case "nopay":
                status = 1;
                setCenterText("待付款");
                setRightImagesBackground(R.mipmap.icon_ss);
                rightImages.setClickable(true);

                allOrderController.getAllOrders(REQUEST_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), status, pageSize, pageIndex);
                break;
            case "notravel":
                status = 2;
                setRightImagesBackground(R.mipmap.icon_ss);
                rightImages.setClickable(true);
                setCenterText("已付款");
                allOrderController.getAllOrders(REQUEST_CODE, MyApplications.loginStatus.getUserBean().getData().getAtoken(), status, pageSize, pageIndex);
                break;
        }
        // Closed by getdata on any reply.
        dialogShow(getResources().getString(R.string.loading_data));
    }

    private final int CODE_ALLORDERLISTTWO = 11;
    private String typeStatus = "-1";
    private int activityPageIndex = 1;
    private final int REQUEST_ACTIVITY_CODE = 0;


    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        // Every reply closes the loading dialog, whatever its code.
        dismissDialog();
        isLoading = false;
        switch (code) {
            case REQUEST_CODE:
                // Declared final so the click listeners below can use it; they look up orders in
                // this first-page reply.
                final AllOrdersBean allOrdersBean = (AllOrdersBean) data;
                // Code -1 marks a failed query. Its message is shown, the refresh ends and the
                // current adapter stays.
                if (allOrdersBean.getCode() == -1) {
                    ShowTostShort(allOrdersBean.getMsg());
                    allorder_list.refreshComplete();
                } else {
                    // A new adapter replaces any earlier one, so a refresh drops appended pages.
                    orderItemAdapter = new OrderItemAdapter(allOrdersBean, this);
                    allorder_list.setAdapter(orderItemAdapter);
                    allorder_list.refreshComplete();
                    orderItemAdapter.buttonSetOnclick(new OrderItemAdapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int position) {
                            // The button's action depends on order status: 1 opens payment, 2
                            // cancels, 3 opens ActivityDisney.
                            if (allOrdersBean.getData().get(position).getStatus() == 1) {
                                Intent intent = new Intent(AllOrderActivity.this, TypePayActivity.class);
                                Bundle bundle = new Bundle();
                                // Amount and order id travel as strings, otype as an int.
                                bundle.putString("money", "" + allOrdersBean.getData().get(position).getTotalcharge());
                                bundle.putString("orderId", "" + allOrdersBean.getData().get(position).getOrderid());
                                bundle.putInt("type", allOrdersBean.getData().get(position).getOtype());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (allOrdersBean.getData().get(position).getStatus() == 2) {
                                // Only otype 4 and 3 have a cancel call; for other types this
                                // button does nothing.
                                if (allOrdersBean.getData().get(position).getOtype() == 4) {

                                    // The reply comes back as code 4 and only shows a toast; the
                                    // list is not reloaded.
                                    disneyBuyController.closeSpotLineOrder(CODE_CLOSESPOTLINEORDER, "" + allOrdersBean.getData().get(position).getOrderid(), MyApplications.loginStatus.getUserBean().getData().getAtoken());
                                } else if (allOrdersBean.getData().get(position).getOtype() == 3) {
                                    disneyBuyController.closeSpotActivityOrder(CODE_CLOSESPOTACTIVITYORDER, "" + allOrdersBean.getData().get(position).getOrderid(), MyApplications.loginStatus.getUserBean().getData().getAtoken());
                                }
                            } else if (allOrdersBean.getData().get(position).getStatus() == 3) {
                                startActivity(new Intent(AllOrderActivity.this, ActivityDisney.class));

                            }
                        }
                    });

                    orderItemAdapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            // Unlike the button, the row index is shifted down by one here, so
                            // position 1 opens the first order.
                            if (allOrdersBean.getData().get(postion - 1).getOtype() == 3) {
                                // Types 3, 4 and 5 each open OrderActivity with the order id and
                                // that type.
                                Intent intent = new Intent(AllOrderActivity.this, OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderId", allOrdersBean.getData().get(postion - 1).getOrderid());
                                bundle.putInt("otype", 3);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else if (allOrdersBean.getData().get(postion - 1).getOtype() == 4) {
                                Intent intent = new Intent(AllOrderActivity.this, OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderId", allOrdersBean.getData().get(postion - 1).getOrderid());
                                bundle.putInt("otype", 4);
                                intent.putExtras(bundle);
                                startActivity(intent);


                            } else if (allOrdersBean.getData().get(postion - 1).getOtype() == 5) {
                                Intent intent = new Intent(AllOrderActivity.this, OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("orderId", allOrdersBean.getData().get(postion - 1).getOrderid());
                                bundle.putInt("otype", 5);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // Any other type opens the order's own URL in
                                // EventDetailsActivity, with no title.
                                Bundle bundle = new Bundle();
                                bundle.putString("url", allOrdersBean.getData().get(postion - 1).getUrl());
                                IntentUtil.getIntents().Intent(AllOrderActivity.this, EventDetailsActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int postion) {

                        }

                        @Override
                        public void onItemSubViewClick(View view, int postion) {

                        }
                    });
                }

                break;
            case LOADMORE_CODE:
                AllOrdersBean allOrderBean1 = (AllOrdersBean) data;
                // The loaded page is appended to the existing adapter, not replaced. A failed page,
                // or one with no list shown to append to, is asked for again on the next load-more.
                if (allOrderBean1.getCode() == -1 || orderItemAdapter == null) {
                    pageIndex--;
                } else {
                    orderItemAdapter.notifyData(allOrderBean1);
                }
                // Called in both branches, so the footer always stops.
                allorder_list.loadMoreComplete();
                break;
            case CODE_CLOSESPOTACTIVITYORDER:
                // Codes 3 and 4 show the same message, and neither refreshes the list.
                ShowTostShort("取消订单成功,两到三个工作日退款成功");
                break;
            case CODE_CLOSESPOTLINEORDER:
                ShowTostShort("取消订单成功，两到三个工作日退款成功");
                break;

            case CODE_ALLORDERLISTTWO:
                // Code 11 swaps in an OrderActivityItemAdapter for tour reservations, with no
                // click handling set.
                TourReservationBean tourReservationBean = (TourReservationBean) data;
                Log.i(TAG, "" + tourReservationBean);
                OrderActivityItemAdapter orderActivityItemAdapter = new OrderActivityItemAdapter(tourReservationBean, this);
                allorder_list.setAdapter(orderActivityItemAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled, and super.onClick is not called.
        switch (v.getId()) {

            case R.id.rightImages:
                // SearchActivity gets the current status under "type".
                Intent intent = new Intent(AllOrderActivity.this,SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type",status);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
