/*
 * Renders a current/total counter into a bitmap 58% of the screen wide and 12% high, with
 * everything bottom-aligned: the total in small digits at the right edge, a slash overlapping it,
 * and the current value in large digits to the left of the slash. The digit bitmaps are prepared
 * once. setCurrent re-renders by allocating a new image, so anything still holding the previous
 * image bitmap keeps the old picture.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.R;

public class CounterBar {

	public Bitmap image;

	private Bitmap[] bigDigits = new Bitmap[10];
	private Bitmap slash;
	private Bitmap[] smallDigits = new Bitmap[10];
	private Canvas canvas;

	public int current;
	public int total;
	
	Context context;

	public CounterBar(Context c, int totalNum) {
		context = c;
		total = totalNum;
		current = 0;
		loadDigits();
		render();
	}

	private void loadDigits() {
		// load the digits; their drawable ids are consecutive
		for (int i = 0; i < 10; i++) {
			bigDigits[i] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.percent_num_0 + i);
			bigDigits[i] = DisplayUtils.scaleBitmapToWidth(context, bigDigits[i], 0.1f);
		}

		slash = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.percent_slash);
		slash = DisplayUtils.scaleBitmapToWidth(context, slash, 0.08f);

		// Each small digit is made by rescaling the already scaled big digit at the same index
		// with factor 0.07.
		for (int i = 0; i < 10; i++) {
			smallDigits[i] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.percent_num_0 + i);
			smallDigits[i] = DisplayUtils
					.scaleBitmapToWidth(context, bigDigits[i], 0.07f);
		}
	}

	private void render() {
		// create the image to display
		image = Bitmap.createBitmap(
				(int) (((float) DisplayUtils.getScreenWidth(context) * 0.58f)),
				(int) ((float) DisplayUtils.getScreenHeight(context) * 0.12f),
				Bitmap.Config.ARGB_4444);
		canvas = new Canvas();

		canvas.setBitmap(image);

		// convert the total number to string
		int numOfDigits = Integer.toString(total).length();
		String frameString = Integer.toString(total);

		// Digits are drawn right to left in fixed slots as wide as digit 0; for a total of 25, '5'
		// starts one slot and '2' two slots left of the right edge. Subtracting 48 turns '0' to
		// '9' into 0 to 9, so values must be non-negative.
		for (int i = numOfDigits; i > 0; i--) {
			int key = frameString.charAt(i - 1) - 48;

			canvas.drawBitmap(smallDigits[key], image.getWidth()
					- (smallDigits[0].getWidth() * ((numOfDigits - i) + 1)),
					(image.getHeight() - smallDigits[0].getHeight()), null);
		}

		int smallTotalWidth = smallDigits[0].getWidth() * numOfDigits;

		// overlaying slash
		int slashWidth = (int) ((float) slash.getWidth() * 0.65f);
		canvas.drawBitmap(slash, image.getWidth() - (smallTotalWidth + slashWidth),
				(image.getHeight() - slash.getHeight()), null);

		// draw the current number
		numOfDigits = Integer.toString(current).length();
		frameString = Integer.toString(current);

		for (int i = numOfDigits; i > 0; i--) {
			int key = frameString.charAt(i - 1) - 48;

			// The current digits start left of the total plus 90% of the reserved slash width,
			// following the same right-to-left slot rule with the large digit width.
			canvas.drawBitmap(bigDigits[key],
					(int) ((image.getWidth() - 
							(smallTotalWidth + 
									((float)slashWidth * 0.9f) + 
									bigDigits[0].getWidth() * ((numOfDigits - i) + 1)))),
					(image.getHeight() - bigDigits[0].getHeight()), null);
		}
	}

	public void setCurrent(int value) {
		current = value;
		render();
		
	}
}
