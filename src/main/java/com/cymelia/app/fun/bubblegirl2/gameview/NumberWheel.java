/*
 * Runs a repeating number draw on a small off-screen buffer: a small number at the top and a big
 * number below it, picked from bitmapCount images set by the mode. The constructor loads images,
 * draws a random first pair, then starts two loops that share the canvas and fields. A main-looper
 * handler fires every delay ms; it moves the small number into the big slot, picks a new small
 * number and plays a signal sound. A daemon thread paints a translucent wedge over the big number
 * every frameDelay ms. stop ends both loops.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

import java.util.Random;

public class NumberWheel {
    Bitmap buffer;
    Context context;
    Canvas canvas;
    Handler handler;
    RectF arcRect;
    public int bigIndex = 1;
    public int lastBigIndex = 1;
    /**
     * prevBigIndex and prevSmallIndex start at 100 and 200, outside every real index, so the
     * handler's first repeat check cannot match.
     */
    public int prevBigIndex = 100;
    public Boolean running = false;
    /**
     * Milliseconds between draws; the constructor changes it by mode.
     */
    public int delay = 2000;
    public int smallIndex = 1;
    int mode;
    Paint paint;
    int bitmapCount = 0;
    Random random;
    Bitmap[] bigBitmaps, smallBitmaps;
    public int prevSmallIndex = 200;
    private WheelThread spinThread;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public int bigX = 0;
    public int bigY = 0;
    float angle = 0;
    float sweep = 0;
    /**
     * Milliseconds between wedge segments drawn by the wheel thread.
     */
    int frameDelay = 200;
    static int soundId;
    static SoundPool soundPool;

    public NumberWheel(Context context, int mode) {
        this.context = context;
        canvas = new Canvas();
        random = new Random();
        this.mode = mode;
        delay = 2000;

        // Set delay based on mode
        switch (this.mode) {
            case 1:
                delay = 3000;
                break;
            case 5:
                delay = 1000;
                break;
        }

        // Set bitmap count based on mode
        switch (this.mode) {
            case 1:
                bitmapCount = 2;
                break;
            case 2:
                bitmapCount = 3;
                break;
            case 3:
                bitmapCount = 2;
                break;
            case 4:
                bitmapCount = 3;
                break;
            case 5:
                bitmapCount = 4;
                break;
            case 6:
                bitmapCount = 4;
                break;
            case 7:
                bitmapCount = 5;
                break;
            case 8:
                bitmapCount = 5;
                break;
            case 9:
                bitmapCount = 5;
                break;
        }

        bigBitmaps = new Bitmap[bitmapCount];
        smallBitmaps = new Bitmap[bitmapCount];

        // Degrees per frame, so the wedges fill one full turn per draw period: delay 2000 with
        // frameDelay 200 gives 10 frames of 36 degrees; mode 1 gives 24 and mode 5 gives 72.
        sweep = 360f/((delay/1000.0f)*(1000.0f/frameDelay));

        // Static fields, so each new wheel replaces the pool and sound id for all instances; the
        // pool that it replaces is released.
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this.context, R.raw.sd_signal, 1);

        // Load big number bitmaps
        for (int i = 0; i < bitmapCount; i++) {
            // The number drawables must have consecutive ids from number_big00 and number_small00.
            int resId = R.drawable.number_big00 + i;
            bigBitmaps[i] = BitmapFactory.decodeResource(this.context.getResources(), resId);
            bigBitmaps[i] = DisplayUtils.scaleBitmapToWidth(this.context, bigBitmaps[i], 0.169f);
        }

        // Load small number bitmaps
        for (int i = 0; i < bitmapCount; i++) {
            int resId = R.drawable.number_small00 + i;
            smallBitmaps[i] = BitmapFactory.decodeResource(this.context.getResources(), resId);
            smallBitmaps[i] = DisplayUtils.scaleBitmapToWidth(this.context, smallBitmaps[i], 0.156f);
        }

        // Create buffer bitmap based on screen size
        buffer = Bitmap.createBitmap((int)(DisplayUtils.getScreenWidth(this.context) * 0.18f), (int)(DisplayUtils.getScreenHeight(this.context) * 0.2f), Bitmap.Config.ARGB_4444);

        // Must run before arcRect is built, because it sets bigX and bigY.
        randomizeBitmaps();

        running = true;
        bitmapWidth = bigBitmaps[0].getWidth();
        bitmapHeight = bigBitmaps[0].getHeight();
        paint = new Paint();
        // A grey at alpha 50, so the wedges darken the big number without hiding it.
        paint.setARGB(50, 50, 50, 50);
        paint.setStrokeWidth(10);
        arcRect = new RectF(bigX*1.1f, bigY*1.0f, bigX*0.9f + bitmapWidth, bigY*0.9f + bitmapHeight);
        postNextTick();
        spinThread = new WheelThread(this);
        // A daemon thread does not keep the process alive.
        spinThread.setDaemon(true);
        spinThread.running = true;
        spinThread.start();
    }


    /**
     * Picks the small and big numbers independently; lastBigIndex matches the big one drawn.
     */
    public void randomizeBitmaps() {
        canvas.setBitmap(buffer);

        //small
        smallIndex = random.nextInt(bitmapCount);
        int x = (buffer.getWidth() - smallBitmaps[0].getWidth())/2; // Center horizontally
        int y = (int)(buffer.getHeight() * 0.02f);
        canvas.drawBitmap(smallBitmaps[smallIndex], x, y, null);

        //big
        bigIndex = random.nextInt(bitmapCount);
        lastBigIndex = bigIndex;
        bigX = (buffer.getWidth() - bigBitmaps[0].getWidth())/2; // Center horizontally
        bigY = (int)(buffer.getHeight() * 0.46f);
        canvas.drawBitmap(bigBitmaps[bigIndex], bigX, bigY, null);
    }

    /**
     * Each call makes a new handler and sends message 0 at once; the handler then reschedules
     * itself through this field while running is true.
     */
    public void postNextTick() {
        handler = new NumberWheelHandler(this, Looper.getMainLooper());
        handler.sendEmptyMessage(0);
    }

    /**
     * Clearing running stops the handler from rescheduling after its next message and ends the
     * thread's loop after its current sleep.
     */
    public void stop() {
        running = false;
        spinThread.running = false;
    }
}
