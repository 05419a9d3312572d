/*
 * Plays levels of pack 002 under Robolectric, from MainAvt through item and level select to
 * GameAvt. The tests run GameThread.updateGame on the test thread through frames, and move the
 * main looper's clock with idle for whatever is posted there: the ready and time-over banners, the
 * timer, the wheel and the finish posted by endActivity. find runs frames until a bubble of a
 * wanted kind can be tapped, and tap sends a touch at its centre through the view, so touches
 * follow the game's own hit test. Only leavingAndReturning starts the loop itself, by calling the
 * surface callbacks by hand.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.GridView;

import com.cymelia.app.fun.bubblegirl2.GameAvt;
import com.cymelia.app.fun.bubblegirl2.GlobalVars;
import com.cymelia.app.fun.bubblegirl2.ItemSelectAvt;
import com.cymelia.app.fun.bubblegirl2.LevelInfo;
import com.cymelia.app.fun.bubblegirl2.LevelSelectAvt;
import com.cymelia.app.fun.bubblegirl2.MainAvt;
import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/**
 * A level played from MainAvt through item and level select; the test drives the frames and the
 * main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    LevelSelectAvt select;
    /**
     * Kept with select so that a test can hand the game's result back to level select.
     */
    Intent gameIntent;
    ActivityController<GameAvt> controller;
    GameAvt game;
    GameSurfaceView view;
    GlobalVars globals;

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Taps through to the given cell of pack 002. */
    private void openGame(int cell) {
        MainAvt main = Robolectric.buildActivity(MainAvt.class).setup().get();
        main.findViewById(R.id.btngamestart).performClick();
        ItemSelectAvt items = Robolectric.buildActivity(ItemSelectAvt.class, started(main)).setup().get();
        items.findViewById(R.id.btnitem2).performClick();
        select = Robolectric.buildActivity(LevelSelectAvt.class, started(items)).setup().get();
        ((GridView) select.findViewById(R.id.levelselectavt_gridview)).performItemClick(null, cell, cell);
        gameIntent = started(select);
        controller = Robolectric.buildActivity(GameAvt.class, gameIntent).setup();
        game = controller.get();
        view = game.findViewById(R.id.mGameView);
        globals = (GlobalVars) game.getApplication();
    }

    private GameThread thread() {
        // Read on each call, because the view can replace its thread; leavingAndReturning shows
        // that a second one is made.
        return view.renderThread;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Frames run on the test thread, so bubbles move exactly when the test asks them to.
            thread().updateGame();
        }
    }

    private void tap(int x, int y) {
        // A down event with equal down and event times, dispatched through the view as a finger
        // press would be.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Taps a button of the try-again panel, which is centred on the screen. */
    private void tapPanel(Rect button) {
        GameThread t = thread();
        // The panel is centred, so a button sits at the panel's offset plus its own centre: on a
        // 720 px wide screen with a 400 px panel, a button centred at 100 is tapped at x = 160 +
        // 100 = 260.
        tap((t.screenW - t.buttons.image.getWidth()) / 2 + button.centerX(),
                (t.screenH - t.buttons.image.getHeight()) / 2 + button.centerY());
    }

    private void tap(Bubble bubble) {
        tap(bubble.posX, bubble.posY);
    }

    /** Past the ready banner into play. */
    private void play() {
        assertEquals(GameThread.READY, thread().state);
        // 1.5 s of looper time lets the ready banner finish; the next frame then sees it finished,
        // creates the timer and the wheel and starts play.
        idle(1500);
        frames(1);
        assertEquals(GameThread.PLAYING, thread().state);
    }

    /** -1: the wheel's colour, -2: another colour, else a bonus of that type. */
    private boolean wanted(Bubble bubble, int kind) {
        if (kind >= 0) return bubble.isBonus && bubble.bonusType == kind;
        // For -1 and -2 this makes the same comparison tapBubble makes against the wheel's
        // lastBigIndex; bonus bubbles match neither kind.
        return !bubble.isBonus && (bubble.colorIndex == thread().wheel.lastBigIndex) == (kind == -1);
    }

    /** Runs frames until a wanted bubble is on screen with no other bubble over its centre. */
    private Bubble find(int kind) {
        // The cap makes a kind that never appears fail rather than hang the test.
        for (int i = 0; i < 100000; i++) {
            ArrayList<Bubble> bubbles = thread().bubbles;
            search:
            for (int j = 0; j < bubbles.size(); j++) {
                Bubble bubble = bubbles.get(j);
                if (!wanted(bubble, kind)) continue;
                // Only bubbles later in the list are checked, because the touch scan runs from the
                // end and takes the first hit, so only a later bubble covering the centre would
                // take the tap.
                for (int k = j + 1; k < bubbles.size(); k++) {
                    int dx = bubble.posX - bubbles.get(k).posX;
                    int dy = bubble.posY - bubbles.get(k).posY;
                    if (dx * dx + dy * dy <= bubbles.get(k).radius * bubbles.get(k).radius) continue search;
                }
                return bubble;
            }
            // With no match, one frame moves the bubbles and refills the list up to MAX_BUBBLES.
            frames(1);
        }
        throw new AssertionError("no such bubble came");
    }

    private Bubble wrongColour() {
        return find(-2);
    }

    @Test
    public void play_rightColourCutsHole_wrongColourCostsLife() {
        openGame(0);
        // These are identity checks: the thread has published this very board and life counter to
        // GlobalVars.
        assertTrue(globals.levelBoard == thread().board);
        assertTrue(globals.lifeCounter == thread().lives);
        play();
        frames(1);
        assertEquals(GameThread.MAX_BUBBLES, thread().bubbles.size());

        // bubbles move, the timer and the wheel run
        Bubble first = thread().bubbles.get(0);
        int x = first.posX;
        int y = first.posY;
        frames(1);
        assertTrue(first.posX != x || first.posY != y);
        // The timer counts down on the main looper, so only idle moves it, and frames alone never
        // do.
        idle(2000);
        assertTrue(thread().timer.value < GameThread.TIME_TICKS);
        assertTrue(thread().wheel.running);

        Bubble right = find(-1);
        tap(right);
        assertFalse(thread().bubbles.contains(right));
        assertTrue(thread().board.percentCleared > 0);
        // The counter bar mirrors the board's cleared share, and one pop throws DROPS_PER_POP
        // drops.
        assertEquals(thread().board.percentCleared, thread().counter.current);
        assertEquals(GameThread.DROPS_PER_POP, thread().drops.size());
        assertEquals(GameThread.POINTS_PER_POP, thread().levelScore);
        // 60 frames are enough for every drop to finish and be removed.
        frames(60);
        assertTrue(thread().drops.isEmpty());

        tap(wrongColour());
        // Three lives at the start, as a fresh level shows later, so one miss leaves two.
        assertEquals(2, thread().lives.lives);
    }

    @Test
    public void bonuses() {
        openGame(0);
        play();
        GameThread t = thread();

        // Because find runs frames only, the value read here holds until the tap, which then adds
        // 600 / 5 = 120 ticks.
        idle(30000);
        int value = t.timer.value;
        tap(find(0));
        assertEquals(value + GameThread.TIME_TICKS / 5, t.timer.value);

        tap(find(1));
        assertEquals(GameThread.SLOW_MS, t.timer.offset);
        Bubble slowed = t.bubbles.get(0);
        int x = slowed.posX;
        frames(1);
        // While the offset counts down, frames use moveAlternate, checked as at most 2 px of
        // movement in x.
        assertTrue(Math.abs(slowed.posX - x) <= 2);
        // SLOW_MS of looper time runs the offset back down to 0.
        idle(GameThread.SLOW_MS);
        assertEquals(0, t.timer.offset);

        tap(find(2));
        assertTrue(t.board.useAltImage);

        int percent = t.board.percentCleared;
        tap(find(3));
        assertTrue(t.board.percentCleared > percent);

        // A life is lost first so that the life bonus shows as 2 back up to 3.
        tap(wrongColour());
        assertEquals(2, t.lives.lives);
        tap(find(4));
        assertEquals(3, t.lives.lives);
    }

    /** Moves the bubble alone to x, y, taps it and gives the share of the board that it cleared. */
    private int cut(Bubble bubble, int x, int y) {
        GameThread t = thread();
        int before = t.board.percentCleared;
        // Leaving the bubble alone keeps any other bubble from taking the tap, and its position
        // decides where the hole is cut.
        t.bubbles.clear();
        t.bubbles.add(bubble);
        bubble.posX = x;
        bubble.posY = y;
        tap(bubble);
        return t.board.percentCleared - before;
    }

    /** On a 16:9 screen, whose board is scaled by height, a pop still clears a tenth of it or more; a bomb no less. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void holes_followTheBoardOnA16by9Screen() {
        openGame(0);
        play();
        GameThread t = thread();
        // The pop and the bomb are placed at opposite quarter points, so that their holes overlap
        // as little as possible and each delta counts mostly its own hole.
        int pop = cut(find(-1), t.screenW / 4, t.screenH / 4);
        assertTrue(pop >= 10);
        assertTrue(cut(find(3), t.screenW * 3 / 4, t.screenH * 3 / 4) >= pop);
    }

    /** Draws the value and counts the pixels that it covers. */
    private static int opaque(ScoreDisplay display, int value) {
        display.drawValue(value);
        Bitmap image = display.image;
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int count = 0;
        // A pixel counts when its alpha, the top byte of ARGB, is non-zero: 0x80FFFFFF >>> 24 is
        // 0x80, so it counts.
        for (int pixel : pixels) if (pixel >>> 24 != 0) count++;
        return count;
    }

    @Test
    public void levelClear_savesAndStartsNextLevel() throws Exception {
        openGame(0);
        play();
        // Zeroed so that the score afterwards comes only from this level's pops and can be checked
        // after a reload.
        globals.score = 0;
        GameThread t = thread();
        while (t.state == GameThread.PLAYING) {
            // Each right pop raises the cleared share until updatePercent reaches CLEAR_PERCENT
            // and switches to CLEARING.
            tap(find(-1));
        }
        assertEquals(GameThread.CLEARING, t.state);
        assertTrue(t.board.percentCleared >= GameThread.CLEAR_PERCENT);
        // The sound pool is a private static field, read by reflection so its shadow can report
        // which sounds played.
        Field effects = SoundPlayer.class.getDeclaredField("effectPool");
        effects.setAccessible(true);
        assertTrue(shadowOf((SoundPool) effects.get(null)).wasResourcePlayed(R.raw.sd_level_clear));
        assertFalse(t.wheel.running);
        int score = globals.score;
        assertTrue(score > 0);

        // the percent counts up while the picture is revealed
        for (int i = 0; i < 1000 && t.state == GameThread.CLEARING; i++) {
            idle(GameThread.FRAME_MS);
            frames(1);
        }
        assertTrue(t.board.finished);
        assertTrue(t.percentDisplay.done);
        // a count to 100 draws its third digit and the sign whole, as 10 draws its second
        int one = opaque(t.percentDisplay, 1);
        int ten = opaque(t.percentDisplay, 10);
        // From 1 to 10 the image gains one "0" glyph, and from 10 to 100 it should gain exactly
        // one more, so equal differences show that the third digit and the sign are drawn whole.
        assertEquals(ten - one, opaque(t.percentDisplay, 100) - ten);
        // Runs the finish that endActivity posted to the main looper.
        idle(0);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(2, result.getIntExtra("CURRENT_LEVEL", 0));

        // saved: seen again after MainAvt restarts
        assertEquals(1, game.getSharedPreferences("002", Context.MODE_PRIVATE).getInt("CL", 0));
        // A value no save would give, so the check below proves that MainAvt reloaded the score
        // from storage.
        globals.score = -1;
        MainAvt again = Robolectric.buildActivity(MainAvt.class).setup().get();
        GlobalVars app = (GlobalVars) again.getApplication();
        assertEquals(1, ((LevelInfo) app.items.get(1)).clearedCount);
        assertEquals(score, app.score);

        // Handing the game's result back makes level select start level 2.
        shadowOf(select).receiveResult(gameIntent, Activity.RESULT_OK, result);
        assertEquals(GameAvt.class.getName(), started(select).getComponent().getClassName());
        assertEquals(2, app.selectedLevel);
    }

    @Test
    public void timeOver_tryAgainYesRestartsLevel() {
        openGame(0);
        play();
        GameThread t = thread();
        tap(find(-1));
        LevelBoard firstBoard = t.board;

        // TIME_TICKS * 100 + 1000 = 61000 ms: the 600 ticks at the 100 ms per tick this test
        // reckons with, plus 1 s to spare; the next frame sees the timer hidden and ends play.
        idle(GameThread.TIME_TICKS * 100 + 1000);
        frames(1);
        assertEquals(GameThread.TIME_OVER, t.state);
        // Ending play clears the bubbles.
        assertTrue(t.bubbles.isEmpty());
        // 2 s for the time-over banner to finish, after which a frame moves on to the try-again
        // panel.
        idle(2000);
        frames(1);
        assertEquals(GameThread.TRY_AGAIN, t.state);

        // yes: the level again, from a fresh board
        tapPanel(t.buttons.yesRect);
        assertEquals(GameThread.READY, t.state);
        assertNotSame(firstBoard, t.board);
        assertEquals(0, t.board.percentCleared);
        assertEquals(3, t.lives.lives);
        play();
    }

    @Test
    public void gameOver_tryAgainNoReturnsToLevelSelect() {
        openGame(0);
        play();
        GameThread t = thread();
        // Three misses from three lives reach zero, which ends play along the same time-over path
        // and stops the timer.
        for (int i = 0; i < 3; i++) {
            tap(wrongColour());
        }
        assertEquals(GameThread.TIME_OVER, t.state);
        assertFalse(t.timer.running);
        idle(2000);
        frames(1);
        assertEquals(GameThread.TRY_AGAIN, t.state);

        // No posts a finish without setting a result, so the activity reports RESULT_CANCELED.
        tapPanel(t.buttons.noRect);
        idle(0);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }

    @Test
    public void leavingAndReturning() throws Exception {
        openGame(0);
        // The fake holder's callbacks are the view's own registrations; calling them by hand plays
        // out the surface's life, which the fake surface does not do on its own.
        ArrayList<SurfaceHolder.Callback> callbacks =
                new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks());
        SurfaceHolder holder = view.getHolder();
        // Creating the surface starts the real loop thread.
        for (SurfaceHolder.Callback callback : callbacks) callback.surfaceCreated(holder);
        GameThread first = thread();
        assertTrue(first.isAlive());

        // Home: the loop ends before the surface goes, so the join returns
        controller.pause().stop();
        for (SurfaceHolder.Callback callback : callbacks) callback.surfaceDestroyed(holder);
        assertFalse(first.isAlive());

        // back again: a fresh loop plays
        controller.restart().start().resume();
        for (SurfaceHolder.Callback callback : callbacks) callback.surfaceCreated(holder);
        GameThread second = thread();
        assertNotSame(first, second);
        assertTrue(second.isAlive());
        idle(1500);
        // The banner finishes on looper time, but the switch to play happens on the loop thread,
        // so the test polls for up to 200 × 10 ms = 2 s of real time.
        for (int i = 0; i < 200 && second.state != GameThread.PLAYING; i++) Thread.sleep(10);
        assertEquals(GameThread.PLAYING, second.state);

        // pause keeps the loop alive without time running; resume goes on
        controller.pause();
        int value = second.timer.value;
        idle(1000);
        // While paused, a second of looper time leaves the timer unchanged, because pausing
        // stopped it.
        assertEquals(value, second.timer.value);
        controller.resume();
        idle(1000);
        assertTrue(second.timer.value < value);

        // Back finishes the game screen; stopping it ends the loop
        game.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        // Pausing and stopping come before the surface is destroyed, matching the order the screen
        // goes through when it closes.
        controller.pause().stop();
        for (SurfaceHolder.Callback callback : callbacks) callback.surfaceDestroyed(holder);
        assertFalse(second.isAlive());
    }
}
