/*
 * Opens ActivityDisneyPhoto's four-photo grid, taps the photo at position 2, and checks the intent
 * it starts. It then builds ActivityPhotoBanner from that intent and reads its urlList field by
 * reflection. The list must start at the tapped photo and wrap around.
 */
package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityDisneyPhoto;
import com.dorlavex.cloudtourism.activity.ActivityPhotoBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The gallery (job 2): the overview's banner opens the grid, a tapped photo opens full screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void aTappedPhotoOpensFullScreenStartingAtThatPhoto() throws Exception {
        ActivityDisneyPhoto gallery = SpotScreens.open(ActivityDisneyPhoto.class, null);
        RecyclerView grid = gallery.findViewById(R.id.recylerViewP);
        // Waits both for the adapter and for the holder at position 2, since a click needs the row
        // laid out.
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent photo = shadowOf(gallery).getNextStartedActivity();
        assertEquals(2, photo.getExtras().getInt("postion"));

        ActivityPhotoBanner banner = Robolectric.buildActivity(ActivityPhotoBanner.class, photo).setup().get();
        // Runs the main-looper work posted during setup before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field shown = ActivityPhotoBanner.class.getDeclaredField("urlList");
        shown.setAccessible(true);
        List<?> images = (List<?>) shown.get(banner);
        waitFor(() -> images.size() == 4);
        // Position 2 is the third photo, so the order is g3, g4, then back to g1 and g2.
        assertEquals(Arrays.asList("g3.jpg", "g4.jpg", "g1.jpg", "g2.jpg"),
                images.stream().map(url -> url.toString().replaceAll(".*/", "")).collect(Collectors.toList()));
    }
}
