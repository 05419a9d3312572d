/*
 * Animates a percentage counting from 0 up to a target. setTarget resets the counter and posts
 * message 1 to a ScoreHandler on the main looper. The handler draws each value through drawValue,
 * plays the shared sound and reposts itself every 50 ms; once the target is passed it posts
 * message 2, which sets done 2000 ms later. drawValue alternates between two buffers by parity and
 * points image at the one just finished, while the next value goes into the other buffer.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.R;

public class ScoreDisplay {

	public Bitmap image;

	private Bitmap[] digits = new Bitmap[10];
	private Bitmap percentSign;
	private Bitmap bufferA;
	private Bitmap bufferB;
	private Canvas canvas;
	Paint paint;

	/**
	 * Static, so every new ScoreDisplay replaces the pool and sound id that all handlers play
	 * from.
	 */
	static SoundPool soundPool;
	static int soundId;

	/**
	 * Next value to draw; read and incremented by ScoreHandler.
	 */
	int frame = 0;
	public int targetValue;

	public Boolean done = false;

	Context context;

	Handler handler;

	float scale;

	public ScoreDisplay(Context c, float sizeFactor) {
		context = c;
		targetValue = 0;
		scale = sizeFactor;
		loadResources();
		createHandler();
	}

	private void loadResources()
	{
		// load the digits; their drawable ids are consecutive
		for (int i = 0; i < 10; i++) {
			digits[i] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.percent_num_0 + i);
			digits[i] = DisplayUtils.scaleBitmapToWidth(context, digits[i], scale);
		}

		// load the percent sign
		percentSign = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.percent_num_per);
		percentSign = DisplayUtils.scaleBitmapToWidth(context, percentSign, scale * 0.5f);

		// create the image to display: up to three digits, as in 100, and the half-width sign
		image = Bitmap.createBitmap(
				(int) ((float) digits[0].getWidth() * 3.5f),
				(int) ((float) digits[0].getHeight() * 1.2f), Bitmap.Config.ARGB_4444);
		bufferA = Bitmap.createBitmap(
				(int) ((float) digits[0].getWidth() * 3.5f),
				(int) ((float) digits[0].getHeight() * 1.2f), Bitmap.Config.ARGB_4444);
		bufferB = Bitmap.createBitmap(
				(int) ((float) digits[0].getWidth() * 3.5f),
				(int) ((float) digits[0].getHeight() * 1.2f), Bitmap.Config.ARGB_4444);

		canvas = new Canvas();

		// sounds
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(context, R.raw.sd_complete, 1);

		// create paint
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		// CLEAR makes drawPaint erase the whole buffer to transparent before each value is drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void createHandler() {
		handler = new ScoreHandler(this, Looper.getMainLooper());
	}

	public void drawValue(int frame) {

		// convert the number to string
		int numOfDigits = Integer.toString(frame).length();
		String frameString = Integer.toString(frame);

		// draw the digits
		if (frame % 2 > 0)
			canvas.setBitmap(bufferB);
		else
			canvas.setBitmap(bufferA);

		// clear the canvas
		canvas.drawPaint(paint);

		// Digits go left to right in slots as wide as digit 0, and subtracting 48 maps '0' to '9'
		// onto 0 to 9, so only non-negative values draw; 42 puts '4' at slot 0, '2' at slot 1 and
		// the sign at slot 2.
		for (int i = 0; i < numOfDigits; i++) {
			int key = frameString.charAt(i) - 48;
			canvas.drawBitmap(digits[key], digits[0].getWidth() * i, 0, null);
		}

		// overlaying percent sign
		canvas.drawBitmap(percentSign, digits[0].getWidth() * numOfDigits,
				(int) (digits[0].getHeight() * 0.6f), null);

		if (frame % 2 > 0)
			image = bufferB;
		else
			image = bufferA;

	}

	public void setTarget(int t) {

		targetValue = t;
		// Counting restarts from 0, even if an earlier count is still running.
		frame = 0;
		done = false;
		handler.sendEmptyMessage(1);
	}

}
