/*
 * Checks the spot overview screen, opened with no extras. It covers the opening hours, the count,
 * the map and location fix, the four short lists and their taps, the entries to the full lists,
 * the banner, the audio intro and sharing. It also covers the favourite toggle and the map camera
 * and relocation. A before-hook puts the entrance coordinates in system properties, and an
 * after-hook clears them along with the static navigation start point the screen fills. Every test
 * opens the screen through overview(), which waits until the server's description and count are
 * shown.
 */
package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.spot.SpotScreens.open;
import static com.dorlavex.cloudtourism.spot.SpotScreens.opened;
import static com.dorlavex.cloudtourism.spot.SpotScreens.row;
import static com.dorlavex.cloudtourism.spot.SpotScreens.rows;
import static com.dorlavex.cloudtourism.spot.SpotScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.AMapNaviView;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfAction;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfLine;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfTicketOrder;
import com.dorlavex.cloudtourism.activity.ActivityDisney;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfAction;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfLine;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfPlay;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfTicket;
import com.dorlavex.cloudtourism.activity.ActivityDisneyPhoto;
import com.dorlavex.cloudtourism.activity.ActivityTabVFP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The spot overview (job 1), opened with no extras as the order and payment screens open it. */
@RunWith(RobolectricTestRunner.class)
public class SpotOverviewTest {

    @Before
    public void standAtTheEntrance() {
        // 31.1440 is the latitude later required of AMapNaviView.mStartLatlng, so the screen's
        // location fix is expected to carry these values.
        System.setProperty("stub.latitude", "31.1440");
        System.setProperty("stub.longitude", "121.6600");
    }

    @After
    public void forgetThePlace() {
        System.clearProperty("stub.latitude");
        System.clearProperty("stub.longitude");
        // The start point is static, so clearing it keeps this class's fix from leaking into other
        // test classes such as NaviTest.
        AMapNaviView.mStartLatlng = null;
    }

    @Test
    public void showsTheSpotAndItsListsWhoseRowsOpenTheirDetails() {
        ActivityDisney spot = overview();
        assertEquals("08:30-21:00", text(spot, R.id.tv_disney_time));
        assertEquals("4", text(spot, R.id.tv_number_p));
        assertEquals(1, ((MapView) spot.findViewById(R.id.mapview_disney)).getMap().getMapScreenMarkers().size());
        // The overview stores its location fix as the navigation start, which the navigation
        // screen later shows.
        assertEquals(31.1440, AMapNaviView.mStartLatlng.getLatitude(), 1e-9);

        ListView lines = spot.findViewById(R.id.lv_play_h), activities = spot.findViewById(R.id.lv_play_a);
        ListView rides = spot.findViewById(R.id.lv_play_p), tickets = spot.findViewById(R.id.lv_play_t);
        assertEquals(3, rows(lines));
        assertEquals(3, rows(activities));
        assertEquals(3, rows(rides));
        assertEquals(3, rows(tickets));
        assertTrue(row(rides, 2).contains("七个小矮人矿山车"));
        assertTrue(row(tickets, 1).contains("两日票"));
        // The ids are not row positions: line row 2 gives 13, activity row 1 gives 22 and ride row
        // 2 gives 33.
        tapRow(spot, lines, 2, ActivityDetailsOfLine.class, 13);
        tapRow(spot, activities, 1, ActivityDetailsOfAction.class, 22);
        tapRow(spot, rides, 2, ActivityDisneyOfPlay.class, 33);
        // Buying a ticket type opens the ticket order form of the ordering issue with the type's id.
        tickets.getAdapter().getView(1, null, tickets).findViewById(R.id.btn_now_token).performClick();
        opened(spot, ActivityDetailsOfTicketOrder.class, 2);
        // The notice dialog for the second ticket type must load its page with ?id=2, the same id
        // the buy button sent.
        tickets.getAdapter().getView(1, null, tickets).findViewById(R.id.tv_taken_know).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wb_ticket_shoud_know)).getLastLoadedUrl().endsWith("?id=2"));

        // The two arrays are paired by index: the i-th clickable text must start the i-th screen,
        // so an added entry needs its screen at the same index.
        int[] entries = {R.id.tv_action, R.id.tv_ticket, R.id.tv_happy_line, R.id.tv_play};
        Class<?>[] screens = {ActivityDisneyOfAction.class, ActivityDisneyOfTicket.class, ActivityDisneyOfLine.class, ActivityTabVFP.class};
        for (int i = 0; i < entries.length; i++) {
            spot.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(spot).getNextStartedActivity().getComponent().getClassName());
        }
        // The main looper is advanced by 100 ms before the banner is touched. The first child of
        // the banner's first child is then clicked, and it must open the photo screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ViewGroup) ((ViewGroup) spot.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ActivityDisneyPhoto.class.getName(), shadowOf(spot).getNextStartedActivity().getComponent().getClassName());

        // The audio intro plays and pauses (Robolectric plays a file it is told the length of).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.service.example:9000/audio/spot1.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The first tap must show the stop icon and the second the voice icon again, so the taps
        // alternate between playing and pausing.
        spot.findViewById(R.id.iv_voice_place).performClick();
        assertEquals(R.mipmap.icon_stop, shadowOf(spot.findViewById(R.id.iv_voice_place).getBackground()).getCreatedFromResId());
        spot.findViewById(R.id.iv_voice_place).performClick();
        assertEquals(R.mipmap.icon_voice, shadowOf(spot.findViewById(R.id.iv_voice_place).getBackground()).getCreatedFromResId());
        spot.findViewById(R.id.rightImages).performClick();
        SpotScreens.waitForToast("分享失败");
    }

    @Test
    public void theSpotIsKeptAsAFavouriteUntilRemoved() {
        // A brand-new user has no favourites, so the first tap must add the spot rather than
        // remove it.
        SpotScreens.newUser();
        overview().findViewById(R.id.rightImagel).performClick();
        SpotScreens.waitForToast("收藏成功");
        // A freshly opened overview must show the filled icon, so the favourite state is read back
        // on opening, not kept in the earlier activity.
        ActivityDisney again = overview();
        assertEquals(R.mipmap.icon_f_ed, shadowOf(again.findViewById(R.id.rightImagel).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.rightImagel).performClick();
        SpotScreens.waitForToast("取消收藏成功");
        // A third, fresh overview must show the plain collect icon once the favourite is removed.
        assertEquals(R.mipmap.collect, shadowOf(overview().findViewById(R.id.rightImagel).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theMapShowsTheSpotAndLocatesAgainWhenSwitchedBackOn() {
        AMap map = ((MapView) overview().findViewById(R.id.mapview_disney)).getMap();
        assertEquals(15, map.getCameraPosition().zoom, 0);
        // The camera latitude 31.14419 differs from the entrance latitude 31.1440 set in the
        // properties, so the camera is placed on the spot's point, not on the fix.
        assertEquals(31.14419, map.getCameraPosition().target.latitude, 1e-9);
        // locatesAgain is true only if switching the location layer off and on produces a new
        // start point.
        assertTrue(SpotScreens.locatesAgain(map));
    }

    /**
     * The wait needs both the expected description and a non-empty count, so no caller reads a
     * field before the server data is shown.
     */
    private static ActivityDisney overview() {
        ActivityDisney spot = open(ActivityDisney.class, null);
        waitFor(() -> text(spot, R.id.tv_description).equals("上海迪士尼度假区包括上海迪士尼乐园、迪士尼小镇和星愿公园。")
                && !text(spot, R.id.tv_number_p).isEmpty());
        return spot;
    }

    /**
     * Reads a view's text by id, and any id that is not a TextView fails with a
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
