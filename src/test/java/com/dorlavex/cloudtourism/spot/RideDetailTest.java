/*
 * Drives the ride detail screen, opened with a ride id in a Bundle. The first test registers a new
 * user, then waits for the server's data to fill the screen. It checks the title, summary and
 * time, the article list and its summary dialog, the rules dialog, the share toast, and the map's
 * marker, camera and relocation. It ends with a favourite round trip through the favourites
 * screen. The second test signs no one in and expects the favourite button to start the login
 * screen instead.
 */
package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.spot.SpotScreens.open;
import static com.dorlavex.cloudtourism.spot.SpotScreens.row;
import static com.dorlavex.cloudtourism.spot.SpotScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfPlay;
import com.dorlavex.cloudtourism.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ride detail (job 4), opened with the ride's id as the lists and favourites open it. */
@RunWith(RobolectricTestRunner.class)
public class RideDetailTest {

    @Test
    public void showsTheRideItsArticlesAndRulesAndKeepsItAsAFavourite() {
        SpotScreens.newUser();
        ActivityDisneyOfPlay ride = open(ActivityDisneyOfPlay.class, 31);
        TextView title = ride.findViewById(R.id.centerText);
        // The title arrives with the server reply, so every later assertion runs only after this
        // wait has seen the expected title.
        waitFor(() -> "创极速光轮".equals(title.getText().toString()));
        assertEquals("明日世界的高速过山车", ((TextView) ride.findViewById(R.id.tv_play_title)).getText().toString());
        assertEquals("90分钟", ((TextView) ride.findViewById(R.id.tv_play_time)).getText().toString());

        ListView articles = ride.findViewById(R.id.lv_play_x);
        assertEquals(2, rows(articles));
        assertTrue(row(articles, 0).contains("创极速光轮攻略"));
        // The second article's row is built from the adapter, and clicking its tv_play_tm view
        // opens a dialog with that article's summary, which is read back as the latest dialog.
        articles.getAdapter().getView(1, null, articles).findViewById(R.id.tv_play_tm).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("创极速光轮是全球首个此类设计的过山车，最高时速约八十公里。",
                ((TextView) summary.findViewById(R.id.tv_xx_c)).getText().toString());
        // The image inside the summary dialog must dismiss it, which the next assertion checks
        // through isShowing.
        summary.findViewById(R.id.iv_play_image_cc).performClick();
        assertTrue(!summary.isShowing());

        ride.findViewById(R.id.tv_play_details).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("身高122厘米以上", ((TextView) rules.findViewById(R.id.tv_pop_body)).getText().toString());
        assertEquals("心脏病患者不宜乘坐", ((TextView) rules.findViewById(R.id.tv_pop_other)).getText().toString());

        ride.findViewById(R.id.rightImages).performClick();
        SpotScreens.waitForToast("分享失败");
        AMap map = ((com.amap.api.maps.MapView) ride.findViewById(R.id.map_play)).getMap();
        assertEquals(1, map.getMapScreenMarkers().size());
        // Zoom must be exactly 15 (delta 0), and the camera must be centred at latitude 31.1452 to
        // within 1e-9.
        assertEquals(15, map.getCameraPosition().zoom, 0);
        assertEquals(31.1452, map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(SpotScreens.locatesAgain(map));

        // btn_play is the favourites tab used for rides, and tapping the saved row there must
        // reopen this screen class with id 31.
        SpotScreens.favouriteRoundTrip(ride, R.id.btn_play, "创极速光轮", ActivityDisneyOfPlay.class, 31);
    }

    @Test
    public void aGuestIsSentToLogInToKeepAFavourite() {
        ActivityDisneyOfPlay ride = open(ActivityDisneyOfPlay.class, 33);
        TextView title = ride.findViewById(R.id.centerText);
        waitFor(() -> "七个小矮人矿山车".equals(title.getText().toString()));
        // This test makes no newUser or signIn call, so the favourite tap must start LoginActivity
        // instead of saving anything.
        ride.findViewById(R.id.rightImagel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());
    }
}
