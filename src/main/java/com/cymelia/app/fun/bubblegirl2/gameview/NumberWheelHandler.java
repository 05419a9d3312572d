/*
 * Performs one draw step of NumberWheel on the main thread for each message 0, rescheduling itself
 * after owner.delay while the wheel runs. The big slot gets the number last shown small, and a new
 * small number is drawn that avoids a repeat, so after the first step the big number trails the
 * small one by one step.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NumberWheelHandler extends Handler {
    final NumberWheel owner;

    NumberWheelHandler(NumberWheel owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Posting before drawing keeps the period at delay ms; once running is false this
            // message still draws, but no further one is posted.
            if (owner.running) {
                owner.handler.sendEmptyMessageDelayed(0, owner.delay);
                owner.soundPool.play(owner.soundId, 0.3f, 0.3f, 0, 0, 1f);
            }

            int x = (owner.buffer.getWidth() - owner.bigBitmaps[0].getWidth())/2; // Center horizontally
            int y = (int)(owner.buffer.getHeight() * 0.46f);
            owner.canvas.drawBitmap(owner.bigBitmaps[owner.bigIndex], x, y, null);
            owner.lastBigIndex = owner.bigIndex;
            Boolean wrongNumber = true;
            // Modes 1 and 3, which have two numbers, reject only a third identical value in a row;
            // other modes reject any repeat of the previous small number, e.g. with prevSmallIndex
            // 2, a draw of 2 retries and a draw of 0 is accepted.
            while (wrongNumber) {
                owner.smallIndex = owner.random.nextInt(owner.bitmapCount);
                switch (owner.mode) {
                    case 1:
                    case 3:
                        if ((owner.prevBigIndex == owner.prevSmallIndex) && (owner.prevSmallIndex == owner.smallIndex)) {
                            wrongNumber = true;
                        } else {
                            wrongNumber = false;
                        }
                        break;
                    default:
                        if (owner.prevSmallIndex != owner.smallIndex) {
                            wrongNumber = false;
                        } else {
                            wrongNumber = true;
                        }
                        break;
                }
                // Updated inside the loop, so retries compare against the current big index.
                owner.prevBigIndex = owner.bigIndex;
            }
            owner.prevSmallIndex = owner.smallIndex;
            x = (owner.buffer.getWidth() - owner.smallBitmaps[0].getWidth())/2; // Center horizontally
            y = (int)(owner.buffer.getHeight() * 0.02f);
            owner.canvas.drawBitmap(owner.smallBitmaps[owner.smallIndex], x, y, null);
            owner.bigIndex = owner.smallIndex;
            // Resets the wedge so the wheel thread starts a new turn from 0 degrees.
            owner.angle = 0.0f;
        }
    }
}
