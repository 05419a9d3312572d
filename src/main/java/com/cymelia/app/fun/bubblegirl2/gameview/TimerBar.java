/*
 * Draws a timer frame with a full bar inside it, and holds a text overlay bitmap and two
 * equal-size buffers, with value starting at maxValue. The constructor builds all bitmaps and
 * paints, creates a GameHandler on the main looper, then start sets running and sends that handler
 * message 1; stop clears running. addTime raises value by a fraction of maxValue, clamps it, and
 * wipes the text overlay once value is 60 or more.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class TimerBar {
    public int value;
    public int percent;
    public int offset;
    public Bitmap textBitmap;
    Paint textPaint = new Paint();
    public Bitmap frame;
    private Bitmap timerBitmap;
    private Bitmap barBitmap;
    private Bitmap lastBarBitmap;
    int barX;
    int barY;
    int barWidth;
    int barHeight;
    Canvas canvas = new Canvas();
    Canvas overlayCanvas;
    Paint fillPaint = new Paint();
    Paint barPaint = new Paint();
    Paint lastBarPaint = new Paint();
    Context context;
    private float scale;


    public TimerBar(Context context, float scale, int maxValue) {
        this.context = context;
        this.scale = scale;
        this.maxValue = maxValue;

        initialize();
        // The handler must exist before start sends a message to it.
        startHandler();
        start();
    }

    public boolean hidden = false;
    /**
     * Field initializers run before the constructor body, so the constructor's maxValue replaces
     * this 300.
     */
    int maxValue = 300;
    boolean running;
    Handler handler;
    Bitmap bufferA, bufferB;

    public void initialize() {
        hidden = false;
        value = maxValue;
        // Integer division: value equals maxValue here, so the result is 100; a maxValue of 0
        // throws ArithmeticException.
        percent = value / maxValue *100;
        offset = 0;

        // Load timer bitmap
        timerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.timer);
        timerBitmap = DisplayUtils.scaleBitmapToWidth(context, timerBitmap, scale);

        // Define bar position and size
        barX = (int)(timerBitmap.getWidth() * 0.178f);
        barY = (int)(timerBitmap.getHeight() * 0.35f);
        barWidth = (int)(timerBitmap.getWidth() * 0.8f);
        barHeight = (int)(timerBitmap.getHeight() * 0.31f);

        barBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.timer_bar);
        // One pixel wide; the REPEAT shader below tiles it across the bar width.
        barBitmap = Bitmap.createScaledBitmap(barBitmap, 1, barHeight, false);

        lastBarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.timer_bar_last);
        lastBarBitmap = Bitmap.createScaledBitmap(lastBarBitmap, 1, barHeight, false);

        // Create frame bitmap
        frame = Bitmap.createBitmap(timerBitmap.getWidth(), timerBitmap.getHeight(), timerBitmap.getConfig());
        canvas.setBitmap(frame);

        // Create text bitmap
        textBitmap = Bitmap.createBitmap((int)(DisplayUtils.getScreenWidth(this.context) * 0.4f), (int)(DisplayUtils.getScreenHeight(this.context) * 0.5f), Bitmap.Config.ARGB_4444);
        bufferA = Bitmap.createBitmap((int)(DisplayUtils.getScreenWidth(this.context) * 0.4f), (int)(DisplayUtils.getScreenHeight(this.context) * 0.5f), Bitmap.Config.ARGB_4444);
        bufferB = Bitmap.createBitmap((int)(DisplayUtils.getScreenWidth(this.context) * 0.4f), (int)(DisplayUtils.getScreenHeight(this.context) * 0.5f), Bitmap.Config.ARGB_4444);

        overlayCanvas = new Canvas();
        overlayCanvas.setBitmap(textBitmap);

        // Set up text paint
        textPaint.setTextSize((int)(textBitmap.getHeight() * 0.9f)); // Adjust size as needed
        textPaint.setARGB(150, 240, 240, 0); // Semi-transparent yellow
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Set up paints
        fillPaint.setColor(Color.BLACK);
        barPaint.setShader(new BitmapShader(barBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        lastBarPaint.setShader(new BitmapShader(lastBarBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        // Draw timer frame and initial bar
        canvas.drawBitmap(timerBitmap, 0, 0, null);
        // The black fill goes first, so transparent parts of the bar image show black.
        canvas.drawRect(barX, barY, barX + barWidth, barY + barHeight, fillPaint);
        canvas.drawRect(barX, barY, barX + barWidth, barY + barHeight, barPaint);
    }

    public void addTime(Boolean special) {
        if (special) {
            // With maxValue 300, special adds 100 and normal adds 60; 280 plus 60 is clamped to
            // 300.
            value += maxValue / 3;
        } else {
            value += maxValue / 5;
        }
        if (value > maxValue) value = maxValue;
        // value/10 > 5 holds for value 60 and up; drawPaint with CLEAR then wipes the whole text
        // overlay to transparent.
        if (value/10 > 5) {
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            overlayCanvas.drawPaint(textPaint);
        }


    }

    public void startHandler() {
        handler = new GameHandler(this, Looper.getMainLooper());
    }

    public void start() {
        running = true;
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        running = false;
    }
}
