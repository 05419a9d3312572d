/*
 * Builds a game-over image by drawing yes and no buttons onto the scaled try-again bitmap, and
 * records each button's rectangle in that image's coordinates. hitTest maps a touch point given in
 * image coordinates to 1 for yes, 2 for no and 0 for neither. The constructor runs initialize,
 * which creates the rectangles hitTest needs.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;

public class GameOverButtons {
    private Context context;
    private Canvas canvas;
    private Bitmap tryAgainBitmap;
    private Bitmap yesBitmap;
    private Bitmap noBitmap;
    public Bitmap image;
    public  int yesX;
    public int yesY;
    public int noX;
    public int noY;

    public Rect yesRect;
    public Rect noRect;

    /**
     * If a point lay in both rectangles, the no check runs last and 2 wins.
     */
    public int hitTest(int x, int y) {
        int result = 0;
        boolean yesHit = yesRect.contains(x, y);
        if (yesHit) result = 0x1;

        boolean noHit = noRect.contains(x, y);
        if (noHit) result = 0x2;

        return result;
    }

    public GameOverButtons(Context context) {
        this.context = context;
        initialize();
    }

    public void initialize() {

        yesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gameover_yes);
        yesBitmap = DisplayUtils.scaleBitmapToWidth(this.context, yesBitmap, 0.27f);

        noBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gameover_no);
        noBitmap = DisplayUtils.scaleBitmapToWidth(this.context, noBitmap, 0.27f);

        tryAgainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gameover_tryagain);
        tryAgainBitmap = DisplayUtils.scaleBitmapToWidth(this.context, tryAgainBitmap, 0.9f);

        canvas = new Canvas();

        // The buttons are painted directly onto the try-again bitmap, not onto a copy.
        this.image = tryAgainBitmap;
        canvas.setBitmap(this.image);

        // Yes sits left of center with its right edge a tenth of its width from the middle: a 900
        // px image and a 270 px button give x 153 and a right edge at 423.
        yesX = (int)(this.image.getWidth()/2 - (float)yesBitmap.getWidth() * 1.1f);
        yesY = (int)(this.image.getHeight()/2 + (float)yesBitmap.getHeight() * 0.3f);
        yesRect = new Rect(yesX, yesY, yesX+yesBitmap.getWidth(), yesY + yesBitmap.getHeight());
        canvas.drawBitmap(yesBitmap, yesX, yesY, null);

        // No starts a tenth of its width right of center, x 477 in the same example; both buttons
        // start 0.3 of their height below the vertical middle.
        noX = (int)(this.image.getWidth()/2 + (float)noBitmap.getWidth() * 0.1f);
        noY = (int)(this.image.getHeight()/2 + (float)noBitmap.getHeight() * 0.3f);
        noRect = new Rect(noX, noY, noX+noBitmap.getWidth(), noY + noBitmap.getHeight());
        canvas.drawBitmap(noBitmap, noX, noY, null);

    }

}
