/*
 * Holds a ready image copied from the scaled ready drawable, plus a finished flag that times its
 * display. start clears finished and posts a message on the main looper, and ReadyBannerHandler
 * sets finished to true 1500 ms later. The game loop shows readyImage until it sees finished.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class ReadyBanner {
    public Bitmap readyBitmap;
    public Bitmap readyImage;
    Context context;
    private Canvas canvas;
    Handler handler;
    public Boolean finished = false;
    float scale;

    public ReadyBanner(Context context, float scale) {
        this.context = context;
        this.scale = scale;
        loadBitmaps();
        drawReady();
    }

    private void loadBitmaps() {
        finished = false;

        // Load bitmaps
        readyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ready);
        readyBitmap = DisplayUtils.scaleBitmapToWidth(context, readyBitmap, scale);

        // Same size as the scaled source, so drawing it at 0,0 covers the image exactly.
        readyImage = Bitmap.createBitmap(readyBitmap.getWidth(), readyBitmap.getHeight(), Bitmap.Config.ARGB_4444);

        // Create canvas and assign bitmap
        canvas = new Canvas();
        canvas.setBitmap(readyImage);
    }

    private void drawReady() {
        canvas.drawBitmap(readyBitmap, 0, 0, null);
    }

    public void start() {
        finished = false;
        handler = new ReadyBannerHandler(this, Looper.getMainLooper());
        // Delay in milliseconds before finished becomes true.
        handler.sendEmptyMessageDelayed(0, 1500);
    }
}
