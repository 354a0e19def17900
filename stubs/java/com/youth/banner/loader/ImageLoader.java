// Stand-in for the youth banner library 1.x (com.youth.banner.loader): loads one banner image (path is an
// entry of the list given to Banner.setImages) into the ImageView the banner made for it. The app's
// util.GlideImageLoader extends it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
