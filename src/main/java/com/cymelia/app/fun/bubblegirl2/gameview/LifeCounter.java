/*
 * Tracks a life count capped at 3 and redraws lifeImage as a strip three icons wide, with one icon
 * per remaining life. loseLife and gainLife adjust the count and then call drawLives, which makes
 * a new bitmap each time, so holders of lifeImage must read it again. The two small bonus icons
 * are loaded and scaled to fit but are not drawn here.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class LifeCounter {
    public Bitmap lifeIcon;
    public Bitmap lifeImage;
    public Bitmap spareImage;
    public  Bitmap bonusSmall1;
    public Bitmap bonusSmall2;

    private Canvas canvas;
    private Context context;

    public int lives;

    public LifeCounter(Context context, float scale) {
        this.context = context;
        lives = 3;

        // Load life icon
        lifeIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.life);
        lifeIcon = DisplayUtils.scaleBitmapToWidth(this.context, lifeIcon, scale);

        // Load bonus life icons
        bonusSmall1 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bonus_life_small_01);
        bonusSmall1 = DisplayUtils.scaleBitmapToFit(this.context, bonusSmall1, scale);

        bonusSmall2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bonus_life_small_02);
        bonusSmall2 = DisplayUtils.scaleBitmapToFit(this.context, bonusSmall2, scale);

        drawLives(3);
    }

    public void loseLife() {
        lives--;
        // The count floors at -1; drawLives draws nothing for zero or less because its loop does
        // not run.
        if (lives < -1) lives = -1;
        drawLives(lives);
    }

    public void drawLives(int count) {
        // A fixed width of three icons matches the maximum count.
        lifeImage = Bitmap.createBitmap(lifeIcon.getWidth() * 3, lifeIcon.getHeight(), Bitmap.Config.ARGB_4444);
        canvas = new Canvas();
        canvas.setBitmap(lifeImage);

        for (int i = 0; i < count; i++) {
            canvas.drawBitmap(lifeIcon, i * lifeIcon.getWidth(), 0, null);
        }
    }

    public void gainLife() {
        lives++;
        if (lives > 3) {
            lives = 3;
        }
        // Coming back from -1, the increment gives 0, which is raised to 1 so a gained life always
        // shows an icon.
        if (lives == 0) {
            lives = 1;
        }
        drawLives(lives);
    }
}
