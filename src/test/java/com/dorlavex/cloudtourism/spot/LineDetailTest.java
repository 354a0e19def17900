/*
 * Tests ActivityDetailsOfLine opened with line id 11. After the detail arrives from the test
 * backend it checks texts, tags, the map camera and the trip rows. It then checks the call, buy,
 * share and favourite actions, reading the started intents from the screen's shadow.
 */
package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.spot.SpotScreens.open;
import static com.dorlavex.cloudtourism.spot.SpotScreens.row;
import static com.dorlavex.cloudtourism.spot.SpotScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfLine;
import com.dorlavex.cloudtourism.activity.ActivityDisneySubmitOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The line detail (job 6), opened with the line's id. */
@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {

    @Test
    public void showsTheLineWithItsTripsBuysAndKeepsItAsAFavourite() {
        SpotScreens.newUser();
        ActivityDetailsOfLine detail = open(ActivityDetailsOfLine.class, 11);
        TextView title = detail.findViewById(R.id.tv_title_line);
        // The title fills in only once the detail has arrived, so every check below waits on it.
        waitFor(() -> "经典一日游".equals(title.getText().toString()));
        assertEquals("热门项目一网打尽", ((TextView) detail.findViewById(R.id.tv_title_s)).getText().toString());
        assertEquals("乐园入口", ((TextView) detail.findViewById(R.id.tv_fromAddress)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_mark)).getChildCount());
        AMap map = ((MapView) detail.findViewById(R.id.map_line)).getMap();
        assertEquals(15, map.getCameraPosition().zoom, 0);
        assertEquals(31.1435, map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(SpotScreens.locatesAgain(map));
        ListView trips = detail.findViewById(R.id.lvTrace);
        // Three trip rows, the first and last checked by their text.
        assertEquals(3, rows(trips));
        assertTrue(row(trips, 0).contains("09:00 入园"));
        assertTrue(row(trips, 2).contains("城堡前观赏"));

        detail.findViewById(R.id.ll_line_call).performClick();
        assertEquals("tel:021-31580010", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.ll_line_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityDisneySubmitOrder.class.getName(), buy.getComponent().getClassName());
        // The order form gets the original price 499 as an int, a positive money and the line id.
        assertEquals(499, buy.getExtras().getInt("price"));
        assertTrue(buy.getExtras().getInt("money") > 0);
        assertEquals(11, buy.getExtras().getInt("id"));

        detail.findViewById(R.id.rightImages).performClick();
        // Sharing cannot succeed in the test, so its failure toast proves the share was tried.
        SpotScreens.waitForToast("分享失败");
        // Adds and removes the line as a favourite, checking it by its title.
        SpotScreens.favouriteRoundTrip(detail, R.id.btn_line, "经典一日游", ActivityDetailsOfLine.class, 11);
    }
}
