/*
 * Shows a pull-to-refresh list of events that can be narrowed by area, category and a filter
 * choice, each picked from one shared drop-down list. Every server call goes through
 * ActivitysController, and its reply comes back in getdata with a code that tells it apart: 1 and
 * 2 bring the area and category choices, 3 replaces the list, 4 appends a further page and 5
 * refreshes it. The current region, category, filter and page live in fields that each new request
 * reads. The type field records which button opened the drop-down, so a pick knows which field to
 * change. Arrow icons on the three buttons flip up while the drop-down is open and back down when
 * it closes.
 */
package com.dorlavex.cloudtourism.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.maps.LocationSource;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.ActivitysAdpter;
import com.dorlavex.cloudtourism.adpter.spinnerAdpter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.ActivitiesBean;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.selectBean;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.util.IntentUtil;

/*活动*/
public class Activitys extends BaseActivity implements LocationSource {


    private TextView area;//点击区域
    private TextView classification;//点击分类
    private ActivitysController activitysController;
    /**
     * Which button opened the drop-down: 1 area, 2 category, 3 filter. It is set in onClick and
     * read when a row is picked, and stays 0 until the first click.
     */
    private int type;

    private ListView listview;

    private PopupWindow popupWindow;//下拉框
    /**
     * Fixed at 900 pixels when the popup is first built.
     */
    private int popupWindowHeight;

    private spinnerAdpter spinnerAdpter;//自定义适配器

    /**
     * selectBeanQuyu and selectBean1Fenlei hold the area and category replies (codes 1 and 2);
     * picks read the regions of their first data entry.
     */
    private selectBean selectBean, selectBeanQuyu, selectBean1Fenlei;
    /**
     * activitiesBean is the list that detail clicks index; activitiesBeancopy holds only the
     * latest load-more page.
     */
    private ActivitiesBean activitiesBean, activitiesBeancopy;

    private RelativeLayout quyu, fenlei, shaixuan;
    private ImageView shangxiala, shangxiala2, shangxiala3;
    private ArrayAdapter<CharSequence> adapterCity = null;
    private TextView filterText;
    /**
     * Taken from the refresh callbacks, so it is null until the first pull or load-more; codes 4
     * and 5 stop its spinner through it.
     */
    private BGARefreshLayout bgaRefreshLayout;

