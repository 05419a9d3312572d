/*
 * Robolectric tests of the menu screens, each one built from the intent the screen before it
 * recorded. The helpers chain the screens: startMain builds the launcher, next checks and opens
 * whatever a screen started, and openPack goes through to a pack's level select. Shared
 * preferences written before startMain are what the test expects the launcher to load into
 * GlobalVars, so a test that seeds them must do so before building MainAvt.
 */
package com.cymelia.app.fun.bubblegirl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The menu screens, tapped through from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static MainAvt startMain() {
        // setup drives the activity through its lifecycle up to resumed and visible, so its views
        // and startup loading are in place.
        return Robolectric.buildActivity(MainAvt.class).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Checking the target class first gives a clear failure when a button starts the wrong
        // screen, instead of a later error inside the built activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainAvt, then the start button and the pack's item button: level select for that pack. */
    static LevelSelectAvt openPack(int pack) {
        MainAvt main = startMain();
        main.findViewById(R.id.btngamestart).performClick();
        ItemSelectAvt items = next(main, ItemSelectAvt.class);
        // The button is looked up by its resource name, so pack 3 finds the id named btnitem3
        // without a table of ids.
        items.findViewById(items.getResources().getIdentifier("btnitem" + pack, "id", items.getPackageName()))
                .performClick();
        return next(items, LevelSelectAvt.class);
    }

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeded before MainAvt starts: the file named after pack 3's id "003" is expected to come
        // back as that pack's clearedCount, and EP as the shared score.
        context.getSharedPreferences("003", Context.MODE_PRIVATE).edit().putInt("CL", 4).commit();
        context.getSharedPreferences("EXTRAPOINT", Context.MODE_PRIVATE).edit().putInt("EP", 120).commit();

        MainAvt main = startMain();
        GlobalVars app = (GlobalVars) main.getApplication();

        assertNotNull(main.findViewById(R.id.btngamestart));
        assertNotNull(app.soundManager);
        assertSame(main.progress, app.progress);
        assertEquals(7, app.items.size());
        // The ids run from "001" to "007", formatted from i + 1, so i = 0 gives "001".
        for (int i = 0; i < 7; i++) {
            assertEquals(String.format("%03d", i + 1), ((LevelInfo) app.items.get(i)).levelId);
        }
        assertEquals(4, ((LevelInfo) app.items.get(2)).clearedCount);
        // Pack 4 was not seeded, so it loads as 0 cleared.
        assertEquals(0, ((LevelInfo) app.items.get(3)).clearedCount);
        assertEquals(120, app.score);
    }

    @Test
    public void howToPlay() {
        MainAvt main = startMain();
        main.findViewById(R.id.btnhowtoplay).performClick();
        HowToPlayAvt howTo = next(main, HowToPlayAvt.class);
        assertFalse(howTo.isFinishing());
    }

    @Test
    public void exitDialog() {
        MainAvt main = startMain();
        // Back is not passed on as handled; instead it shows the exit dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal posted by the No button run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // Yes is expected to call System.exit; this manager turns exit into an exception that the
        // test can catch, and its empty checkPermission lets installing it and every other check
        // go through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if no exit was attempted; an AssertionError is not a SecurityException,
            // so the catch below lets it through.
            throw new AssertionError("Yes did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run under the manager that was in place
            // before.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void itemSelectOpensEachPack() {
        MainAvt main = startMain();
        GlobalVars app = (GlobalVars) main.getApplication();
        main.findViewById(R.id.btngamestart).performClick();
        ItemSelectAvt items = next(main, ItemSelectAvt.class);
        // The buttons for packs 2 to 7, so button i selects item i + 1.
        int[] buttons = {R.id.btnitem2, R.id.btnitem3, R.id.btnitem4, R.id.btnitem5, R.id.btnitem6, R.id.btnitem7};
        for (int i = 0; i < buttons.length; i++) {
            items.findViewById(buttons[i]).performClick();
            assertSame(app.items.get(i + 1), app.selectedItem);
            // next consumes the recorded intent, so each loop pass checks only the start made by
            // its own click.
            next(items, LevelSelectAvt.class);
        }
    }

    private static int centreColour(ImageView view) {
        // Cells hold bitmaps rather than resource ids, so a cell is identified by the colour of
        // its centre pixel.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int resourceColour(Context context, int id) {
        // Decodes the resource the same way, giving the colour a cell showing this picture should
        // have.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void levelSelect() {
        // Two levels of pack 3 are marked cleared before the screen loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("003", Context.MODE_PRIVATE).edit()
                .putInt("CL", 2).commit();
        LevelSelectAvt select = openPack(3);
        GlobalVars app = (GlobalVars) select.getApplication();
        GridView grid = select.findViewById(R.id.levelselectavt_gridview);

        assertEquals(9, grid.getAdapter().getCount());
        // Cleared levels 1 and 2 show their own pictures, level 3 shows the open picture, and the
        // levels after it show the locked one; only the first five of the nine cells are checked.
        int[] expected = {R.drawable.sl_item_3_1, R.drawable.sl_item_3_2, R.drawable.sl_item_unlock,
                R.drawable.sl_item_lock, R.drawable.sl_item_lock};
        for (int i = 0; i < expected.length; i++) {
            ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
            assertEquals("cell " + i, resourceColour(select, expected[i]), centreColour(cell));
        }
        assertEquals(R.drawable.items_003,
                shadowOf(((ImageView) select.findViewById(R.id.ivslectitem)).getDrawable()).getCreatedFromResId());

        // AdMob's banner, current from 3 s, leaves the level grid its room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After 4 s, past the 3 s the banner needs to become current, the grid's layout still has
        // over half the screen's height.
        int screen = select.getResources().getDisplayMetrics().heightPixels;
        assertTrue(select.findViewById(R.id.level_ly1).getHeight() > screen / 2);

        // a locked cell starts nothing
        grid.performItemClick(null, 3, 3);
        assertNull(shadowOf(select).getNextStartedActivity());

        // the next open cell starts its level
        grid.performItemClick(null, 2, 2);
        Intent game = shadowOf(select).getNextStartedActivity();
        assertEquals(GameAvt.class.getName(), game.getComponent().getClassName());
        // Position 2, the third cell, selects level 3, one more than the position.
        assertEquals(3, app.selectedLevel);

        // the game asks for another level
        shadowOf(select).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("CURRENT_LEVEL", 2));
        assertEquals(GameAvt.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, app.selectedLevel);

        // any other answer starts nothing
        shadowOf(select).receiveResult(game, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
