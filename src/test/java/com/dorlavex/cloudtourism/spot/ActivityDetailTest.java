/*
 * Tests ActivityDetailsOfAction opened with activity id 21. The first test waits for the detail to
 * arrive from the test backend, then checks its texts, rows, map camera, and the call, buy, share
 * and favourite actions. The second test points the HTTP proxy at a port where nothing answers, so
 * no detail arrives, and checks that the same taps start nothing. Its finally block makes the
 * backend the proxy again, so tests that run afterwards reach the server.
 */
package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.spot.SpotScreens.open;
import static com.dorlavex.cloudtourism.spot.SpotScreens.row;
import static com.dorlavex.cloudtourism.spot.SpotScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfAction;
import com.dorlavex.cloudtourism.activity.ActivityDisneyActionSubmitOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity detail (job 5), opened with the activity's id. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    @Test
    public void showsTheActivityCallsBuysAndKeepsItAsAFavourite() {
        SpotScreens.newUser();
        ActivityDetailsOfAction detail = open(ActivityDetailsOfAction.class, 21);
        TextView title = detail.findViewById(R.id.tv_title_action);
        // The title fills in only once the detail has arrived, so every later check waits on it.
        waitFor(() -> "花车巡游".equals(title.getText().toString()));
        assertEquals("米奇大街", ((TextView) detail.findViewById(R.id.tv_toAddress_action)).getText().toString());
        assertEquals("每天15:30", ((TextView) detail.findViewById(R.id.tv_time_action)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_mark_action)).getChildCount());
        assertTrue(row(detail.findViewById(R.id.lv_light_line_action), 0).contains("迪士尼朋友齐亮相"));
        ListView trips = detail.findViewById(R.id.lv_action_d);
        assertEquals(1, rows(trips));
        assertTrue(row(trips, 0).contains("巡游开始"));
        AMap map = ((MapView) detail.findViewById(R.id.map_action)).getMap();
        // The zoom must be exactly 15, and the latitude must match to within 1e-9.
        assertEquals(15, map.getCameraPosition().zoom, 0);
        assertEquals(31.1445, map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(SpotScreens.locatesAgain(map));

        detail.findViewById(R.id.ll_call_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The call button only opens the dialer with the number and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-31580020", dial.getDataString());

        // The order form (the ordering issue's screen) gets the price shown, the original price and the id.
        detail.findViewById(R.id.ll_action_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityDisneyActionSubmitOrder.class.getName(), buy.getComponent().getClassName());
        Bundle extras = buy.getExtras();
        // The shown price must be the money extra plus the per-person suffix; a money of 99.0
        // would need the text "99.0元/人".
        assertEquals(extras.getDouble("money") + "元/人", ((TextView) detail.findViewById(R.id.id_action_money)).getText().toString());
        // 150.0 is the original price passed next to the money shown.
        assertEquals(150.0, extras.getDouble("price"), 0);
        assertEquals(21, extras.getInt("id"));

        detail.findViewById(R.id.rightImages).performClick();
        // Sharing cannot succeed in the test, so its failure toast proves the share was tried.
        SpotScreens.waitForToast("分享失败");
        SpotScreens.favouriteRoundTrip(detail, R.id.btn_action, "花车巡游", ActivityDetailsOfAction.class, 21);
    }

    @Test
    public void tapsBeforeTheDetailHasArrivedDoNothing() {
        Backend.server();
        // The proxy setting points every request at port 1, so the detail request never gets a
        // reply.
        System.setProperty("http.proxyPort", "1"); // nothing answers there, so the detail never arrives
        try {
            ActivityDetailsOfAction detail = open(ActivityDetailsOfAction.class, 21);
            detail.findViewById(R.id.ll_call_phone).performClick();
            detail.findViewById(R.id.ll_action_buy).performClick();
            detail.findViewById(R.id.rightImages).performClick();
            // With no detail loaded, none of the three taps starts a screen.
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            // Restores the proxy even when an assertion fails, so later tests are not left without
            // a server.
            Backend.server().useAsProxy();
        }
    }
}
