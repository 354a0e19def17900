package com.dorlavex.cloudtourism.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityOfCollect;
import com.dorlavex.cloudtourism.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites screen (job 7) as the 我的 tab opens it. What each tab lists once a favourite is
 * added and removed is shown by the detail tests (favouriteRoundTrip).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void aGuestIsSentToLogIn() {
        ActivityOfCollect collect = SpotScreens.open(ActivityOfCollect.class, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
        assertNull(((ListView) collect.findViewById(R.id.listview)).getAdapter());
    }
}
