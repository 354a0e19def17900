/*
 * Drives the launch flow under Robolectric. launch() builds LaunchActivity and waits until it has
 * started its next screen and finished. The test follows that intent through SplashActivity into
 * MainActivity, waits for the home tab to fill from the stub server, switches tabs, and then
 * launches once more. print and collect walk a view tree depth-first and print each visible,
 * non-empty text, so the run's output shows what each screen displays.
 */
package com.dorlavex.cloudtourism;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.LaunchActivity;
import com.dorlavex.cloudtourism.activity.MainActivity;
import com.dorlavex.cloudtourism.activity.SplashActivity;
import com.dorlavex.cloudtourism.view.ImageCycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, as Android runs it: the launcher activity, the first-run screen, the main
 * screen with its two tabs and the home tab's data from the replacement server. Run alone, it is
 * the README's start command and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartGoesThroughTheWelcomeScreenThenStraightToMain() {
        // The stub server must be running and set as proxy before any activity sends a request.
        Backend.server();
        Intent next = launch();
        // In a fresh test environment the launcher sends to the welcome screen first.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        print("SplashActivity", splash.getWindow().getDecorView());
        // The enter button must start MainActivity and finish the splash; getNextStartedActivity
        // also takes the intent off the shadow's queue.
        splash.findViewById(R.id.splash_enter).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView recommendations = activity.findViewById(R.id.recylerView);
        // Home data arrives asynchronously through Volley, so the wait needs both the
        // recommendations list filled and the headline switcher showing text.
        waitFor(() -> recommendations.getAdapter() != null && recommendations.getAdapter().getItemCount() > 0
                && ((TextView) ((TextSwitcher) activity.findViewById(R.id.toutiaoTxt)).getCurrentView()).getText().length() > 0);
        // Runs main-looper tasks due within the next 100 ms of virtual time, so posted UI updates
        // settle before the carousel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageCycleView carousel = activity.findViewById(R.id.cycleView);
        // ImageCycleView's only child is its ViewPager, so the adapter count of child 0 is the
        // number of adverts.
        int adverts = ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount();
        assertTrue(adverts > 0);
        System.out.println("== MainActivity, home tab: " + adverts + " carousel images");
        print("MainActivity, home tab", activity.findViewById(R.id.main_content));

        activity.findViewById(R.id.tab_mine).performClick();
        // idle runs the queued fragment transaction so isHidden reflects the tab click.
        shadowOf(Looper.getMainLooper()).idle();
        // The two fragments sit at index 0 (home) and index 1 (mine); each tab click shows one and
        // hides the other.
        assertFalse(activity.getSupportFragmentManager().getFragments().get(1).isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        activity.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());

        // The first run is over: the next start opens the main screen at once.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    private static Intent launch() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher may decide asynchronously, so the wait needs both a started activity and
        // finishing; peek leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null && launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Prints the texts that the visible views of a screen show. */
    private static void print(String screen, View root) {
        StringBuilder out = new StringBuilder("== " + screen + "\n");
        collect(root, out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree, so texts inside collapsed sections are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
