/*
 * Shows a two-column grid of photos fetched through DisneyController and opens ActivityPhotoBanner
 * at the tapped photo. intView sets up the RecyclerView with a vertical FullyGridLayoutManager.
 * initData registers the activity as data listener and requests the gallery with
 * CODE_GETSPOTGALLERY. On that code, getdata builds a PhotoAdpter from the response and attaches
 * the click listener.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.PhotoAdpter;
import com.dorlavex.cloudtourism.bean.BannerDisneyBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.FullyGridLayoutManager;

public class ActivityDisneyPhoto extends BaseActivity{

    private RecyclerView recyclerView;
    private FullyGridLayoutManager gridLayoutManager;
    private PhotoAdpter photoAdpter;
    /**
     * Request code for the gallery call; the switch in getdata matches on the same value.
     */
    private final int CODE_GETSPOTGALLERY =0;
    private DisneyController disneyController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.photoactivity);
        recyclerView = (RecyclerView)findViewById(R.id.recylerViewP);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // Two columns; for example, six photos lay out as three rows.
        gridLayoutManager = new FullyGridLayoutManager(this,2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("上海国际旅游度假区");
    }

    @Override
    public void initData() {
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        disneyController.getSpotGallery(CODE_GETSPOTGALLERY);
    }
    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code){
            case CODE_GETSPOTGALLERY:
                 final BannerDisneyBean bannerDisneyBean = (BannerDisneyBean)aClass;
                setCenterText("上海国际旅游度假区");
                // The adapter is created only when the response carries data; with null data the
                // list stays without a new adapter.
                if(bannerDisneyBean.getData() != null) {
                    photoAdpter = new PhotoAdpter(bannerDisneyBean, ActivityDisneyPhoto.this);
                    recyclerView.setAdapter(photoAdpter);
                }
                // Checked separately because photoAdpter is still null if no response with data
                // has arrived. If an earlier response set it, the listener is attached to that
                // earlier adapter.
                if(null != photoAdpter){
                    photoAdpter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            Intent intent = new Intent(ActivityDisneyPhoto.this,ActivityPhotoBanner.class);
                            Bundle bundle = new Bundle();
                            // The key is spelled "postion", so any reader of this extra has to use
                            // the same spelling.
                            bundle.putInt("postion",postion);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        // Long clicks and sub-view clicks do nothing on this screen.
                        @Override
                        public void onItemLongClick(View view, int postion) {

                        }

                        @Override
                        public void onItemSubViewClick(View view, int postion) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
