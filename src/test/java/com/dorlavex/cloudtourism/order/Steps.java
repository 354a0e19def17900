/*
 * Shared steps for the order tests: a new logged-in user, an unpaid line order, and ways to start,
 * follow and drive screens. newUser and lineOrder call the controllers directly with a listener
 * that writes each reply into an AtomicReference, then wait until it is non-null. The reference is
 * cleared between calls so each wait sees the new reply. Login state lives in
 * MyApplications.loginStatus, so token() and lineOrder() work only after newUser or
 * Backend.signIn. next() and open() take intents from the application's queue of started screens,
 * so each call uses up one intent and their order matters.
 */
package com.dorlavex.cloudtourism.order;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.LineTimebean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.controller.UserController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** The steps the order tests share: a new user, screens started as their callers start them, results handed back. */
final class Steps {
    private Steps() {
    }

    /**
     * Seeded from the clock so numbers differ from run to run, since the server may still hold
     * users from earlier runs; within a run each call takes the next value.
     */
    private static final AtomicLong NEXT = new AtomicLong(System.nanoTime() % 100000000L);

    /** Registers a new number with the code the server sent and logs it in as the app does. */
    static void newUser() {
        // "171" and eight zero-padded digits, 11 digits in all; a counter of 42 gives 17100000042,
        // and the modulo keeps the counter to eight digits once it grows past them.
        String phone = String.format("171%08d", NEXT.incrementAndGet() % 100000000L);
        AtomicReference<Object> reply = new AtomicReference<>();
        UserController users = new UserController();
        users.setDataListener((data, code) -> reply.set(data));
        Backend.server();
        users.getMobileRegisterVerCode(0, phone);
        waitFor(() -> reply.get() != null);
        // Cleared so the wait below passes only on the registration reply.
        reply.set(null);
        // Registers with the code the server recorded for this phone, the one the previous request
        // made it send.
        users.mobileRegister(1, phone, "123456", Backend.server().lastCode(phone));
        waitFor(() -> reply.get() != null);
        Backend.signIn(phone, "123456");
    }

    static String token() {
        return MyApplications.loginStatus.getUserBean().getData().getAtoken();
    }

    /** An unpaid order of one place on the line's first sale date, made as the line form makes it. */
    static int lineOrder(int lineId) {
        AtomicReference<Object> reply = new AtomicReference<>();
        DisneyController spot = new DisneyController();
        spot.setDataListener((data, code) -> reply.set(data));
        spot.getSpotLineTimes(0, lineId);
        waitFor(() -> reply.get() != null);
        // Takes the first sale date's id and clears the reference for the order reply.
        String timeId = ((LineTimebean) reply.getAndSet(null)).getData().getList().get(0).getId() + "";
        DisneyBuyController buy = new DisneyBuyController();
        buy.setDataListener((data, code) -> reply.set(data));
        buy.createSpotLineOrder("0", 2, Arrays.asList(lineId + ""), Arrays.asList("1"), Arrays.asList(timeId), token(),
                "张三", "310101199001011234", "13900000001", null, null, null);
        waitFor(() -> reply.get() != null);
        // Returns the id the server gave the new order.
        return ((LineOrderBean) reply.get()).getData().getOrderId();
    }

    static Bundle extras(Object... pairs) {
        Bundle bundle = new Bundle();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException, and a
        // value that is none of Integer, Double or String throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Integer) {
                bundle.putInt((String) pairs[i], (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble((String) pairs[i], (Double) value);
            } else {
                bundle.putString((String) pairs[i], (String) value);
            }
        }
        return bundle;
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        // setup() takes the screen through create, start and resume, as a launched screen would
        // be.
        return Robolectric.buildActivity(screen, new Intent().putExtras(extras)).setup().get();
    }

    /** The next screen that was started, from any screen, once it has been. */
    static Intent next(Class<? extends Activity> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits for a start from any screen, then takes it off the queue and checks its target
        // class.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the next screen that was started. */
    static <T extends Activity> T open(Class<T> expected) {
        // Builds the expected screen from the intent that was actually started, with that intent's
        // extras.
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void answer(Activity caller, Activity callee) {
        // A result is only handed back from a screen that has finished.
        assertTrue(callee.isFinishing());
        // Delivers the callee's result code and data to the caller's onActivityResult, using the
        // callee's intent as the request.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Clicks a view of the list row showing text. */
    static void clickInRow(ListView list, String text, int id) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built anew by the adapter rather than taken from the screen, so the
            // click goes to views that the list itself does not show.
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                // Only the first row that shows the text is clicked.
                row.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        // A substring match, checked depth-first over the view and all its children.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
