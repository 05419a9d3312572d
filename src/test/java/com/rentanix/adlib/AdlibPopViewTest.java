/*
 * Tests, under Robolectric, the pop-up that item select adds over its content each time it comes
 * back from level select. returnFromLevelSelect drives the activity by hand: it pauses and stops
 * it, delivers the result, restarts it, and then idles the main looper until the pop-up reports
 * shown. The test hides the pop-up once with its close button and once through the page's gotoAds
 * bridge. After each, it checks that the content view is back to one child.
 */
package com.rentanix.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cymelia.app.fun.bubblegirl2.ItemSelectAvt;
import com.cymelia.app.fun.bubblegirl2.MainAvt;
import com.cymelia.app.fun.bubblegirl2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The pop-up that item select shows after each return from level select.
 */
@RunWith(RobolectricTestRunner.class)
public class AdlibPopViewTest {

    /**
     * Robolectric's main looper runs posted and delayed tasks only when idled; this advances its
     * clock by ms so those tasks come due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens a pack's level select and comes back; returns the pop-up shown over item select. */
    private static AdlibPopView returnFromLevelSelect(ActivityController<ItemSelectAvt> controller) {
        ItemSelectAvt items = controller.get();
        items.findViewById(R.id.btnitem2).performClick();
        Intent levelSelect = shadowOf(items).getNextStartedActivity();
        // Stopping before receiveResult and restarting after it makes the resume path see a real
        // return from level select.
        controller.pause().stop();
        shadowOf(items).receiveResult(levelSelect, 0, null);
        controller.restart().start().resume();
        ViewGroup content = items.findViewById(android.R.id.content);
        // Child 0 is the layout; the pop-up is child 1 because it is added last.
        assertEquals(2, content.getChildCount());
        AdlibPopView pop = (AdlibPopView) content.getChildAt(1);
        assertFalse(pop.shown);
        // shown turns true only once the looper has run for 1000 ms.
        idle(1000);
        assertTrue(pop.shown);
        return pop;
    }

    @Test
    public void closeButtonAndPageBridgeHideIt() throws Exception {
        MainAvt main = Robolectric.buildActivity(MainAvt.class).setup().get();
        main.findViewById(R.id.btngamestart).performClick();
        ActivityController<ItemSelectAvt> controller =
                Robolectric.buildActivity(ItemSelectAvt.class, shadowOf(main).getNextStartedActivity()).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());

        AdlibPopView pop = returnFromLevelSelect(controller);
        pop.closeButton.performClick();
        assertFalse(pop.shown);
        idle(700);
        assertEquals(1, content.getChildCount());

        // once per return: a plain resume shows none
        controller.pause().resume();
        assertEquals(1, content.getChildCount());

        pop = returnFromLevelSelect(controller);
        Object bridge = shadowOf((NonLeakingWebView) pop.webViewRef.get()).getJavascriptInterface("gotoAds");
        Method setResult = bridge.getClass().getMethod("setResult", int.class);
        // This lets invoke reach a public method whose declaring class may not be public.
        setResult.setAccessible(true);
        // the page calls the bridge on a thread of its own
        Throwable[] thrown = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                setResult.invoke(bridge, 1);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        page.start();
        page.join();
        // This proves only that the off-thread call threw nothing; the removal is seen after
        // idling the looper.
        assertNull(thrown[0]);
        idle(700);
        assertEquals(1, content.getChildCount());
    }
}