    /**
     * region and category are sent unchanged in every list request after start-up; no code in this
     * class reassigns them.
     */
    private String region = "2";//区域类型
    private String regionId = "";//地区
    private String category = "1";//分类
    private String categoryId = "";//分类Id
    /**
     * Filled by the filter pick as its row position minus one, so the first row gives "-1".
     */
    private String filter = "";//过滤
    /**
     * Reset to 1 by every pick and refresh; only load-more raises it.
     */
    private int pageIndex = 1;//页码；
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private ActivitysAdpter activitysAdpter;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity);
        shangxiala = (ImageView) findViewById(R.id.shangxiala);
        filterText = (TextView) findViewById(R.id.filter);
        shangxiala2 = (ImageView) findViewById(R.id.shangxiala2);
        shangxiala3 = (ImageView) findViewById(R.id.shangxiala3);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);

        // The fixed-size hint lets the RecyclerView skip re-measuring itself when the adapter's
        // contents change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        area = (TextView) findViewById(R.id.area);
        classification = (TextView) findViewById(R.id.classification);
        quyu = (RelativeLayout) findViewById(R.id.quyu);
        fenlei = (RelativeLayout) findViewById(R.id.fenlei);
        shaixuan = (RelativeLayout) findViewById(R.id.shaixuan);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);

        // All three buttons route to the onClick override below.
        quyu.setOnClickListener(this);
        fenlei.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        // Builds the drop-down list before any data arrives; its adapter starts with a null area
        // reply and is rebuilt when code 1 comes back.
        initListView();
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("活动");
        setRightImageGone();
        // The picks, refresh and load-more send the position of the first fix, none before it.
        startGps();

    }

    /**
     * Styles the pull-down header with the Meituan-style view holder: an aeroplane image for the
     * pull and separate animations for release and refreshing.
     */
    protected void processLogic() {
        // 设置美团下拉刷新
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(this, true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.feiji1);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setCustomHeaderView(null, true);

    }

    @Override
    public void initData() {

        // Registers this class for the refresh and load-more callbacks below.
        mRefreshLayout.setDelegate(this);

        activitysController = new ActivitysController();
        // Must come before the requests, so that their replies reach getdata.
        activitysController.setDataListener(this);

        // The first argument of each request is the code that getdata receives back with the
        // reply.
        activitysController.getSelectData(1, "1", "", "");//全部地区
        activitysController.getSelectData(2, "", "", "1");//分类
        // The first list uses region "2", region id "-1", category "1", no category id, page 1, no
        // position and filter "-1", before any pick or location fix.
        activitysController.getListData(3, "2", "-1", "1", "", 1, null, null, "-1");//列表

        // Closed when the category reply (code 2) arrives, not when the list arrives.
        dialogShow("加载中...");

        processLogic();


    }

    /**
     * Builds the drop-down ListView once; its rows are swapped for each button through the shared
     * adapter, and its click handler applies a pick according to type.
     */
    private void initListView() {
        listview = new ListView(this);
        listview.setVerticalScrollBarEnabled(false);
        listview.setLeft(10);
        listview.setBackgroundResource(R.color.white);
        spinnerAdpter = new spinnerAdpter(this, selectBeanQuyu);
        listview.setAdapter(spinnerAdpter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick restarts paging, so a later load-more asks for page 2.
                pageIndex = 1;
                switch (type) {
                    case 1://区域点击
                        // The row position indexes the regions of the first area entry, so the
                        // adapter must be showing that same list.
                        area.setText(selectBeanQuyu.getData().get(0).getRegions().get(position).getName());
                        regionId = selectBeanQuyu.getData().get(0).getRegions().get(position).getId();
                        // Sends page 1 with the position when a fix exists and with nulls
                        // otherwise.
                        activitysController.getListData(3, region, regionId, category, categoryId, 1,
                                latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
                        break;
                    case 2:
                        classification.setText(selectBean1Fenlei.getData().get(0).getRegions().get(position).getName());
                        categoryId = selectBean1Fenlei.getData().get(0).getRegions().get(position).getId();
                        activitysController.getListData(3, region, regionId, category, categoryId, 1,
                                latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
                        break;
                    case 3:
                        // MyApplications.arrayList supplies both the filter rows and the label
                        // shown.
                        filterText.setText(MyApplications.arrayList.get(position));
                        // Row 0 gives "-1", row 1 gives "0" and row 3 gives "2".
                        filter = position - 1 + "";
                        // Unlike the other two picks, a filter pick sends no request until a
                        // position is known; the label and the filter still change.
                        if (latLng != null) {
                            activitysController.getListData(3, region, regionId, category, categoryId, 1, latLng.latitude,
                                    latLng.longitude, filter);
                        }
                        break;
                }
                shangxiala.setImageResource(R.mipmap.xiala);
                shangxiala2.setImageResource(R.mipmap.xiala);
                shangxiala3.setImageResource(R.mipmap.xiala);
                updataXia();
                // Dismissing runs the listener set in showNumlist.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the shared drop-down under the area button, whichever of the three buttons was
     * pressed.
     */
    private void showNumlist() {

        // Built on first use only, with a width three times the area button's; that width is read
        // at this moment, so the button must already be laid out.
        if (popupWindow == null) {
            popupWindowHeight = 900;
            popupWindow = new PopupWindow(listview, quyu.getWidth() * 3, popupWindowHeight);
        }
        popupWindow.setFocusable(true);
        // Giving the popup a background lets outside touches and the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(quyu, 0, 0);
        // The listener is set again on each show; it points every arrow back down however the
        // popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updataXia();
            }
        });

    }

    /**
     * Points all three arrows up; updataXia below points them down.
     */
    public void updataShang() {
        shangxiala.setImageResource(R.mipmap.shangla);
        shangxiala2.setImageResource(R.mipmap.shangla);
        shangxiala3.setImageResource(R.mipmap.shangla);
    }

    public void updataXia() {
        shangxiala.setImageResource(R.mipmap.xiala);
        shangxiala2.setImageResource(R.mipmap.xiala);
        shangxiala3.setImageResource(R.mipmap.xiala);
    }

    @Override
    public void getdata(@Nullable Object data, int code) {

        super.getdata(data, code);
        switch (code) {
            case 1:
                selectBeanQuyu = (selectBean) data;
                // Built again from the area response. The category and filter buttons reuse this
                // adapter through updateData.
                spinnerAdpter = new spinnerAdpter(this, selectBeanQuyu);
                listview.setAdapter(spinnerAdpter);
                break;
            case 2:
                selectBean1Fenlei = (selectBean) data;
                dismissDialog();
                break;
            case 3:
                // A new adapter replaces the list and drops pages loaded before; this branch
                // serves start-up and every pick.
                activitiesBean = (ActivitiesBean) data;
                activitysAdpter = new ActivitysAdpter(this, activitiesBean, 1);
                recyclerView.setAdapter(activitysAdpter);

                activitysAdpter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // The detail URL is the fixed prefix followed by the id of the event at
                        // the clicked position in activitiesBean.
                        String url = Constants.H5URL_ACTIVITY_DETAILS + activitiesBean.getData().get(postion).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", activitiesBean.getData().get(postion).getTitle());
                        // EventDetailsActivity receives the url and title through the bundle.
                        IntentUtil.getIntents().Intent(Activitys.this, EventDetailsActivity.class, bundle);
                    }

                    @Override
                    public void onItemLongClick(View view, int postion) {

                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });
                break;
            case 4:
                // A later page is passed to the existing adapter, and activitiesBean is left as it
                // was.
                activitiesBeancopy = (ActivitiesBean) data;
                activitysAdpter.notifyData(activitiesBeancopy);
                // bgaRefreshLayout was set by the load-more callback that asked for this page.
                bgaRefreshLayout.endLoadingMore();
                break;
            case 5:


                // Refreshed data replaces activitiesBean, so later detail clicks index the new
                // list. A null response leaves both as they are; the spinner still stops.
                if (data != null) {
                    activitiesBean = (ActivitiesBean) data;
                    activitysAdpter.addNewData(activitiesBean);
                }

                bgaRefreshLayout.endRefreshing();
                break;
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.quyu:
                // type must be set before a row can be picked, because the click handler switches
                // on it.
                type = 1;
                if (selectBeanQuyu != null) {
                    // Flag 0 is used for both selectBean replies; until the area reply arrives,
                    // the adapter keeps whatever it showed last.
                    spinnerAdpter.updateData(selectBeanQuyu, 0);
                }
                shangxiala.setImageResource(R.mipmap.shangla);
                showNumlist();
                break;
            case R.id.fenlei:

                type = 2;
                shangxiala2.setImageResource(R.mipmap.shangla);
                if (selectBean1Fenlei != null) {
                    spinnerAdpter.updateData(selectBean1Fenlei, 0);
                }

                showNumlist();
                break;
            case R.id.shaixuan:
                type = 3;
                shangxiala3.setImageResource(R.mipmap.shangla);
                // The filter rows come from the shared list in MyApplications, passed with flag 1
                // instead of 0.
                spinnerAdpter.updateData(MyApplications.arrayList, 1);
                showNumlist();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Kept so that getdata code 5 can stop the spinner.
        bgaRefreshLayout = refreshLayout;
        // Always asks for page 1 with the current region, category and filter.
        activitysController.getListData(5, region, regionId, category, categoryId, 1,
                latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
        pageIndex = 1;

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        bgaRefreshLayout = refreshLayout;
        // Raised before the request, so after two load-mores page 3 is asked for.
        pageIndex++;
        activitysController.getListData(4, region, regionId, category, categoryId,
                pageIndex, latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);

        // Returning true tells the layout that more is loading, so it keeps its footer until
        // endLoadingMore.
        return true;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
}
