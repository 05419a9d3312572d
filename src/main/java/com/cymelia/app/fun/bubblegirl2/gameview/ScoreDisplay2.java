/*
 * Renders a score as a title image with right-aligned digit bitmaps into a new image, and records
 * that image's center for placement. The constructor loads and scales the title and ten digit
 * images, then draws startValue. Each setScore call replaces image, so callers must read it again.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class ScoreDisplay2 {
    private Context context;
    public Bitmap image;
    private Bitmap titleBitmap;

    public int centerX;
    public int centerY;

    private Bitmap[] digitBitmaps = new Bitmap[10];
    private int frameCount = 0;
    public int score = 0;

    public ScoreDisplay2(Context context, int startValue, float scale) {
        this.context = context;

        // Load title bitmap
        titleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_title);
        titleBitmap = DisplayUtils.scaleBitmapToWidth(this.context, titleBitmap, scale * 6);

        // Load digit bitmaps
        for (int i = 0; i <= 9; i++) {
            // The digit drawables must have consecutive ids from scoredigit_0.
            int resId = R.drawable.scoredigit_0 + i;
            digitBitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resId);
            digitBitmaps[i] = DisplayUtils.scaleBitmapToWidth(this.context, digitBitmaps[i], scale);
        }

        setScore(startValue);
    }

    public void setScore(int value) {

        score = value;
        String strValue = String.valueOf(value);

        int maxDigits = strValue.length();
        // Sized for six digits across and 2.5 digit heights: 20x30 digits give a 120x75 image.
        image = Bitmap.createBitmap(digitBitmaps[0].getWidth() * 6, (int)(digitBitmaps[0].getHeight() * 2.5f), digitBitmaps[0].getConfig());
        Canvas canvas = new Canvas();
        canvas.setBitmap(image);

        canvas.drawBitmap(titleBitmap, 0, 0, null);

        // Digits start at the vertical middle, below the title drawn at the top left.
        int y = image.getHeight() / 2;
        // Right alignment: in the 120 px example, 42 starts at x 80 and draws at 80 and 100; seven
        // or more characters would begin left of 0 and lose their leading digits.
        int digitWidth = digitBitmaps[0].getWidth();

        // Align right
        int startX = image.getWidth() - digitWidth * maxDigits;

        // Draw digits
        for (int i = 0; i < maxDigits; i++) {
            char ch = strValue.charAt(i);
            int digit = ch - '0';
            canvas.drawBitmap(digitBitmaps[digit], startX + digitWidth * i, y, null);
        }

        // Calculate center coordinates
        centerX = image.getWidth() / 2;
        centerY = image.getHeight() / 2;
    }
}
