/*
 * Checks the navigation screen's map markers and route label against the static start and end
 * points it reads when opened. With both points set it shows two markers and both coordinates;
 * with no start it shows one marker and an unknown start. An after-hook clears both points between
 * tests.
 */
package com.dorlavex.cloudtourism.spot;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.model.NaviLatLng;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.AMapNaviView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigation screen (job 8): the map screens keep the last fix as the start, set the chosen
 * place as the end and open it with no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviTest {

    @After
    public void forgetTheRoute() {
        // The points are static and outlive the activity, so without this the second test would
        // inherit a start point and see two markers.
        AMapNaviView.mStartLatlng = null;
        AMapNaviView.mEndLatlng = null;
    }

    @Test
    public void showsTheStartAndTheEndOnTheMap() {
        AMapNaviView.mStartLatlng = new NaviLatLng(31.1440, 121.6600);
        AMapNaviView.mEndLatlng = new NaviLatLng(31.1418, 121.6595);
        AMapNaviView navi = SpotScreens.open(AMapNaviView.class, null);
        assertEquals(2, ((MapView) navi.findViewById(R.id.navi_map)).getMap().getMapScreenMarkers().size());
        // The label prints the doubles as Java formats them, so 31.1440 shows as 31.144 and
        // 121.6600 as 121.66.
        assertEquals("起点：31.144,121.66\n终点：31.1418,121.6595",
                ((TextView) navi.findViewById(R.id.tv_navi_route)).getText().toString());
    }

    @Test
    public void withoutALocationFixOnlyTheEndIsShown() {
        AMapNaviView.mEndLatlng = new NaviLatLng(31.1418, 121.6595);
        AMapNaviView navi = SpotScreens.open(AMapNaviView.class, null);
        assertEquals(1, ((MapView) navi.findViewById(R.id.navi_map)).getMap().getMapScreenMarkers().size());
        assertEquals("起点：未知\n终点：31.1418,121.6595", ((TextView) navi.findViewById(R.id.tv_navi_route)).getText().toString());
    }
}
