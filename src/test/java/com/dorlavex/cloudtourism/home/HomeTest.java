/*
 * Checks the main screen's home tab against the server's data, and the pages its tiles, rows,
 * carousel, ticker and scan button open. home() builds MainActivity and waits until the
 * recommendations, the headline ticker and the carousel are all filled, so every test starts from
 * a loaded tab. next() takes the next started intent and checks its class, and loadedUrl builds
 * that page from the intent to read the URL its WebView loaded. The scan tests go through scan(),
 * which answers the home fragment's camera request as granted and collects the scanner request;
 * results come back through receiveResult. tickers counts the threads running
 * HomeFragment$HeadlineTicker, to check that destroying the screen ends one.
 */
package com.dorlavex.cloudtourism.home;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.EventDetailsActivity;
import com.dorlavex.cloudtourism.activity.GuideActivity;
import com.dorlavex.cloudtourism.activity.MainActivity;
import com.dorlavex.cloudtourism.activity.TopActivitiesActivity;
import com.dorlavex.cloudtourism.activity.TravelheadlineslistActivity;
import com.dorlavex.cloudtourism.bean.Constants;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The home tab of the main screen with the server's data, and the pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The main screen once the home tab shows the recommendations and the first headline. */
    private static MainActivity home() {
        // Called first so the server is up before the tab sends its first requests.
        Backend.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recommendations = activity.findViewById(R.id.recylerView);
        // All three parts fill from separate replies; the carousel counts as loaded once the
        // ViewPager inside cycleView has an adapter.
        waitFor(() -> recommendations.getAdapter() != null && recommendations.getAdapter().getItemCount() > 0
                && ticker(activity).length() > 0
                && ((ViewPager) ((ViewGroup) activity.findViewById(R.id.cycleView)).getChildAt(0)).getAdapter() != null);
        return activity;
    }

    private static String ticker(Activity activity) {
        // A TextSwitcher holds two TextViews; getCurrentView is the one on screen, so this is the
        // headline shown now.
        return ((TextView) ((TextSwitcher) activity.findViewById(R.id.toutiaoTxt)).getCurrentView()).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the position must
        // be on screen or this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen started, checked to be of the given class. */
    private static Intent next(Activity activity, Class<?> screen) {
        // Each call consumes one recorded start, so successive calls see successive screens; if
        // nothing was started the intent is null and this throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String loadedUrl(Class<? extends EventDetailsActivity> page, Intent intent) {
        // Also checks the title bar: it must show the "title" extra, or be empty when the intent
        // has none.
        EventDetailsActivity activity = Robolectric.buildActivity(page, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title"),
                ((TextView) activity.findViewById(R.id.centerText)).getText().toString());
        // The last URL the WebView was asked to load, read from its Robolectric shadow.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void homeTabShowsTheServersCarouselRecommendationsAndHeadlines() {
        MainActivity activity = home();
        ViewPager carousel = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cycleView)).getChildAt(0);
        // The counts here are those of the server's data: three banners and four recommendations.
        assertEquals(3, carousel.getAdapter().getCount());
        RecyclerView recommendations = activity.findViewById(R.id.recylerView);
        assertEquals(4, recommendations.getAdapter().getItemCount());
        assertEquals("外滩夜景漫步", text(row(recommendations, 1), R.id.biaoti));
        assertEquals("万国建筑博览", text(row(recommendations, 1), R.id.riqi));
        assertEquals("上海迪士尼推出夏日夜光季", ticker(activity));
        // The tile image5 carries its own label view, textWith.
        assertEquals("精彩回顾", ((TextView) activity.findViewById(R.id.image5).findViewById(R.id.textWith)).getText());

        // A tap on the ticker opens the headline it shows.
        activity.findViewById(R.id.trave).performClick();
        Intent headline = next(activity, EventDetailsActivity.class);
        // Only the ending is checked, because the host part comes from the app's constants.
        assertTrue(headline.getStringExtra("url").endsWith("TourismHeadlines.html?id=1"));
        assertEquals("旅游头条", headline.getStringExtra("title"));
    }

    @Test
    public void theHeadlineTickerStopsWhenTheScreenIsDestroyed() {
        Backend.server();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ticker(screen.get()).length() > 0);
        // Counted before destroy, since screens from other tests may still have ticker threads
        // alive; the check expects exactly one fewer afterwards.
        long running = tickers();
        screen.destroy();
        // The thread stops asynchronously after destroy, so the count is polled rather than read
        // once.
        waitFor(() -> tickers() == running - 1);
    }

    /** Live threads that run the home tab's headline ticker. */
    private static long tickers() {
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("HomeFragment$HeadlineTicker")))
                .count();
    }

    @Test
    public void tilesRecommendationsCarouselAndGuidesOpenTheirPages() {
        // Signing in before home() makes this the token the tab appends to the URLs it opens.
        String token = Backend.signIn().getData().getAtoken();
        MainActivity activity = home();

        activity.findViewById(R.id.image5).performClick();
        Intent tile = next(activity, EventDetailsActivity.class);
        // The image5 tile opens PLAY_REVIEWS with the token appended directly, while image1 below
        // opens PLAY_SPOTS with no token.
        assertEquals(Constants.PLAY_REVIEWS + token, loadedUrl(EventDetailsActivity.class, tile));

        activity.findViewById(R.id.image1).performClick();
        assertEquals(Constants.PLAY_SPOTS, loadedUrl(EventDetailsActivity.class, next(activity, EventDetailsActivity.class)));

        row(activity.findViewById(R.id.recylerView), 2).performClick();
        Intent recommendation = next(activity, EventDetailsActivity.class);
        // A recommendation row's URL gets the token added as an "&atoken=" parameter after its id.
        assertEquals("http://app.service.example:9000/h5/LineDetail.html?id=301&atoken=" + token,
                loadedUrl(EventDetailsActivity.class, recommendation));

        ViewPager carousel = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cycleView)).getChildAt(0);
        // The carousel's first child is the page view for banner 1, and its URL carries no token.
        carousel.getChildAt(0).performClick();
        assertEquals("http://app.service.example:9000/h5/banner.html?id=1",
                loadedUrl(EventDetailsActivity.class, next(activity, EventDetailsActivity.class)));

        activity.findViewById(R.id.iv_xcy).performClick();
        // iv_xcy opens GuideActivity, which loadedUrl can build because it extends
        // EventDetailsActivity, and which loads Constants.XCY.
        assertEquals(Constants.XCY, loadedUrl(GuideActivity.class, next(activity, GuideActivity.class)));
    }

    /** Taps the home tab's view and opens the list screen it starts, once it shows the server's 4 rows. */
    private static RecyclerView open(int view, Class<? extends Activity> screen, int list) {
        // Each list screen is reached from a fresh home tab.
        MainActivity activity = home();
        activity.findViewById(view).performClick();
        RecyclerView rows = Robolectric.buildActivity(screen, next(activity, screen)).setup().get().findViewById(list);
        // Waiting for laid-out children, not only an adapter, lets row() find view holders
        // afterwards.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertEquals(4, rows.getAdapter().getItemCount());
        return rows;
    }

    @Test
    public void headlineListShowsTheServersHeadlinesAndOpensOne() {
        RecyclerView rows = open(R.id.toutiaoimage, TravelheadlineslistActivity.class, R.id.recylerView);
        assertEquals("黄浦江游船新增夜游航线", text(row(rows, 1), R.id.title));
        assertEquals("980", text(row(rows, 1), R.id.Visitors));

        row(rows, 2).performClick();
        // The row's intent is recorded on the list screen, which is the list's context, not on the
        // main screen.
        assertTrue(loadedUrl(EventDetailsActivity.class, next((Activity) rows.getContext(), EventDetailsActivity.class))
                .endsWith("TourismHeadlines.html?id=3"));
    }

    @Test
    public void moreOpensTheTopActivitiesWithTheServersRows() {
        RecyclerView rows = open(R.id.gengduo, TopActivitiesActivity.class, R.id.activity_RecyclerView);
        View first = row(rows, 0);
        assertEquals("迪士尼奇妙夜", text(first, R.id.adpter_title));
        assertEquals("浦东新区川沙镇黄赵路310号", text(first, R.id.adds));
        assertEquals("每晚19:30", text(first, R.id.timeText));

        first.performClick();
        assertTrue(loadedUrl(EventDetailsActivity.class, next((Activity) rows.getContext(), EventDetailsActivity.class))
                .endsWith("ActivityDetail.html?id=101"));
    }

    /** Grants the camera as Android would answer the request 222, and returns the scanner's request. */
    private static ShadowActivity.IntentForResult scan(MainActivity activity) {
        // Fragment 0 is the home tab; calling its onRequestPermissionsResult directly stands in
        // for Android's answer to request 222.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        fragment.onRequestPermissionsResult(222, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The plain start list and the for-result list are checked separately, so the scanner's
        // start is consumed here before the request is read.
        next(activity, CaptureActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A request started from a support-library fragment carries the fragment's index in the
        // upper 16 bits, so only the lower half is the fragment's own code.
        assertEquals(1, request.requestCode & 0xffff);
        return request;
    }

    private static Intent scanned(int type, String url) {
        // The tab reads the scan's kind from "result_type" and the scanned text from
        // "result_string".
        return new Intent().putExtra("result_type", type).putExtra("result_string", url);
    }

    @Test
    public void aScannedCodeOfTypeOneOpensItsPageWhenLoggedIn() {
        String token = Backend.signIn().getData().getAtoken();
        MainActivity activity = home();

        // The scanner has no camera: it finds no code, and the tab says so.
        ShadowActivity.IntentForResult request = scan(activity);
        // Only created: with no camera the scanner sets a failure result at once, and that result
        // is handed back to the tab unchanged.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, request.intent).create().get();
        ShadowActivity answer = shadowOf(scanner);
        shadowOf(activity).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // After the failure nothing is opened, so no start was recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A code of the app's own host gets the login token; others open as they are.
        shadowOf(activity).receiveResult(scan(activity).intent, Activity.RESULT_OK,
                scanned(1, "http://app.service.example:9000/h5/ActivityDetail.html?id=101"));
        // A URL on the app's own host gets the login token appended as an "&atoken=" parameter.
        assertEquals("http://app.service.example:9000/h5/ActivityDetail.html?id=101&atoken=" + token,
                loadedUrl(EventDetailsActivity.class, next(activity, EventDetailsActivity.class)));
        shadowOf(activity).receiveResult(scan(activity).intent, Activity.RESULT_OK,
                scanned(1, "http://other.example/a.html"));
        // A URL on any other host is passed on unchanged; only the extra is checked, and the page
        // is not built.
        assertEquals("http://other.example/a.html", next(activity, EventDetailsActivity.class).getStringExtra("url"));
    }

    @Test
    public void aScannedCodeAsksALoggedOutUserToLogIn() {
        // No sign-in here, so the tab has no login and refuses to open the scanned page.
        MainActivity activity = home();
        shadowOf(activity).receiveResult(scan(activity).intent, Activity.RESULT_OK,
                scanned(1, "http://app.service.example:9000/h5/ActivityDetail.html?id=101"));
        assertEquals("请先登录..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
