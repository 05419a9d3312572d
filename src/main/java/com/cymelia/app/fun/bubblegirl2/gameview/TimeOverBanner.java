/*
 * Copies the scaled time-over drawable into bannerImage and plays a sound through the GlobalVars
 * sound manager. It keeps a finished flag for timing the display: start clears it, and
 * TimeOverBannerHandler sets it true 2000 ms later on the main looper.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.cymelia.app.fun.bubblegirl2.GlobalVars;
import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class TimeOverBanner {
    public Bitmap sourceBitmap;
    public Bitmap bannerImage;
    Context context;
    private Canvas canvas;
    Handler handler;
    public Boolean finished = false;
    float scale;

    public TimeOverBanner(Context context, float scale) {
        this.context = context;
        this.scale = scale;
        loadBitmaps();
        drawBanner();
    }

    private void loadBitmaps() {
        finished = false;

        // Load bitmaps
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.timeover);
        sourceBitmap = DisplayUtils.scaleBitmapToWidth(context, sourceBitmap, scale);
        // ARGB_8888 keeps 8 bits per channel for the banner copy.
        bannerImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Create canvas and assign bitmap
        canvas = new Canvas();
        canvas.setBitmap(bannerImage);
    }

    /**
     * The sound plays when the constructor draws the banner, not when start is called.
     */
    private void drawBanner() {
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        ((GlobalVars)context.getApplicationContext()).soundManager.playSound(21);
    }

    public void start() {
        finished = false;
        handler = new TimeOverBannerHandler(this, Looper.getMainLooper());
        // Delay in milliseconds before finished becomes true.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

}
