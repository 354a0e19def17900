// Stand-in for the youth banner library 1.x (com.youth.banner.listener): hears a tap on a banner image, by
// its position in the list given to setImages.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
