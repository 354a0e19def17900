/*
 * Puts a full-size ViewPager of advert images under a self-reposting Runnable that moves one page
 * every three seconds and wraps from the last page back to the first. setImageResources installs
 * the adverts and an adapter that builds one ImageView per page, leaving image loading and taps to
 * the listener. startImageCycle starts the timer, or restarts it if it is already running, and
 * detaching from the window stops it.
 */
package com.dorlavex.cloudtourism.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlavex.cloudtourism.bean.AdvertisingBean;

import java.util.ArrayList;

/**
 * The home carousel: a pager of the adverts' images that turns to the next one every few seconds.
 * The listener loads each image and hears a tap on one.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager viewPager;
    /**
     * Starts empty so the timer's size check works before any adverts are set.
     */
    private ArrayList<AdvertisingBean.data> adverts = new ArrayList<>();
    private ImageCycleViewListener listener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With zero or one advert there is nothing to turn to, but the Runnable still reposts
            // itself and keeps ticking. With 3 adverts on page 2, (2+1)%3 = 0 turns back to the
            // first page.
            if (adverts.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adverts.size());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * imageDescList may be null; the adverts give the images and the links.
     */
    public void setImageResources(ArrayList<String> imageDescList, ArrayList<AdvertisingBean.data> urlList, ImageCycleViewListener imageCycleViewListener) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing;
        // imageDescList is never read.
        adverts = urlList == null ? new ArrayList<AdvertisingBean.data>() : urlList;
        listener = imageCycleViewListener;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adverts.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tap reports the page position captured when this page was built and reads
                // listener at tap time.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(position, v);
                    }
                });
                // Loading is left to the listener, which gets the advert's img value and the
                // still-empty ImageView before it is added to the pager.
                listener.displayImage(adverts.get(position).getImg(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem returned, which isViewFromObject treats as
                // the page's key.
                container.removeView((View) object);
            }
        });
    }

    public void startImageCycle() {
        // Removing first keeps repeated calls from stacking several timers, which would turn pages
        // faster than once per delay.
        removeCallbacks(cycle);
        postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting loop so it does not keep running after the view leaves the window.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }
}
