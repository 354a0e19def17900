/*
 * Keeps one lazily built instance with two Universal Image Loader display settings, both caching
 * in memory and on disk. General images show the launcher icon while loading, for an empty address
 * and on failure; head pictures show a default head instead. Both load methods hand the URL to the
 * library's shared ImageLoader, which must be initialized before the first call.
 */
package com.dorlavex.cloudtourism.util;

import android.widget.ImageView;

import com.dorlavex.cloud.cloudtourism.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads images into views through the Universal Image Loader that MyApplications configures.
 */
public class ImageLoaderHelper {
    private static ImageLoaderHelper imageLoaderHelper;
    private final DisplayImageOptions options;
    private final DisplayImageOptions headOptions;

    /**
     * Both option sets are built once here, and every later load reuses them.
     */
    private ImageLoaderHelper() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        headOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang_03)
                .showImageForEmptyUri(R.mipmap.touxiang_03)
                .showImageOnFail(R.mipmap.touxiang_03)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static ImageLoaderHelper getInstance() {
        if (imageLoaderHelper == null) {
            imageLoaderHelper = new ImageLoaderHelper();
        }
        return imageLoaderHelper;
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Head pictures: shows the default head while loading and when there is none.
     */
    public void loadImageTouXiang(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, headOptions);
    }
}
