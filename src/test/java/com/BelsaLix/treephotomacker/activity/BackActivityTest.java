/*
 * Drives Back_Activity, the exit screen: its grid of sponsored apps, the yes, no and rate-us
 * buttons, and the double back press. Each test runs against a fresh PromoServer on the
 * application context. Most tests hand the screen a reply through the static
 * Splashactivity.adsResponse. The last test clears that reply, so the screen has to fetch one from
 * the server.
 */
package com.BelsaLix.treephotomacker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.BelsaLix.treephotomacker.PromoServer;
import com.BelsaLix.treephotomacker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    private PromoServer server;

    @Before
    public void setUp() throws Exception {
        server = new PromoServer(RuntimeEnvironment.getApplication());
        // reply(0, 4) carries no featured apps and four sponsored ones, named "spon app 0" and
        // onward with store ids com.example.spon0 and onward, as the assertions below read them.
        Splashactivity.adsResponse = PromoServer.reply(0, 4);
    }

    @After
    public void tearDown() {
        // Closing the server after each test keeps one test's replies and status from reaching the
        // next.
        server.close();
    }

    @Test
    public void theGridShowsTheSponsoredAppsAndATapOpensTheStorePage() {
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();
        RecyclerView grid = back.findViewById(R.id.app_list);

        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, grid.getAdapter().getItemCount());
        // findViewById on the grid returns the first app_name in its view tree, which belongs to
        // the first item.
        TextView name = grid.findViewById(R.id.app_name);
        assertEquals("spon app 0", name.getText().toString());
        ((android.view.View) name.getParent()).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.spon0",
                shadowOf(back).getNextStartedActivity().getDataString());
    }

    @Test
    public void yesLeavesToTheHomeScreenNoClosesAndRateUsOpensTheStore() {
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();

        back.findViewById(R.id.yes).performClick();
        // Yes starts an intent with the HOME category. Rate us opens the app's own market page.
        assertTrue(shadowOf(back).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        back.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=com.BelsaLix.treephotomacker",
                shadowOf(back).getNextStartedActivity().getDataString());
        back.findViewById(R.id.no).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsLeaves() {
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();

        back.onBackPressed();
        assertNull(shadowOf(back).getNextStartedActivity());
        assertEquals("Please again to exit..", ShadowToast.getTextOfLatestToast());
        // Letting 2.1 s pass expires the first press, so the next press again only warns. Only the
        // press straight after that one leaves for the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back.onBackPressed();
        assertNull(shadowOf(back).getNextStartedActivity());
        back.onBackPressed();
        assertTrue(shadowOf(back).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void withoutAKeptReplyTheGridIsFetched() {
        Splashactivity.adsResponse = null;
        server.adsReply = PromoServer.reply(0, 2);
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();
        RecyclerView grid = back.findViewById(R.id.app_list);
        // The grid fills only after the request returns, so waitUntil polls until the adapter
        // holds the two entries from the server's reply.
        PromoServer.waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
