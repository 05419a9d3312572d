/*
 * Tests banner mediation on the item select screen with Robolectric, moving the main looper's
 * virtual clock or calling a platform's listener by hand, then checking which of the three
 * sub-views is visible and whether it still holds an ad view. The setup method reaches item select
 * fresh before each test. The timings used are 3 s before Adam's timeout and 5 s each for AdMob
 * and ECPM, so a full round takes 13 s.
 */
package com.cymelia.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cymelia.app.fun.bubblegirl2.ItemSelectAvt;
import com.cymelia.app.fun.bubblegirl2.MainAvt;
import com.cymelia.app.fun.bubblegirl2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Banner mediation on the item select screen, with the platforms MainAvt binds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Kept so that destroyReachesCurrentView can drive the screen's lifecycle.
     */
    ActivityController<ItemSelectAvt> controller;
    SubAdlibAdViewAdam adam;
    SubAdlibAdViewAdmob admob;
    SubAdlibAdViewAdmobECPM ecpm;

    @Before
    public void openItemSelect() {
        MainAvt main = Robolectric.buildActivity(MainAvt.class).setup().get();
        main.findViewById(R.id.btngamestart).performClick();
        // The intent that the start button recorded builds item select, so it gets the same extras
        // a real start would give it.
        controller = Robolectric.buildActivity(ItemSelectAvt.class, shadowOf(main).getNextStartedActivity()).setup();
        ViewGroup container = controller.get().findViewById(R.id.item_ads);
        // The casts below rely on the child order Adam, AdMob, ECPM; checking the count first
        // makes a changed layout fail here rather than in a cast.
        assertEquals(3, container.getChildCount());
        adam = (SubAdlibAdViewAdam) container.getChildAt(0);
        admob = (SubAdlibAdViewAdmob) container.getChildAt(1);
        ecpm = (SubAdlibAdViewAdmobECPM) container.getChildAt(2);
    }

    private static void idle(long ms) {
        // Runs every task posted to the main looper that falls due within the span, so the ad
        // timeouts fire here and not in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void failedMovesToNextPlatform() {
        assertEquals(View.VISIBLE, adam.getVisibility());
        assertEquals(View.GONE, admob.getVisibility());
        assertNotNull(adam.adView);

        // no ad in 3 s: Adam's timeout fails it, its view is cleared, AdMob queries
        idle(3000);
        assertEquals(View.GONE, adam.getVisibility());
        assertNull(adam.adView);
        assertEquals(View.VISIBLE, admob.getVisibility());
        // Being the parent shows that the AdMob view was attached inside this sub-view.
        assertSame(admob, admob.adView.getParent());

        // AdMob's timeout after 5 s drops its view; the ECPM view queries
        idle(5000);
        assertNull(admob.adView);
        assertEquals(View.VISIBLE, ecpm.getVisibility());
        assertSame(ecpm, ecpm.adView.getParent());

        // ECPM answers through its own timeout task, and the round starts again
        idle(5000);
        assertNull(ecpm.adView);
        assertEquals(View.VISIBLE, adam.getVisibility());
        // After 3 + 5 + 5 = 13 s the round has wrapped back to Adam, which holds a fresh view
        // again.
        assertNotNull(adam.adView);
    }

    @Test
    public void admobFailsAgainOnItsNextTurn() {
        idle(3000);
        // At 3 s AdMob has only just begun; failing it by hand moves on at once, with no idle
        // needed before the check.
        new AdmobListener(admob).onAdFailedToLoad(3);
        assertEquals(View.VISIBLE, ecpm.getVisibility());
        // ECPM times out, then Adam: AdMob queries again, and this time no answer comes
        idle(5000);
        idle(3000);
        assertEquals(View.VISIBLE, admob.getVisibility());
        idle(5000);
        assertEquals(View.GONE, admob.getVisibility());
        assertNull(admob.adView);
    }

    @Test
    public void gotAdKeepsCurrentPlatform() {
        // A load reported at time zero; 10 s is well past Adam's 3 s timeout, yet Adam stays
        // current.
        new AdamLoadListener(adam).OnAdLoaded();
        idle(10000);
        assertEquals(View.VISIBLE, adam.getVisibility());
        assertEquals(View.GONE, admob.getVisibility());
    }

    @Test
    public void ecpmListenerFailureMovesOn() {
        // 8000 ms is Adam's 3 s plus AdMob's 5 s, so ECPM is the current platform here.
        idle(8000);
        assertEquals(View.VISIBLE, ecpm.getVisibility());
        // The failure takes effect within the call itself, since the checks follow with no idle.
        new AdmobEcpmListener(ecpm).onAdFailedToLoad(3);
        assertEquals(View.GONE, ecpm.getVisibility());
        assertEquals(View.VISIBLE, adam.getVisibility());
    }

    @Test
    public void destroyReachesCurrentView() {
        controller.pause().stop().destroy();
        // Only the current platform's view is cleared; AdMob's view, not yet shown, is left.
        assertNull(adam.adView);
        assertNotNull(admob.adView);
        // the timeout still due after destroy moves nothing on
        idle(3000);
        assertEquals(View.GONE, admob.getVisibility());
    }
}
