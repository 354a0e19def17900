/*
 * Lists travel headlines in a vertical RecyclerView. initData requests them from
 * HomeFragmentController with code 1, and getdata builds a fresh adapter from the returned bean.
 * Tapping an item opens EventDetailsActivity with a page address built from that headline's news
 * id. Long clicks and sub-view clicks do nothing.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.TravelheadlineslistAdpter;
import com.dorlavex.cloudtourism.bean.HeadlinesBean;
import com.dorlavex.cloudtourism.controller.HomeFragmentController;
import com.dorlavex.cloudtourism.util.IntentUtil;

public class TravelheadlineslistActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TravelheadlineslistAdpter travelheadlineslistAdpter;
    private HeadlinesBean headlinesBean;
    private HomeFragmentController homeFragmentController;
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_travelheadlineslist);
        recyclerView = (RecyclerView)findViewById(R.id.recylerView);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("旅游头条");
    }

    @Override
    public void initData() {
        homeFragmentController = new HomeFragmentController();
        homeFragmentController.setDataListener(this);
        // 1 is the request code, and getdata's case 1 handles the reply; the two must match.
        homeFragmentController.getHeadlines(1);
    }

    @Override
    public void getdata(@Nullable Object object, int code) {
        super.getdata(object, code);
        switch (code){
            case 1:
                headlinesBean = (HeadlinesBean) object;
                // Each reply replaces the adapter and its click listener rather than updating the
                // existing ones.
                travelheadlineslistAdpter = new TravelheadlineslistAdpter(headlinesBean);
                recyclerView.setAdapter(travelheadlineslistAdpter);
                travelheadlineslistAdpter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        Bundle bundle = new Bundle();
                        // postion indexes the same data list the adapter was built from, so items
                        // and ids line up; a news id of 42, for example, is appended right after
                        // "id=" and sent as the "url" extra.
                        bundle.putString("url", "http://app.travelportal.example:9000/why-mobile/lyyHybrid-h5/TourismHeadlines.html?id="+headlinesBean.getData().get(postion).getNewsid());
                        IntentUtil.getIntents().Intent(TravelheadlineslistActivity.this,EventDetailsActivity.class,bundle);
                    }

                    @Override
                    public void onItemLongClick(View view, int postion) {

                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });
                break;
        }
    }
}
