/*
 * Loads the logged-in user's reservations into a vertical list with pull-to-refresh and load-more.
 * Call setStatus before the view is created: initView calls initData, which turns the status into
 * a filter and requests page 1 under code 11. Refresh and load-more requests go out under codes 3
 * and 2. getdata builds the adapter on the first reply, appends pages on load-more and replaces
 * the data on refresh. pageIndex and the refresh layout handed to the delegate callbacks are the
 * state shared between the requests and getdata.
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
import com.dorlavex.cloudtourism.adpter.AllactivityOrdersAdpter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.TourReservationBean;
import com.dorlavex.cloudtourism.controller.AllOrderController;

public class TouristguideorderdetailsActivityFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefreshLayout;
    private AllOrderController allOrderController;
    private AllactivityOrdersAdpter allactivityOrdersAdpter=null;
    private TourReservationBean tourReservationBean;
    private TourReservationBean tourReservationBeanCopy;
    /**
     * Set through setStatus by the host; read only once, in initData.
     */
    private String status;
    /**
     * The last page requested: refresh resets it to 1 and each load-more raises it by one.
     */
    private int pageIndex = 1;
    private final int CODEALLODERLISTMORE = 2,CODEALLODERLISTREFRESHING=3,CODE_ALLORDERLISTTWO = 11;
    /**
     * Filter sent to the server; stays "-1" when no status is set or the status is not recognised.
     */
    private String typeStatus = "-1";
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
        // Without a status, the request below uses the default filter "-1".
        if (status!=null) {
            selectData();
        }
        // Assumes a logged-in user, because the user id comes from loginStatus's user data.
        allOrderController.getReservations(CODE_ALLORDERLISTTWO, "" + MyApplications.loginStatus.getUserBean().getData().getId(), typeStatus, ""+pageIndex);
        processLogic();
    }


    /**
     * Maps the host's status to the server filter, for example "nopay" gives "0"; an unknown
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
        // Refresh always asks for page "1" and resets the counter, so the next load-more asks for
        // page 2.
        pageIndex = 1;
        allOrderController.getReservations(CODEALLODERLISTREFRESHING, "" + MyApplications.loginStatus.getUserBean().getData().getId(), typeStatus, "1");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mRefreshLayout=refreshLayout;
        // Example: after the first load pageIndex goes from 1 to 2 and page "2" is requested;
        // returning true keeps the layout loading until getdata calls endLoadingMore.
        pageIndex++;
        allOrderController.getReservations(CODEALLODERLISTMORE, "" + MyApplications.loginStatus.getUserBean().getData().getId(), typeStatus, ""+pageIndex);
        return true;
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        switch (code){
            case CODE_ALLORDERLISTTWO:
                // The first reply creates the adapter; the load-more and refresh branches need it
                // to exist.
                tourReservationBean = (TourReservationBean) data;
                allactivityOrdersAdpter=new AllactivityOrdersAdpter(getActivity(),tourReservationBean);
                recyclerView.setAdapter(allactivityOrdersAdpter);
                break;
            case CODEALLODERLISTMORE:
                tourReservationBeanCopy = (TourReservationBean) data;
                // The new page goes to the adapter, and the base bean is filled from it only when
                // no first page was stored.
                allactivityOrdersAdpter.notifyData(tourReservationBeanCopy);
                if(tourReservationBean == null){
                    tourReservationBean = tourReservationBeanCopy;
                }
                // mRefreshLayout is set only by the delegate callbacks, and codes 2 and 3 come
                // only from those callbacks.
                mRefreshLayout.endLoadingMore();
                break;
            case CODEALLODERLISTREFRESHING:
                tourReservationBean  = (TourReservationBean) data;
                if(tourReservationBean  != null){
                    // A null refresh reply skips the adapter update but still ends the refresh
                    // animation.
                    allactivityOrdersAdpter.addNewData(tourReservationBean );
                }
                mRefreshLayout.endRefreshing();
                break;
        }
        super.getdata(data, code);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
