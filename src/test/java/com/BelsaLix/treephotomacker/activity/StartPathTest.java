/*
 * Follows the app's start. The launcher activity requests the promo list from PromoServer, keeps
 * the reply in the static Splashactivity.adsResponse and opens Start_Activity. Start_Activity
 * builds featured cards, sponsored logos and scrolling strips from that reply, or fetches its own
 * when none is kept. PromoServer.reply(f, s) gives f featured and s sponsored entries, read back
 * as "feat app i" and "spon app i" with store ids such as com.example.feat1 and com.example.spon1.
 * The strips advance on a timer that moves the static Start_Activity.bannerPos1. setUp resets both
 * statics because they outlive each activity.
 */
package com.BelsaLix.treephotomacker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private Context context;
    private PromoServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new PromoServer(context);
        Splashactivity.adsResponse = null;
        // bannerPos1 starts at 1, so the before-and-after comparison in
        // assertStopsTurningOnDestroy does not depend on where an earlier test left it.
        Start_Activity.bannerPos1 = 1;
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLauncherKeepsTheReplyAndOpensTheStartScreen() throws Exception {
        server.adsReply = PromoServer.reply(2, 2);
        // The launcher is taken from the manifest's launch intent rather than named, so the test
        // also checks which activity the app opens with.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The request completes asynchronously, so the test polls until an activity start is
        // queued. peek leaves that start for the assertion below to take.
        PromoServer.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(Start_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The kept reply must equal the server's reply exactly, and the request body must name the
        // app's package.
        assertEquals(server.adsReply, Splashactivity.adsResponse);
        assertTrue(server.lastBody.contains("package_name=com.BelsaLix.treephotomacker"));
    }

    @Test
    public void aFailedRequestStillOpensTheStartScreen() {
        // With status 500 the splash must still move on to Start_Activity, and adsResponse stays
        // null.
        server.status = 500;
        Splashactivity splash = Robolectric.buildActivity(Splashactivity.class).setup().get();
        PromoServer.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(Start_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(Splashactivity.adsResponse);
    }

    @Test
    public void theStartScreenFillsItsCardsLogosAndStripsAndTurnsTheStripsUntilDestroyed() {
        Splashactivity.adsResponse = PromoServer.reply(3, 2);
        ActivityController<Start_Activity> shown = Robolectric.buildActivity(Start_Activity.class).setup();
        Start_Activity start = shown.get();

        // reply(3, 2) shows the first three of the five cards and hides the other two.
        assertShown(start, true, R.id.ad_1, R.id.ad_2, R.id.ad_3);
        assertShown(start, false, R.id.ad_4, R.id.ad_5);
        assertEquals("feat app 0", text(start, R.id.app_name));
        assertEquals("feat desc 2", text(start, R.id.app_desc2));
        RecyclerView strip = start.findViewById(R.id.viewpager);
        // The strip's adapter holds 3 items, while sponsoredApps holds the 2 sponsored entries.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(2, Start_Activity.sponsoredApps.size());

        // The strip's first child is the view that scrolls. Its scrollX is 0 before the timer
        // fires and above 0 after 4.1 s, just past one 4 s turn.
        View scroller = strip.getChildAt(0);
        assertEquals(0, scroller.getScrollX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertTrue(scroller.getScrollX() > 0);
        assertStopsTurningOnDestroy(shown);
    }

    @Test
    public void sixOrMoreFeaturedAppsShowAllFiveCardsWithTheirStrips() {
        Splashactivity.adsResponse = PromoServer.reply(6, 2);
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        assertShown(start, true, R.id.ad_1, R.id.ad_2, R.id.ad_3, R.id.ad_4, R.id.ad_5);
        // With six featured apps, the fifth card's strip, viewpager4, is filled with at least one
        // item image.
        RecyclerView lastStrip = start.findViewById(R.id.viewpager4);
        assertTrue(lastStrip.findViewById(R.id.img) != null);
    }

    @Test
    public void aCardOrLogoTapOpensThatAppsStorePage() {
        Splashactivity.adsResponse = PromoServer.reply(3, 2);
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        // The second card opens the second featured app, while its logo opens the second sponsored
        // app. The card and logo at one index therefore link into different lists.
        start.findViewById(R.id.ad_2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.feat1",
                shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.ad_2_logo).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.spon1",
                shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPlusOneTrueSavesTheFlag() {
        // A plus-one reply with status TRUE must make Start_Activity store 1 under
        // isadd_indownload in my_pref. The test polls for it because the reply arrives
        // asynchronously.
        server.plusOneReply = "{\"status\":\"TRUE\"}";
        Splashactivity.adsResponse = PromoServer.reply(1, 1);
        Robolectric.buildActivity(Start_Activity.class).setup();
        PromoServer.waitUntil(() -> flag() == 1);

        assertEquals(1, flag());
    }

    @Test
    public void startOpensTheHomeScreen() {
        Splashactivity.adsResponse = PromoServer.reply(1, 1);
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        start.findViewById(R.id.btn_start).performClick();
        assertEquals(home_activity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenOnlineAndTheExitDialogOffline() {
        Splashactivity.adsResponse = PromoServer.reply(1, 1);
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();

        start.onBackPressed();
        assertEquals(Back_Activity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the same Back show an alert dialog and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        start.onBackPressed();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAKeptReplyTheStartScreenFetchesItsOwn() {
        server.adsReply = PromoServer.reply(2, 2);
        ActivityController<Start_Activity> shown = Robolectric.buildActivity(Start_Activity.class).setup();
        Start_Activity start = shown.get();
        // No reply is kept, so the cards appear only after Start_Activity's own fetch returns, and
        // the second card turning visible marks that moment.
        PromoServer.waitUntil(() -> start.findViewById(R.id.ad_2).getVisibility() == View.VISIBLE);

        assertEquals("feat app 1", text(start, R.id.app_name1));
        assertStopsTurningOnDestroy(shown);
    }

    /** The strips turn every 4 s while the screen lives, and not after it is destroyed. */
    private static void assertStopsTurningOnDestroy(ActivityController<Start_Activity> shown) {
        // Idling 4.1 s covers one 4 s turn, which must change bannerPos1. After pause, stop and
        // destroy, 9 s would cover two more turns, so an unchanged value shows the timer no longer
        // runs.
        int before = Start_Activity.bannerPos1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        int turned = Start_Activity.bannerPos1;
        assertNotEquals(before, turned);
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(turned, Start_Activity.bannerPos1);
    }

    @Test
    public void anUnparsableOrFailedReplyLeavesTheScreenWithoutCards() {
        Splashactivity.adsResponse = "not json";
        // An unparsable kept reply must leave the first card hidden, and setup must not throw.
        ActivityController<Start_Activity> kept = Robolectric.buildActivity(Start_Activity.class).setup();
        assertShown(kept.get(), false, R.id.ad_1);

        Splashactivity.adsResponse = null;
        server.status = 500;
        Start_Activity fetched = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // Waiting for lastBody shows the request reached the server. The extra second lets the
        // failed reply's handling run on the main looper before the test checks that the cards
        // stay hidden and the activity is still open.
        PromoServer.waitUntil(() -> server.lastBody != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShown(fetched, false, R.id.ad_1);
        assertTrue(!fetched.isFinishing());
    }

    private int flag() {
        // Mode 0 is Context.MODE_PRIVATE, and the flag reads 0 when it was never written.
        return context.getSharedPreferences("my_pref", 0).getInt("isadd_indownload", 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertShown(Activity activity, boolean shown, int... ids) {
        for (int id : ids) {
            // The resource entry name is the assertion message, so a failure names the view whose
            // visibility was wrong.
            assertEquals(activity.getResources().getResourceEntryName(id), shown,
                    activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }
}
