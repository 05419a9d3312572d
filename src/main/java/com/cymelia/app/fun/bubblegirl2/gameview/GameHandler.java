package com.cymelia.app.fun.bubblegirl2.gameview;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cymelia.app.fun.bubblegirl2.GlobalVars;

/**
 * Counts the TimerBar down; message 1 is a tick that reposts itself every 100 ms, so value / 10 is
 * the whole seconds left.
 */
class GameHandler extends Handler
{
	final TimerBar gameView;

	GameHandler(final TimerBar v, final Looper l) {
		super(l);
		gameView = v;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Runs on every message of either type, even while not running.
		if (gameView.offset > 0) {
			gameView.offset = gameView.offset - 100;
		}

		if (gameView.running)
		{
			switch (msg.what)
			{
			case 1:
				gameView.value--;
				// Integer math, e.g. value 45 of maxValue 120 gives 37.
				gameView.percent = ( gameView.value * 100 ) / gameView.maxValue;	
				if (gameView.value <= 0)
				{
					// Breaking here skips the repost, so ticking stops.
					gameView.hidden = true;
					break;
				}

				gameView.canvas.drawRect(gameView.barX, gameView.barY, gameView.barX + gameView.barWidth, gameView.barY + gameView.barHeight, gameView.fillPaint);
				// Under 60 ticks the bar changes paint, and each whole second queues a digit
				// redraw.
				if (gameView.value / 10 >= 6)
				{
					gameView.canvas.drawRect(gameView.barX, gameView.barY , (int)(gameView.barX + ( gameView.barWidth * ( (float)gameView.value / gameView.maxValue ))), gameView.barY + gameView.barHeight, gameView.barPaint);
				}
				else
				{
					gameView.canvas.drawRect(gameView.barX, gameView.barY , (int)(gameView.barX + ( gameView.barWidth * ( (float)gameView.value / gameView.maxValue ))), gameView.barY + gameView.barHeight, gameView.lastBarPaint);
					if (gameView.value % 10 == 0) {
						gameView.handler.sendEmptyMessage(2);
					}
				}
				gameView.handler.sendEmptyMessageDelayed(1, 100);
				break;

			case 2:
				if (gameView.value % 2 > 0)
				{
					gameView.overlayCanvas.setBitmap(gameView.bufferA);
				}
				else
				{
					gameView.overlayCanvas.setBitmap(gameView.bufferB);
				}
				// CLEAR wipes the buffer to transparent; the mode is reset before the digit is
				// drawn.
				gameView.textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				gameView.overlayCanvas.drawPaint(gameView.textPaint);
				gameView.textPaint.setXfermode(null);
				gameView.overlayCanvas.drawText(Integer.toString(gameView.value / 10), 0, (int)(gameView.textBitmap.getHeight() * 0.8f), gameView.textPaint);
				if (gameView.value % 2 > 0)
				{
					gameView.textBitmap = gameView.bufferA;
				}
				else
				{
					gameView.textBitmap = gameView.bufferB;
				}
				((GlobalVars)gameView.context.getApplicationContext()).soundManager.playSound(22);
				break;
			}
		}
	}

}
