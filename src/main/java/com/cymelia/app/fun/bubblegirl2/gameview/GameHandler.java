/*
 * Runs a countdown for a TimerBar on the given looper. Each message 1 decrements value, recomputes
 * percent, repaints the bar on the bar's canvas and posts itself again after 100 ms, so value
 * counts tenths of a second. The loop ends when value reaches zero, which hides the bar, or when
 * running is false, because all work is skipped then. Message 2 redraws the seconds digits and
 * plays a sound.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cymelia.app.fun.bubblegirl2.GlobalVars;

class GameHandler extends Handler
{
	final TimerBar timerBar;

	GameHandler(final TimerBar v, final Looper l) {
		super(l);
		timerBar = v;
	}

	@Override
	public void handleMessage(final Message msg) {
		// offset drops by 100 on each message of either kind while it is positive, so 250 goes to
		// 150, 50, then -50.
		if (timerBar.offset > 0) {
			timerBar.offset = timerBar.offset - 100;
		}

		if (timerBar.running)
		{
			switch (msg.what)
			{
			case 1:
				timerBar.value--;
				timerBar.percent = ( timerBar.value * 100 ) / timerBar.maxValue;	
				if (timerBar.value <= 0)
				{
					timerBar.hidden = true;
					break;
				}

				timerBar.canvas.drawRect(timerBar.barX, timerBar.barY, timerBar.barX + timerBar.barWidth, timerBar.barY + timerBar.barHeight, timerBar.fillPaint);
				// Below 60, under six seconds, the bar uses lastBarPaint, and each whole second
				// (value 50, 40, ...) posts message 2 to refresh the digits.
				if (timerBar.value / 10 >= 6)
				{
					timerBar.canvas.drawRect(timerBar.barX, timerBar.barY , (int)(timerBar.barX + ( timerBar.barWidth * ( (float)timerBar.value / timerBar.maxValue ))), timerBar.barY + timerBar.barHeight, timerBar.barPaint);
				}
				else
				{
					timerBar.canvas.drawRect(timerBar.barX, timerBar.barY , (int)(timerBar.barX + ( timerBar.barWidth * ( (float)timerBar.value / timerBar.maxValue ))), timerBar.barY + timerBar.barHeight, timerBar.lastBarPaint);
					if (timerBar.value % 10 == 0) {
						timerBar.handler.sendEmptyMessage(2);
					}
				}
				timerBar.handler.sendEmptyMessageDelayed(1, 100);
				break;

			case 2:
				if (timerBar.value % 2 > 0)
				{
					timerBar.overlayCanvas.setBitmap(timerBar.bufferA);
				}
				else
				{
					timerBar.overlayCanvas.setBitmap(timerBar.bufferB);
				}
				timerBar.textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				timerBar.overlayCanvas.drawPaint(timerBar.textPaint);
				timerBar.textPaint.setXfermode(null);
				timerBar.overlayCanvas.drawText(Integer.toString(timerBar.value / 10), 0, (int)(timerBar.textBitmap.getHeight() * 0.8f), timerBar.textPaint);
				if (timerBar.value % 2 > 0)
				{
					timerBar.textBitmap = timerBar.bufferA;
				}
				else
				{
					timerBar.textBitmap = timerBar.bufferB;
				}
				((GlobalVars)timerBar.context.getApplicationContext()).soundManager.playSound(22);
				break;
			}
		}
	}

}
