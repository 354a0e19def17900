package com.dorlavex.cloudtourism.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.util.VolleyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Test support for the list and map screens: their drop-down pickers and the rows of their lists. */
final class Screens {
    /** Near the seeded spot, the Shanghai Disney resort. */
    static final String LATITUDE = "31.1441", LONGITUDE = "121.6603";

    private Screens() {
    }

    static void locate(String latitude, String longitude) {
        if (latitude == null) {
            System.clearProperty("stub.latitude");
            System.clearProperty("stub.longitude");
        } else {
            System.setProperty("stub.latitude", latitude);
            System.setProperty("stub.longitude", longitude);
        }
    }

    /**
     * Starts a list screen whose request for the region options gets no reply, and waits for the
     * category options, which close its loading dialog.
     */
    static <T extends Activity> T withoutRegions(Class<T> screen) {
        RequestQueue queue = ReflectionHelpers.getField(VolleyUtil.getInstance(RuntimeEnvironment.getApplication()), "requestQueue");
        queue.stop();
        T activity = Robolectric.buildActivity(screen).setup().get();
        queue.cancelAll(request -> {
            try {
                return new String(request.getBody(), StandardCharsets.UTF_8).contains("\"region\":\"1\"");
            } catch (AuthFailureError e) {
                throw new AssertionError(e);
            }
        });
        queue.start();
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !loading.isShowing());
        return activity;
    }

    /** Opens a drop-down with its button and taps the option that shows the given text. */
    static void pick(Activity activity, int button, String option) {
        activity.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View row = options.getAdapter().getView(i, null, options);
            if (texts(row).contains(option)) {
                options.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position, laid out as the list shows it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first text of each row: the titles the list shows. */
    static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            titles.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
