/*
 * Moves one small drop sprite in a straight line from a start point at a fixed launch angle, with
 * random speed, size, image and lifetime. Each update call advances it one frame and sets finished
 * once it passes the bounds by more than its size or its lifetime runs out.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymelia.app.fun.bubblegirl2.R;

import java.util.Random;

class FlyingSprite {
    private int startX, startY;
    private int boundWidth, boundHeight;
    private double angle;
    private int speed;
    private int lifetime;
    private int spriteIndex;
    public int size;
    public Bitmap sprite;
    public int positionX, positionY;
    public boolean finished = false;
    private int distance;

    public FlyingSprite(Context context, int startX, int startY, int launchAngleDegrees, int boundWidth, int boundHeight) {
        this.startX = startX;
        this.startY = startY;
        this.boundWidth = boundWidth;
        this.boundHeight = boundHeight;
        // Converts degrees to radians for Math.cos and Math.sin.
        this.angle = launchAngleDegrees * Math.PI / 180.0;

        Random random = new Random();
        // Speed is 2–6 px per frame, size 2–7, image index 0–5 and lifetime 20–50 frames.
        this.speed = random.nextInt(5) + 2;
        this.size = random.nextInt(6) + 2;
        this.spriteIndex = random.nextInt(6); // 0-5
        this.lifetime = random.nextInt(31) + 20; // 20-50 frames

        this.sprite = BitmapFactory.decodeResource(context.getResources(), R.drawable.drop0 + spriteIndex);
        // Scales to a square twice the size, so size 4 gives 8x8.
        this.sprite = Bitmap.createScaledBitmap(sprite, size * 2, size * 2, false);

        this.distance = 10;

        // The first position is already one step past the 10 px start distance: at angle 0, start
        // x 100 and speed 3 it is x 113.
        update();
    }

    public void update() {
        lifetime--;
        distance += speed;
        positionX = (int) (startX + distance * Math.cos(angle));
        // Sine is subtracted because screen y grows downward, so 90 degrees moves straight up.
        positionY = (int) (startY - distance * Math.sin(angle));

        if (positionX < -size || positionX > boundWidth + size || positionY < -size || positionY > boundHeight + size || lifetime <= 0) {
            finished = true;
        }
    }
}
