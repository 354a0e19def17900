/*
 * Drives the share screen under Robolectric, where no social app is installed, so every share
 * attempt ends in a failure toast. One test taps all four share buttons in turn; the other opens a
 * second screen, after signing in, that shares as soon as it starts up with only a title.
 */
package com.dorlavex.cloudtourism.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.TestActivitys;
import com.dorlavex.cloudtourism.activity.share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share page: each of its four buttons shares; no social app is here, so each tells of a failed share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void eachButtonSharesThePage() {
        Intent page = new Intent().putExtra("title", "外滩").putExtra("url", "http://app.service.example:9000/h5/a.html");
        share activity = Robolectric.buildActivity(share.class, page).setup().get();
        // Each click must attempt a share on its own; none of them leaves the screen or stops the
        // loop.
        for (int id : new int[]{R.id.QQ, R.id.weixin, R.id.weibo, R.id.pengyouquan}) {
            activity.findViewById(id).performClick();
        }
        // A count of four shows each of the four buttons reached a share attempt, and the latest
        // toast is the failure text.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderCopySharesOnOpen() {
        Backend.signIn();
        Robolectric.buildActivity(TestActivitys.class, new Intent().putExtra("title", "外滩")).setup();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
