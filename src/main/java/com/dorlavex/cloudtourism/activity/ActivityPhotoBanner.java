/*
 * Shows a spot's photo gallery as a banner that starts at the picture the caller chose. initData
 * asks DisneyController for the gallery. The reply comes to getdata under CODE_GETSPOTGALLERY, and
 * getdata rotates the image URLs into urlList so the chosen index comes first. initCarouselView
 * then hands the list to the banner, using Glide-backed loading.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.BannerDisneyBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class ActivityPhotoBanner extends BaseActivity {
    private DisneyController disneyController;
    /**
     * Request code sent with getSpotGallery and matched again in getdata.
     */
    private final int CODE_GETSPOTGALLERY = 0;
    private String[] imageUrls;
    Banner banner;
    ArrayList<String> urlList;
    private int position;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_banner);
        urlList = new ArrayList<>();
        banner = (Banner) findViewById(R.id.banner_photo);
        banner.setFocusable(true);
        // Reads the start index under the key "postion", so the sender must use that exact
        // spelling.
        position = getIntent().getExtras().getInt("postion");
    }

    @Override
    public void initData() {
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("上海国际旅游度假区");
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        disneyController.getSpotGallery(CODE_GETSPOTGALLERY);
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_GETSPOTGALLERY:
                BannerDisneyBean bannerDisneyBean = (BannerDisneyBean) data;
                imageUrls = new String[bannerDisneyBean.getData().getList().size()];
                int count = bannerDisneyBean.getData().getList().size();
                // Rotates the list so the chosen picture comes first and none are lost. With 5
                // images and position 2 the order is 2, 3, 4, 0, 1.
                for (int i = position;i < count;i ++){
                    String url = bannerDisneyBean.getData().getList().get(i).getImage();
                    bannerDisneyBean.getData().getList().get(i).getTitle();
                    urlList.add(url);
                }
                // Appends the images that come before the start index after the rest. With
                // position 0 the first loop already added every image.
                if (position != 0){
                    for (int i =0;i < position;i ++){
                        String url = bannerDisneyBean.getData().getList().get(i).getImage();
                        bannerDisneyBean.getData().getList().get(i).getTitle();
                        urlList.add(url);
                    }
                }
                initCarouselView(urlList);
                break;
        }


    }

    public void initCarouselView(ArrayList<String> list) {
        // With a single image there is nothing to rotate to, so auto play is switched off.
        if (list.size() == 1){
            banner.isAutoPlay(false);
        }
        // Style 0 is passed as is. With a delay of 100000 ms, each slide waits 100 seconds before
        // the next.
        banner.setImages(list)
                .setBannerStyle(0)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(100000)
                .start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }
}
