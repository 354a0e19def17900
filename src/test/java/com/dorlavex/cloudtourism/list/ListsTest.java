/*
 * Checks the activity, scenic-spot, line and real-time list screens: filtering by pick, paging,
 * and opening a row's page. It also checks the line map's stops and navigation, and the
 * public-service map with its list panel. setUp starts the server and sets a fixed position
 * through Screens.locate. tearDown clears that position and the static start and end points
 * AMapNaviView keeps, since statics outlive each test. The helpers work together: reload wraps a
 * pick and waits for the new adapter it brings, pages checks ten-row paging over twelve rows, and
 * opens checks the page a first row starts. The map tests read AMap markers and private fields
 * through ReflectionHelpers.
 */
package com.dorlavex.cloudtourism.list;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.list.Screens.count;
import static com.dorlavex.cloudtourism.list.Screens.pick;
import static com.dorlavex.cloudtourism.list.Screens.row;
import static com.dorlavex.cloudtourism.list.Screens.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.AMapNaviView;
import com.dorlavex.cloudtourism.activity.Activitys;
import com.dorlavex.cloudtourism.activity.AttractionsActivity;
import com.dorlavex.cloudtourism.activity.EventDetailsActivity;
import com.dorlavex.cloudtourism.activity.LineActivity;
import com.dorlavex.cloudtourism.activity.LineMap;
import com.dorlavex.cloudtourism.activity.PublicServiceActivity;
import com.dorlavex.cloudtourism.activity.RealTimeTrafficActivity;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.view.CenterDialog;
import com.dorlavex.cloudtourism.view.ExpandableView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity, scenic-spot, line and real-time lists (pickers, paging, the rows' pages), the line
 * map and the public services map.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        // Both steps come before any screen is built, so each screen's first request and location
        // fix use them.
        Backend.server();
        Screens.locate(Screens.LATITUDE, Screens.LONGITUDE);
    }

    @After
    public void tearDown() {
        Screens.locate(null, null);
        // Both points are static and set by the navigate buttons, so a test that reads them would
        // otherwise see the previous test's values.
        AMapNaviView.mStartLatlng = null;
        AMapNaviView.mEndLatlng = null;
    }

    @Test
    public void activitiesShowThePickedRegionCategoryAndOrder() {
        Activitys activity = Robolectric.buildActivity(Activitys.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        // Four rows is the unfiltered activity list from the server.
        waitFor(() -> count(list) == 4);
        // The row image holds a drawable once the row is bound.
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.addiamge)).getDrawable());

        // Each pick replaces the adapter, so reload waits for that swap before the rows are read.
        reload(list, () -> pick(activity, R.id.quyu, "浦东新区"));
        assertEquals(asList("迪士尼奇妙夜"), titles(list, R.id.adpter_title));
        assertEquals("浦东新区", ((TextView) activity.findViewById(R.id.area)).getText().toString());
        // The region is reset to all first, so the category filter below applies on its own.
        reload(list, () -> pick(activity, R.id.quyu, "全部地区"));
        reload(list, () -> pick(activity, R.id.fenlei, "亲子"));
        assertEquals(asList("迪士尼奇妙夜", "古镇亲子手作"), titles(list, R.id.adpter_title));
        // Ordering by price reverses the two rows of the category filter.
        reload(list, () -> pick(activity, R.id.shaixuan, "价格从低到高"));
        assertEquals(asList("古镇亲子手作", "迪士尼奇妙夜"), titles(list, R.id.adpter_title));

        // The page URL is the activity detail base followed by the first row's id, 104.
        opens(activity, list, Constants.H5URL_ACTIVITY_DETAILS + "104", "古镇亲子手作");
    }

    @Test
    public void spotsPageOnLoadMoreAndAgainAfterARefreshOrAPick() {
        AttractionsActivity activity = Robolectric.buildActivity(AttractionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        BGARefreshLayout layout = activity.findViewById(R.id.rl_modulename_refresh);
        pages(list, layout);
        reload(list, () -> pick(activity, R.id.fenlei, "全部分类"));
        // Moves the paused main looper 300 ms ahead so work posted with a delay after the pick
        // runs before load-more starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        layout.beginLoadingMore();
        // Reaching twelve again after the pick shows that paging started over from the first page.
        waitFor(() -> count(list) == 12);
        opens(activity, list, Constants.H5URL_ATTRACTIONS_DETAILS + "201", "上海迪士尼乐园");
    }

    @Test
    public void linesShowThePickedRegionAndCategoryAndPage() {
        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        BGARefreshLayout layout = activity.findViewById(R.id.rl_modulename_refresh);
        // Lines come ten to a page; load-more adds only one, so the list holds eleven.
        waitFor(() -> count(list) == 10);
        layout.beginLoadingMore();
        waitFor(() -> count(list) == 11);
        // Line rows open their page with a fixed title rather than the row's own name.
        opens(activity, list, Constants.H5URL_LINE_DETAILS + "301", "线路详情");
        reload(list, () -> pick(activity, R.id.fenlei, "全部分类"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        layout.beginLoadingMore();
        // After a category pick, paging again reaches the same eleven rows.
        waitFor(() -> count(list) == 11);

        reload(list, () -> pick(activity, R.id.quyu, "黄浦区"));
        assertEquals(asList("浦江两岸经典游", "豫园城隍庙半日游", "海派建筑两日游"), titles(list, R.id.adpter_title));
        // The third category sits where the region list has 徐汇区: no prompt for the other app.
        reload(list, () -> pick(activity, R.id.fenlei, "两日游"));
        assertEquals(asList("海派建筑两日游"), titles(list, R.id.adpter_title));
        // The dialog list is kept across the test, so this checks that no CenterDialog was shown
        // up to now.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CenterDialog));

        // 徐汇区 has its content in another app: the dialog offers its store page.
        reload(list, () -> pick(activity, R.id.quyu, "徐汇区"));
        // The latest dialog is the one the region pick just opened.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CenterDialog && prompt.isShowing());
        prompt.findViewById(R.id.dialog_sure).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened as a VIEW intent whose data ends with the other app's package
        // name.
        assertTrue(store.getDataString().endsWith("apkName=com.xinding.lvyouyun"));
    }

    @Test
    public void activitiesAndSpotsPickRefreshAndPageBeforeAnyLocation() {
        // No position set: the location stand-in reports error 13.
        Screens.locate(null, null);
        Activitys activity = Robolectric.buildActivity(Activitys.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        BGARefreshLayout layout = activity.findViewById(R.id.rl_modulename_refresh);
        // The list still loads its four rows without a position.
        waitFor(() -> count(list) == 4);
        layout.beginRefreshing();
        // Refresh is finished once its status leaves REFRESHING.
        waitFor(() -> layout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING);
        layout.beginLoadingMore();
        // A pick still filters with no position known.
        reload(list, () -> pick(activity, R.id.quyu, "浦东新区"));
        assertEquals(asList("迪士尼奇妙夜"), titles(list, R.id.adpter_title));

        AttractionsActivity spots = Robolectric.buildActivity(AttractionsActivity.class).setup().get();
        RecyclerView spotList = spots.findViewById(R.id.activity_RecyclerView);
        // Spot paging is checked the same way without a position.
        pages(spotList, spots.findViewById(R.id.rl_modulename_refresh));
        reload(spotList, () -> pick(spots, R.id.fenlei, "全部分类"));
    }

    @Test
    public void theFilterAndCategoryDropDownsOpenWithoutTheRegionOptions() {
        // Screens.withoutRegions builds the screen with no region options, so only the other
        // drop-downs can be picked.
        Activitys activity = Screens.withoutRegions(Activitys.class);
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        waitFor(() -> count(list) == 4);
        reload(list, () -> pick(activity, R.id.shaixuan, "价格从低到高"));

        AttractionsActivity spots = Screens.withoutRegions(AttractionsActivity.class);
        RecyclerView spotList = spots.findViewById(R.id.activity_RecyclerView);
        waitFor(() -> count(spotList) == 10);
        reload(spotList, () -> pick(spots, R.id.fenlei, "全部分类"));

        LineActivity lines = Screens.withoutRegions(LineActivity.class);
        RecyclerView lineList = lines.findViewById(R.id.activity_RecyclerView);
        waitFor(() -> count(lineList) == 10);
        // The line screen's category pick still reloads without region options.
        reload(lineList, () -> pick(lines, R.id.fenlei, "两日游"));
    }

    @Test
    public void realTimeVisitorsPageOnLoadMoreAndAgainAfterARefresh() {
        RealTimeTrafficActivity activity = Robolectric.buildActivity(RealTimeTrafficActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        pages(list, activity.findViewById(R.id.rl_modulename_refresh));
        // Real-time rows open their page with the spot's detail URL and the spot's name as title.
        opens(activity, list, Constants.H5URL_REALTIMETRAFFIC_DETAILS + "201", "上海迪士尼乐园");
    }

    /** Twelve rows in pages of ten: load-more brings the rest, a refresh the first page again. */
    private static void pages(RecyclerView list, BGARefreshLayout layout) {
        // The first page holds ten of the twelve rows, and load-more brings the other two.
        waitFor(() -> count(list) == 10);
        layout.beginLoadingMore();
        waitFor(() -> count(list) == 12);
        layout.beginRefreshing();
        // Waiting for the refresh to end before counting; the list must be back to the first page
        // only.
        waitFor(() -> layout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING);
        assertEquals(10, count(list));
        // Waits until no load-more is running before starting another.
        waitFor(() -> !layout.isLoadingMore());
        layout.beginLoadingMore();
        waitFor(() -> count(list) == 12);
    }

    /** Waits for the new list that a pick brings. */
    private static void reload(RecyclerView list, Runnable pick) {
        // The adapter is compared by identity, so a pick that kept the same adapter would never
        // satisfy the wait.
        RecyclerView.Adapter<?> before = list.getAdapter();
        pick.run();
        waitFor(() -> list.getAdapter() != before);
    }

    private static void opens(Activity activity, RecyclerView list, String url, String title) {
        // Only row 0 is opened, so the expected URL and title are those of the first row after the
        // last pick.
        row(list, 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
    }

    @Test
    public void lineMapShowsTheStopsAndNavigatesToTheTappedOne() {
        LineMap activity = Robolectric.buildActivity(LineMap.class,
                new Intent().putExtra("id", "301")).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 3);
        // The map keeps its polylines in a private field, read by reflection; the line draws two.
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(map, "polylines")).size());
        // Before any tap, the panel shows the first stop's name, ticket and address.
        assertEquals(asList("人民广场集合", "门票:    免费", "地址:    黄浦区人民大道"), panel(activity));
        // Navigation goes to the stop shown in the panel, here the first one.
        navigate(activity, 31.2304, 121.4737);

        // Tapping the third marker moves the panel to that stop and gives its marker the large
        // icon.
        activity.onMarkerClick(map.getMapScreenMarkers().get(2));
        assertEquals(asList("淀山湖", "门票:    60元", "地址:    青浦区淀山湖大道"), panel(activity));
        assertEquals(asList(R.mipmap.icon_jingdian, R.mipmap.icon_jingdian, R.mipmap.icon_jingdian_da), icons(map));
        // Navigation now goes to the tapped stop's coordinates.
        navigate(activity, 31.1, 120.98);

        // The list's last line has its stops too.
        LineMap last = Robolectric.buildActivity(LineMap.class, new Intent().putExtra("id", "311")).setup().get();
        AMap lastMap = ((MapView) last.findViewById(R.id.map)).getMap();
        waitFor(() -> lastMap.getMapScreenMarkers().size() == 2);

        // Without an id there is no line, and nothing to navigate to.
        LineMap none = Robolectric.buildActivity(LineMap.class).setup().get();
        // With no id extra no line loads, and the navigate button starts nothing.
        none.findViewById(R.id.daohang).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void publicServicesShowThePickedKindNearThePosition() {
        PublicServiceActivity activity = Robolectric.buildActivity(PublicServiceActivity.class).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        RecyclerView list = activity.findViewById(R.id.publicServiceRecyclerView);
        // Two public services of the first kind are near the set position.
        waitFor(() -> count(list) == 2);
        assertEquals(asList("游客服务中心", "小镇咨询亭"), titles(list, R.id.publicServiceTitle));
        // The row of 小镇咨询亭 (no phone) bound again to 游客服务中心 shows its phone.
        RecyclerView.ViewHolder noPhone = list.findViewHolderForAdapterPosition(1);
        // Binding position 0 into the holder that showed position 1 checks that binding makes the
        // phone row visible again, rather than keeping the earlier hidden state.
        list.getAdapter().bindViewHolder(noPhone, 0);
        assertEquals(View.VISIBLE, noPhone.itemView.findViewById(R.id.phonelayout).getVisibility());

        // The third service image switches the kind: the list and the markers reload, and only
        // that image's colour bar is shown.
        activity.findViewById(R.id.serviceimage3).performClick();
        waitFor(() -> titles(list, R.id.publicServiceTitle).equals(asList("乐园入口洗手间", "小镇洗手间")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.serviceimage3color).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.serviceimage1color).getVisibility());
        assertEquals(2, map.getMapScreenMarkers().size());

        // A drag up opens the list's panel; a tapped row closes it and shows its marker.
        ExpandableView panel = activity.findViewById(R.id.expandableView);
        // The height of the closed panel is the reference for both states below.
        int closed = panel.getHeight();
        assertTrue(closed > 0);
        // Drags upward from y 300 to y 100.
        drag(panel, 300, 100);
        // Lets the opening animation finish before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The open panel is twice its closed height.
        assertEquals(2 * closed, panel.getLayoutParams().height);
        row(list, 1).performClick();
        // A row tap closes the panel back to the measured height.
        assertEquals(closed, panel.getLayoutParams().height);
        // The tapped row's marker gets the large icon, and the camera moves to it.
        assertEquals(asList(R.mipmap.icon_cesuo, R.mipmap.icon_cesuo_da), icons(map));
        assertEquals(31.1468, map.getCameraPosition().target.latitude, 1e-9);

        row(list, 1).findViewById(R.id.daohang).performClick();
        assertEquals(AMapNaviView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The end point is the row's service; the start point is the location fix.
        assertEquals(121.6652, AMapNaviView.mEndLatlng.getLongitude(), 1e-9);
        assertEquals(31.1441, AMapNaviView.mStartLatlng.getLatitude(), 1e-9);

        // Switched off and on again, the location layer gets a new fix.
        AMapNaviView.mStartLatlng = null;
        map.setMyLocationEnabled(false);
        map.setMyLocationEnabled(true);
        // Turning the layer back on must deliver a fix that sets the start point again.
        waitFor(() -> AMapNaviView.mStartLatlng != null);
    }

    @Test
    public void aListLeftBeforeAFixReleasesItsLocationClient() {
        Screens.locate(null, null);
        ActivityController<Activitys> screen = Robolectric.buildActivity(Activitys.class).setup();
        // Taken before destroy, because the screen may drop its reference to the client.
        Object client = ReflectionHelpers.getField(screen.get(), "mlocationClient");
        screen.pause().stop().destroy();
        // With no fix ever delivered, destroy must still remove the client's listener.
        assertNull(ReflectionHelpers.getField(client, "listener"));
    }

    private static List<String> panel(Activity activity) {
        List<String> out = new ArrayList<>();
        // The stop panel's name, ticket and address fields, in that order.
        for (int id : new int[]{R.id.title, R.id.menpiao, R.id.add}) {
            out.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void navigate(Activity activity, double latitude, double longitude) {
        activity.findViewById(R.id.daohang).performClick();
        assertEquals(AMapNaviView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Coordinates are compared with a 1e-9 tolerance, since they are doubles.
        assertEquals(latitude, AMapNaviView.mEndLatlng.getLatitude(), 1e-9);
        assertEquals(longitude, AMapNaviView.mEndLatlng.getLongitude(), 1e-9);
    }

    /** The drawable each marker shows, in the order they were added. */
    private static List<Integer> icons(AMap map) {
        List<Integer> out = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            // The marker's icon and its resource id are private, so both are read by reflection.
            out.add(ReflectionHelpers.getField(ReflectionHelpers.getField(marker, "icon"), "resourceId"));
        }
        return out;
    }

    private static void drag(View view, float fromY, float toY) {
        // One gesture that shares one down time, with the move 50 ms and the release 60 ms after
        // the press, at a fixed x of 10.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
