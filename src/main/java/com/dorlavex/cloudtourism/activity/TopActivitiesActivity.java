/*
 * Shows a vertical list of popular activities. intView sets up the RecyclerView, title bar and
 * controller; initData registers this activity as listener and requests the list; getdata, on code
 * 1, builds an adapter from the returned ActivitiesBean and adds a click handler that opens
 * EventDetailsActivity with a detail page URL carrying the tapped item's id.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.ActivitysAdpter;
import com.dorlavex.cloudtourism.bean.ActivitiesBean;
import com.dorlavex.cloudtourism.controller.HomeFragmentController;
import com.dorlavex.cloudtourism.util.IntentUtil;

//热门活动
public class TopActivitiesActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the click handler can look up an item's id by its position.
     */
    private ActivitiesBean activitiesBean;
    private HomeFragmentController homeFragmentController;
    private ActivitysAdpter activitysAdpter;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.topactivities);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);
        //创建布局对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局对象水平或者垂直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置recyclerView的布局管理器
        recyclerView.setLayoutManager(layoutManager);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);

        setCenterText("热门活动");
        setRightImageGone();

        // Created here, but the listener is only attached in initData, just before the request is
        // sent.
        homeFragmentController = new HomeFragmentController();

    }

    @Override
    public void initData() {
        homeFragmentController.setDataListener(this);
        // getdata handles only code 1, the same value passed here.
        homeFragmentController.getActivities(1);
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {

            case 1: //热门活动网络请求成功,热门活动界面成功显示对应的信息
                activitiesBean = (ActivitiesBean) data;
                // A new adapter is built and attached on every successful reply, replacing any
                // earlier one.
                activitysAdpter = new ActivitysAdpter(this, activitiesBean, 1);
                recyclerView.setAdapter(activitysAdpter);
                activitysAdpter.setItemClickListener(new ItemClickListener() {
                    //条目的监听
                    @Override
                    public void onItemClick(View view, int postion) {


                        Bundle bundle = new Bundle();
                        // The position indexes straight into the bean's data list, so adapter rows
                        // must keep the list order; tapping the third row gives postion 2 and a
                        // URL ending in the id of element 2.
                        bundle.putString("url", "http://app.tourapp.example:9000/why-mobile/lyyHybrid-h5/ActivityDetail.html?id=" + activitiesBean.getData().get(postion).getId());
                        // The detail screen receives the page address in the bundle under the key
                        // "url".
                        IntentUtil.getIntents().Intent(TopActivitiesActivity.this, EventDetailsActivity.class, bundle);

                    }

                    // Long clicks and clicks on sub-views are ignored.
                    @Override
                    public void onItemLongClick(View view, int postion) {

                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });
                break;
            default:
                break;

        }
    }


}
