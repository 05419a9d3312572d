/*
 * Renders an integer as a row of digit bitmaps into numberImage, a bitmap 1.4 times as wide as the
 * scaled background image. The background is drawn behind the digits only when the value is at
 * least 300. The constructor loads and scales the background and the ten digit images once, then
 * draws the score held by the GlobalVars application object. Each drawNumber call replaces
 * numberImage with a fresh bitmap, so callers must read the field again afterwards.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.cymelia.app.fun.bubblegirl2.GlobalVars;
import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class ExtraTouchCounter {
    private Context context;
    private Canvas canvas;
    private Bitmap background;
    private Bitmap[] digitBitmaps = new Bitmap[10];
    public Bitmap numberImage;
    private int counter = 0;
    private int currentValue = 0;
    private boolean visible = true;

    private boolean enabled = true;
    public ExtraTouchCounter(Context context, int startValue, float scale) {
        this.context = context;

        // Load background
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.extratouch1);
        background = DisplayUtils.scaleBitmapToWidth(this.context, background, scale * 12);

        // Load digit bitmaps
        for (int i = 0; i <= 9; i++) {
            // The ten digit drawables must have consecutive resource ids starting at scoredigit_0,
            // because each id is found by adding the digit.
            int resId = R.drawable.scoredigit_0 + i;
            digitBitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resId);
            digitBitmaps[i] = DisplayUtils.scaleBitmapToWidth(context, digitBitmaps[i], scale);
        }

        canvas = new Canvas();
        drawNumber(((GlobalVars)context.getApplicationContext()).score);
    }

    public void drawNumber(int value) {
        currentValue = value;
        String strValue = String.valueOf(value);
        int maxDigits = strValue.length();

        // Recreate image sized to the background
        numberImage = Bitmap.createBitmap((int)((float)background.getWidth()*1.4f), background.getHeight(), digitBitmaps[0].getConfig());
        canvas.setBitmap(numberImage);

        if (value >= 300) {
            canvas.drawBitmap(background, 0, 0, null);
        }

        int y = (numberImage.getHeight() - digitBitmaps[0].getHeight()) / 2;
        int digitWidth = digitBitmaps[0].getWidth();
        // Digits are right-aligned: a 100 px background and 10 px digits give a 140 px image, so
        // 305 starts at x 110 and draws at 110, 120 and 130.
        int startX = numberImage.getWidth() - digitWidth * maxDigits;

        for (int i = 0; i < maxDigits; i++) {
            char ch = strValue.charAt(i);
            // Turns the character into its digit index, e.g. '7' - '0' = 7.
            int digit = ch - '0';
            canvas.drawBitmap(digitBitmaps[digit], startX + digitWidth * i, y, null);
        }
    }

}
