package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;
import com.dorlavex.cloudtourism.activity.AMapNaviView;
import com.dorlavex.cloudtourism.activity.ActivityOfCollect;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.controller.UserController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Test support for the spot screens: starting them as their callers do, their lists, a new user. */
final class SpotScreens {
    private static final AtomicInteger users = new AtomicInteger();

    private SpotScreens() {
    }

    /** Starts a screen as its callers do: no extras, or the int "id" in a Bundle. */
    static <T extends Activity> T open(Class<T> screen, Integer id) {
        Backend.server();
        Intent intent = new Intent(MyApplications.getApplication(), screen);
        if (id != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            intent.putExtras(bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Registers a new number through the app's controller (code, then account) and signs it in. */
    static void newUser() {
        Backend.server();
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000 + users.incrementAndGet()) % 100000000);
        AtomicReference<Object> reply = new AtomicReference<>();
        DataStandard listener = (data, code) -> reply.set(data);
        UserController codes = new UserController();
        codes.setDataListener(listener);
        codes.getMobileRegisterVerCode(1, phone);
        waitFor(() -> reply.get() != null);
        reply.set(null);
        UserController register = new UserController();
        register.setDataListener(listener);
        register.mobileRegister(2, phone, "pw" + phone, Backend.server().lastCode(phone));
        waitFor(() -> reply.get() != null);
        Backend.signIn(phone, "pw" + phone);
    }

    /** Waits for the list to show the server's rows and returns how many it shows. */
    static int rows(ListView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getCount();
    }

    /** The texts a row of the list shows. */
    static String row(ListView list, int position) {
        StringBuilder out = new StringBuilder();
        texts(list.getAdapter().getView(position, null, list), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps a row and returns the screen it opens, checking its class and int "id". */
    static Intent tapRow(Activity screen, ListView list, int position, Class<?> opens, int id) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return opened(screen, opens, id);
    }

    static Intent opened(Activity screen, Class<?> opens, int id) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getExtras().getInt("id"));
        return next;
    }

    /** Switches the map's location layer off and on at the entrance; true when the screen hears a fix. */
    static boolean locatesAgain(AMap map) {
        System.setProperty("stub.latitude", "31.1440");
        System.setProperty("stub.longitude", "121.6600");
        AMapNaviView.mStartLatlng = null;
        map.setMyLocationEnabled(false);
        map.setMyLocationEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        boolean located = AMapNaviView.mStartLatlng != null;
        System.clearProperty("stub.latitude");
        System.clearProperty("stub.longitude");
        AMapNaviView.mStartLatlng = null;
        return located;
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Adds the detail screen's item to the favourites, finds it in its tab of the favourites
     * screen (a tap opens the detail again), removes it on the detail screen and finds the tab
     * empty.
     */
    static void favouriteRoundTrip(Activity detail, int tab, String title, Class<?> opens, int id) {
        detail.findViewById(R.id.rightImagel).performClick();
        waitForToast("收藏成功");
        ListView favourites = favouritesTab(tab);
        assertEquals(1, rows(favourites));
        assertTrue(row(favourites, 0), row(favourites, 0).contains(title));
        tapRow((Activity) favourites.getContext(), favourites, 0, opens, id);

        detail.findViewById(R.id.rightImagel).performClick();
        waitForToast("取消收藏成功");
        ListView empty = favouritesTab(tab);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没有收藏"));
        assertNull(empty.getAdapter());
    }

    private static ListView favouritesTab(int tab) {
        ShadowToast.reset();
        ActivityOfCollect collect = open(ActivityOfCollect.class, null);
        // The screen opens on its ticket tab: its reply comes first.
        ListView first = collect.findViewById(R.id.listview);
        waitFor(() -> first.getAdapter() != null || ShadowToast.shownToastCount() > 0);
        ShadowToast.reset();
        collect.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return collect.findViewById(R.id.listview);
    }
}
