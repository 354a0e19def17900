/*
 * Shows a paged list of real-time visitor-flow items with pull-to-refresh, load-more and region or
 * category filters chosen from a popup list. The controller returns every reply through getdata,
 * and the request code picks the case: 1 and 2 carry region and category options, 3 a first page
 * that gets a fresh adapter, 4 a further page that is handed to the adapter, and 5 a refreshed
 * first page. pageIndex counts the pages requested so load-more asks for the next one.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.RealTimeAdpter;
import com.dorlavex.cloudtourism.adpter.spinnerAdpter;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.RealTimeBean;
import com.dorlavex.cloudtourism.bean.selectBean;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.util.IntentUtil;

public class RealTimeTrafficActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private RealTimeAdpter realTimeAdpter;
    private RealTimeBean realTimeBean;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Holds only the most recently loaded-more page.
     */
    private RealTimeBean realTimeBeanCopy;
    /**
     * Layout captured from the refresh callbacks; null until a refresh or load-more starts, and
     * cases 4 and 5 use it to stop the spinner.
     */
    private BGARefreshLayout bgaRefreshLayout;
    private TextView area, classification;
    /**
     * Which popup is open: 1 for region, 2 for category; the list's item handler reads the
     * matching option list.
     */
    private int type;
    private PopupWindow popupWindow;
    private RelativeLayout quyu, fenlei;
    private ListView listview;
    private int popupWindowHeight;
    private ArrayAdapter<CharSequence> adapterCity = null;
    private RelativeLayout shaixuan;
    private spinnerAdpter spinnerAdpter;
    private LinearLayout saixuanlayout;
    /**
     * Region options from reply code 1; category options arrive with code 2 in the next field.
     */
    private selectBean selectBeanQuyu;
    private selectBean selectBean1Fenlei;
    /**
     * region and category stay "2"; the two ids start empty and are set by a popup choice.
     */
    private String region = "2";
    private String regionId = "";
    private String category = "2";
    private String categoryId = "";
    private ActivitysController activitysController;
    private selectBean selectBean;
    /**
     * Page last requested: reset to 1 on refresh and increased before each load-more request.
     */
    private int pageIndex = 1;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity);

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置为纵向滑动
        recyclerView.setLayoutManager(linearLayoutManager);
        area = (TextView) findViewById(R.id.area);
        classification = (TextView) findViewById(R.id.classification);
        quyu = (RelativeLayout) findViewById(R.id.quyu);
        fenlei = (RelativeLayout) findViewById(R.id.fenlei);
        shaixuan = (RelativeLayout) findViewById(R.id.shaixuan);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);

        quyu.setOnClickListener(this);
        fenlei.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        saixuanlayout = (LinearLayout) findViewById(R.id.saixuanlayout);
        // The filter bar stays hidden.
        saixuanlayout.setVisibility(View.GONE);
        // Builds the single ListView that both filter popups reuse.
        initListView();
        // titlebar
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("实时客流");
        setRightImageGone();

    }


    /**
     * The true argument enables load-more, so scrolling to the end calls
     * onBGARefreshLayoutBeginLoadingMore.
     */
    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(this, true);

        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.feiji1);
        // 设置松开刷新是移动效果
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        // 设置刷新动画图片
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);

        // 设置刷新UI
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setCustomHeaderView(null, true);   //初始化headerview

    }

    @Override
    public void initData() {
        // Makes this activity receive the refresh and load-more callbacks.
        mRefreshLayout.setDelegate(this);
        activitysController = new ActivitysController();
        activitysController.setDataListener(this);
        // Code 3 makes getdata build a fresh adapter for page 1.
        activitysController.getRealTimeData(3, 1);
        processLogic();
    }


    /**
     * On a pick the handler shows the name, stores its id and reloads page 1 with code 3 using
     * both filters; for example type 1, position 2 shows the third region's name.
     */
    private void initListView() {
        listview = new ListView(this);
        listview.setVerticalScrollBarEnabled(false);
        listview.setLeft(10);
        listview.setBackgroundResource(R.color.white);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 1:
                        // Both option lists are read from the first entry's getRegions(), so the
                        // position indexes that list.
                        area.setText(selectBeanQuyu.getData().get(0).getRegions().get(position).getName());

                        regionId = selectBeanQuyu.getData().get(0).getRegions().get(position).getId();
                        activitysController.getListData(3, region, regionId, category, categoryId, 1, null, null, "");
                        break;
                    case 2:
                        classification.setText(selectBean1Fenlei.getData().get(0).getRegions().get(position).getName());
                        categoryId = selectBean1Fenlei.getData().get(0).getRegions().get(position).getId();
                        activitysController.getListData(3, region, regionId, category, categoryId, 1, null, null, "");
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The popup is built once and reused; it is always anchored under the region button, even for
     * categories.
     */
    private void showNumlist() {

        if (popupWindow == null) {
            popupWindowHeight = 900;
            // Width is three times the region button's width when first shown; for example 240 px
            // gives 720 px.
            popupWindow = new PopupWindow(listview, quyu.getWidth() * 3, popupWindowHeight);
        }
        popupWindow.setFocusable(true);
        // The background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(quyu, 0, 0);
    }


    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {

            case 1:
                // Creates spinnerAdpter, which onClick later updates; until this reply arrives it
                // is null.
                selectBeanQuyu = (com.dorlavex.cloudtourism.bean.selectBean) aClass;
                spinnerAdpter = new spinnerAdpter(this, selectBeanQuyu);
                listview.setAdapter(spinnerAdpter);
                break;
            case 2:
                selectBean1Fenlei = (com.dorlavex.cloudtourism.bean.selectBean) aClass;
                break;
            case 3:
                // Each code 3 reply swaps in a new adapter and listener, so filtering replaces the
                // list rather than adding to it.
                realTimeBean = (RealTimeBean) aClass;
                realTimeAdpter = new RealTimeAdpter(this, realTimeBean);
                recyclerView.setAdapter(realTimeAdpter);
                realTimeAdpter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // Detail page address is the constant prefix followed by the row's id,
                        // opened with the row title.
                        String url = Constants.H5URL_REALTIMETRAFFIC_DETAILS + realTimeBean.getData().get(postion).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", realTimeBean.getData().get(postion).getTitle());
                        IntentUtil.getIntents().Intent(RealTimeTrafficActivity.this, EventDetailsActivity.class, bundle);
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
                realTimeBeanCopy = (RealTimeBean) aClass;
                // Passes the page to the adapter, then stops the load-more footer.
                realTimeAdpter.notifyData(realTimeBeanCopy);
                bgaRefreshLayout.endLoadingMore();
                break;
            case 5:
                // Pull-to-refresh result: the adapter receives it through addNewData, then the
                // header spinner is stopped.
                // A null reply leaves the list and the rows' data as they are.
                if (aClass != null) {
                    realTimeBean = (RealTimeBean) aClass;
                }
                realTimeAdpter.addNewData(realTimeBean);
                bgaRefreshLayout.endRefreshing();
                break;
        }
    }

    /**
     * Loads the chosen option list into the shared adapter and opens the popup; shaixuan has no
     * case here, so only super.onClick handles it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.quyu:
                type = 1;
                spinnerAdpter.updateData(selectBeanQuyu, 0);
                showNumlist();
                break;
            case R.id.fenlei:
                type = 2;
                spinnerAdpter.updateData(selectBean1Fenlei, 0);
                showNumlist();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout = refreshLayout;

        // Code 5 requests page 1 for the refresh case in getdata.
        activitysController.getRealTimeData(5, 1);
        pageIndex = 1;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout = refreshLayout;
        // Incremented before the request, so after the first page the first load-more asks for
        // page 2.
        pageIndex++;
        activitysController.getRealTimeData(4, pageIndex);
        // Returning true tells the layout a load is under way, so its footer keeps loading until
        // case 4 calls endLoadingMore.
        return true;
    }

}
