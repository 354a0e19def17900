/*
 * Lists attractions in a RecyclerView with three drop-downs (region, category and a filter list)
 * that share one PopupWindow and one ListView adapter, plus pull-to-refresh and load-more.
 * Requests go through ActivitysController, and each reply comes back to getdata with the request
 * code it was sent with: 1 region options, 2 category options, 3 a new first page, 4 a next page,
 * 5 a refreshed first page. The type field records which drop-down opened the popup, so the shared
 * item-click handler knows which selection to update before asking for page 1 again with all
 * current selections.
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

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.AttractionAdpter;
import com.dorlavex.cloudtourism.adpter.spinnerAdpter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.ActivitiesBean;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.selectBean;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.util.IntentUtil;

/**
 * 景点
 */
public class AttractionsActivity extends BaseActivity{
   private TextView filterText;//筛选
    private ActivitiesBean activitiesBean, activitiesBeancopy;
    private ImageView shangxiala, shangxiala2, shangxiala3;
    private TextView area, classification;
    private RelativeLayout fenlei,quyu, shaixuan;
    private ListView listview;
    private PopupWindow popupWindow;
    private int popupWindowHeight;
    private RecyclerView recyclerView;
    private AttractionAdpter attractionAdpter;
    private int type;//1:地区，2:分类，3:筛选
    private selectBean selectBean,selectBeanQuyu, selectBean1Fenlei;//区域数据,分类的数据
    private spinnerAdpter spinnerAdpter;//筛选弹出框的adpter
    private ArrayAdapter<CharSequence> adapterCity = null;
    private ActivitysController activitysController;
    private BGARefreshLayout mRefreshLayout,bgaRefreshLayout;
    /**
     * region and category stay "2" throughout; only regionId, categoryId and filter change with
     * the user's picks, so each list request carries the latest three picks together.
     */
    private String region = "2";
    private String regionId = "";
    private String category = "2";
    private String categoryId = "";
    private String filter = "";
    /**
     * Last page asked for; picks and refresh reset it to 1 and each load-more raises it by one
     * before requesting.
     */
    private int pageIndex = 1;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity);
        shangxiala = (ImageView) findViewById(R.id.shangxiala);
        filterText = (TextView) findViewById(R.id.filter);
        shangxiala2 = (ImageView) findViewById(R.id.shangxiala2);
        shangxiala3 = (ImageView) findViewById(R.id.shangxiala3);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);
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
        quyu.setOnClickListener(this);
        fenlei.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        // The adapter built here gets selectBeanQuyu while it is still null; the code 1 reply
        // replaces it.
        initListView();
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("景点");
        setRightImageGone();
        // The picks, refresh and load-more send the position of the first fix, none before it.
        startGps();
    }

    /**
     * Sets up the refresh header; initData calls it after the startup requests are sent.
     */
    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(this, true);
        // 下拉时显示的图片
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.feiji1);
        // 变为释放刷新状态时的动画
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        // 正在刷新时的动画
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);


        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);

        mRefreshLayout.setCustomHeaderView(null, true);
    }

    @Override
    public void initData() {
        // The activity itself receives both the refresh/load-more callbacks and the controller's
        // replies.
        mRefreshLayout.setDelegate(this);
        activitysController = new ActivitysController();
        activitysController.setDataListener(this);
        // Region and category options are requested with codes 1 and 2 and the first list page
        // with code 3.
        activitysController.getSelectData(1, "1", "", "");
        activitysController.getSelectData(2, "", "", category);
        // The startup list request passes "-1" as regionId and filter, null coordinates, and page
        // 1.
        activitysController.getListData(3, "2", "-1", category, "", 1, null, null, "-1");
        // The loading dialog is closed by the category reply (code 2), not by the list reply.
        dialogShow("加载中...");
        processLogic();
    }

    /**
     * Turns all three header arrows up; updataXia turns them all back down after a pick or when
     * the popup closes.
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

    private void initListView() {
        // One ListView serves all three drop-downs; its adapter's contents are swapped each time a
        // header is tapped.
        listview = new ListView(this);
        listview.setVerticalScrollBarEnabled(false);// 隐藏滚动条
        listview.setLeft(10);
        listview.setBackgroundResource(R.color.white);
        spinnerAdpter = new spinnerAdpter(this, selectBeanQuyu);
        listview.setAdapter(spinnerAdpter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick restarts paging, since the list is reloaded from page 1.
                pageIndex = 1;
                switch (type) {
                    case 1://地区
                        // position indexes the regions of the first data entry, the same list
                        // handed to the adapter by updateData(selectBeanQuyu, 0).
                        area.setText(selectBeanQuyu.getData().get(0).getRegions().get(position).getName());
                        regionId = selectBeanQuyu.getData().get(0).getRegions().get(position).getId();
                        // Coordinates are sent as null until latLng is set.
                        activitysController.getListData(3, region, regionId, category, categoryId, 1, latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
                        break;
                    case 2://分类
                        classification.setText(selectBean1Fenlei.getData().get(0).getRegions().get(position).getName());
                        categoryId = selectBean1Fenlei.getData().get(0).getRegions().get(position).getId();
                        activitysController.getListData(3, region, regionId, category, categoryId, 1, latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
                        break;
                    case 3://筛选
                        filterText.setText(MyApplications.arrayList.get(position));
                        // The row position is shifted down by one, so position 0 sends "-1" and
                        // position 1 sends "0"; "-1" is also what the startup request sends.
                        filter = (position-1)+"";
                        // With no location yet, a filter pick only changes the text and the filter
                        // value, and the list is not reloaded until a later request.
                        if(latLng!=null) {
                            activitysController.getListData(3, region, regionId, category, categoryId, 1, latLng.latitude, latLng.longitude, filter);
                        }
                        break;
                }
                updataXia();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The popup is built once, sized from the region header's width at that moment (three times
     * it) and 900 pixels tall; later showings reuse that size.
     */
    private void showNumlist() {
        if (popupWindow == null) {
            popupWindowHeight = 900;
            popupWindow = new PopupWindow(listview, quyu.getWidth() * 3, popupWindowHeight);
        }
        popupWindow.setFocusable(true);// 点击空白处时，隐藏掉选择框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//不设置dismiss画面不会消失
        popupWindow.setOutsideTouchable(true);
        // The popup always drops down below the region header, whichever header was tapped.
        popupWindow.showAsDropDown(quyu, 0, 0);
        // Set again on every showing, replacing the previous listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updataXia();
            }
        });
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            case 1:
                selectBeanQuyu = (selectBean) aClass;
                // Replaces the adapter from initListView; the header taps then refill this one
                // through updateData.
                spinnerAdpter = new spinnerAdpter(this, selectBeanQuyu);
                listview.setAdapter(spinnerAdpter);
                break;
            case 2:
                selectBean1Fenlei = (selectBean) aClass;
                dismissDialog();
                break;
            case 3:
                activitiesBean = (ActivitiesBean) aClass;
                // A new adapter per code 3 reply, so pages added by earlier load-mores are
                // dropped.
                attractionAdpter = new AttractionAdpter(this, activitiesBean);
                recyclerView.setAdapter(attractionAdpter);
                // The click handler reads activitiesBean when the row is tapped, so row positions
                // index whatever activitiesBean holds at that moment.
                attractionAdpter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // The detail page URL is the base address plus the item's id; the title
                        // goes along under the "title" key.
                        String url = Constants.H5URL_ATTRACTIONS_DETAILS + activitiesBean.getData().get(postion).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", activitiesBean.getData().get(postion).getTitle());
                        IntentUtil.getIntents().Intent(AttractionsActivity.this, EventDetailsActivity.class, bundle);
                    }

                    @Override
                    public void onItemLongClick(View view, int postion) {

                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });
                break;
            case 4://加载更多
                activitiesBeancopy = (ActivitiesBean) aClass;
                attractionAdpter.notifyData(activitiesBeancopy);
                // bgaRefreshLayout is set only in the load-more callback, so this reply relies on
                // that callback having run first.
                bgaRefreshLayout.endLoadingMore();
                break;
            case 5:
                // A null reply leaves the list and the rows' data as they are.
                if (aClass != null) {
                    activitiesBean = (ActivitiesBean) aClass;
                }
                // Reuses the adapter made by an earlier code 3 reply, so a refresh before any code
                // 3 reply has arrived would find no adapter.
                attractionAdpter.addNewData(activitiesBean);
                bgaRefreshLayout.endRefreshing();
                break;
        }
    }
    /**
     * 1:区域
     * 2：分类
     * 3：筛选
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.quyu://地区
                type = 1;
                shangxiala.setImageResource(R.mipmap.shangla);
                // If the options have not arrived yet, the adapter keeps whatever it showed last.
                if (selectBeanQuyu != null) {
                    spinnerAdpter.updateData(selectBeanQuyu, 0);
                }
                showNumlist();
                break;
            case R.id.fenlei://分类
                type = 2;
                shangxiala2.setImageResource(R.mipmap.shangla);
                if (selectBean1Fenlei != null) {
                    spinnerAdpter.updateData(selectBean1Fenlei, 0);
                }
                showNumlist();
                break;
            case R.id.shaixuan://筛选
                type = 3;
                shangxiala3.setImageResource(R.mipmap.shangla);
                spinnerAdpter.updateData(MyApplications.arrayList, 1);
                showNumlist();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout=refreshLayout;
        // A refresh asks for page 1 under code 5 and resets pageIndex, so the next load-more asks
        // for page 2.
        activitysController.getListData(5, region, regionId, category, categoryId, 1, latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
        pageIndex = 1;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout=refreshLayout;
        // For example, after a pick sets pageIndex to 1, the first load-more requests page 2 and
        // the next one page 3.
        pageIndex++;
        activitysController.getListData(4, region, regionId, category, categoryId, pageIndex, latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude, filter);
      // Returning true keeps the layout in its loading-more state until the code 4 reply calls
      // endLoadingMore.
      return true;
    }
}
