/*
 * Lists the logged-in user's orders, ten per page, with pull-to-refresh, load-more and a tap that
 * opens an order screen. Call setStatus before the view is created: initView calls initData, which
 * turns the status into a filter and requests page 1 under code 1. getdata builds the adapter and
 * its click handler on the first reply, appends pages on load-more (code 2) and replaces the data
 * on refresh (code 3). allOrderBean is shared between getdata and the item-click handler, which
 * reads the order number and status from it.
 */
package com.dorlavex.cloudtourism.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.activity.TouristguideorderdetailsActivity;
import com.dorlavex.cloudtourism.activity.TouristguideorderdetailsSuccessActivity;
import com.dorlavex.cloudtourism.adpter.AllOrdersAdpter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AllOrderBean;
import com.dorlavex.cloudtourism.controller.AllOrderController;
import com.dorlavex.cloudtourism.util.IntentUtil;

/**
 * 碎片公共部分订单
 */

public class TouristguideorderdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefreshLayout;
    private AllOrdersAdpter allOrdersAdpter;
    /**
     * Set through setStatus by the host; read only once, in initData.
     */
    private String status;
    //请求数据
    private AllOrderController allOrderController;
    /**
     * Backs the click handler: set by the first load and by each refresh, and by load-more only
     * while it is still null.
     */
    private AllOrderBean allOrderBean = null;
    private AllOrderBean allOrderBeanCopy;
    private int pageIndex = 1;
    /**
     * The default filter is the empty string; it is sent as is when no status is set or the status
     * is not recognised.
     */
    private String typeStatus = "";
    private final int CODEALLODERLIST = 1,CODEALLODERLISTMORE = 2,CODEALLODERLISTREFRESHING = 3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflates a new view on every call and attaches it to no parent.
        view = inflater.inflate(R.layout.fragmnet_order, null);
        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = view.findViewById(R.id.reycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        bgaRefreshLayout = view.findViewById(R.id.all_refresh);
        initData();
    }

    /**
     * Gives the refresh header a custom pull-down image and animations; called after the first
     * request is sent.
     */
    protected void processLogic() {
        //创建
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(getActivity(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.feiji1);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        bgaRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        bgaRefreshLayout.setCustomHeaderView(null, true);
    }

    @Override
    public void initData() {
        super.initData();
        bgaRefreshLayout.setDelegate(this);
        allOrderController=new AllOrderController();
        allOrderController.setDataListener(this);
        // A null status skips the mapping, so the first request uses the empty filter.
        if (status!=null) {
            selectData();
        }
        // Asks for page size "10" and the current page, using the user id from loginStatus, so a
        // logged-in user with data is assumed.
        allOrderController.getAllOrder(CODEALLODERLIST, "" + MyApplications.loginStatus.getUserBean().getData().getId(), typeStatus, "10", "" + pageIndex);
        processLogic();
    }


    /**
     * Maps the host's status to the server filter, for example "notravel" gives "1"; an unknown
     * status leaves typeStatus unchanged.
     */
    public void selectData(){switch (status) {
        case "order":
            typeStatus = "-1";
            break;
        case "nopay":
            typeStatus = "0";
            break;
        case "notravel":
            typeStatus = "1";
            break;
    }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mRefreshLayout=refreshLayout;
        // Refresh asks for page "1" again and resets the counter, so the next load-more requests
        // page 2.
        pageIndex = 1;
        allOrderController.getAllOrder(CODEALLODERLISTREFRESHING, "" + MyApplications.loginStatus.getUserBean().getData().getId(), typeStatus, "10", "1");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mRefreshLayout=refreshLayout;
        // Example: with pageIndex 1 this asks for page "2" of ten orders; returning true keeps the
        // footer loading until getdata calls endLoadingMore.
        pageIndex++;
        allOrderController.getAllOrder(CODEALLODERLISTMORE, "" + MyApplications.loginStatus.getUserBean().getData().getId(), typeStatus, "10", "" + pageIndex);
        return true;
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        switch (code){
            case CODEALLODERLIST:
                allOrderBean = (AllOrderBean) data;
                // The first reply creates the adapter; the other two branches call methods on it
                // and need it to exist.
                allOrdersAdpter=new AllOrdersAdpter(getActivity(),allOrderBean);
                recyclerView.setAdapter(allOrdersAdpter);
                // The click handler is attached here because the adapter only exists after the
                // first reply.
                click();
                break;
            case CODEALLODERLISTMORE:
                allOrderBeanCopy = (AllOrderBean) data;
                // The extra page is passed to the adapter; the base bean takes it only when no
                // first page was stored.
                allOrdersAdpter.notifyData(allOrderBeanCopy);
                if(allOrderBean == null){
                    allOrderBean = allOrderBeanCopy;
                }
                // mRefreshLayout is set only by the delegate callbacks, and codes 2 and 3 come
                // only from those callbacks.
                mRefreshLayout.endLoadingMore();
                break;
            case CODEALLODERLISTREFRESHING:
                allOrderBean = (AllOrderBean) data;
                if(allOrderBean != null){
                    // A null refresh reply keeps the adapter unchanged but still stops the refresh
                    // animation.
                    allOrdersAdpter.addNewData(allOrderBean);
                }
                mRefreshLayout.endRefreshing();
                break;
        }
        super.getdata(data, code);
    }

    public void click(){
        allOrdersAdpter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Bundle bundle=new Bundle();
                // Reads the tapped position from allOrderBean, so taps match its list as last set
                // by the first load or a refresh.
                bundle.putString("order",allOrderBean.getData().get(postion).getOrdersn());
                bundle.putString("type",allOrderBean.getData().get(postion).getStatus());
                // Status "1" or "2" opens the success detail screen; any other status opens the
                // ordinary detail screen, with the same order number and status passed to both.
                if (allOrderBean.getData().get(postion).getStatus().equals("1")||allOrderBean.getData().get(postion).getStatus().equals("2")){
                IntentUtil.getIntents().Intent(getActivity(), TouristguideorderdetailsSuccessActivity.class,bundle);
                }else {
                IntentUtil.getIntents().Intent(getActivity(), TouristguideorderdetailsActivity.class,bundle);
                }
            }
            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
