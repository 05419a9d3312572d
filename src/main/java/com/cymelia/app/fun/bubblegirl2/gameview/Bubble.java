/*
 * Models one moving bubble inside a rectangular area. The constructor uses the level type (1 to 9)
 * and the shared GlobalVars counters to choose either a plain colored bubble or a bonus icon, then
 * picks a random position, size and velocity, and runs update() once. Each update() moves the
 * bubble, and a plain bubble also steps through a six-frame pulse of pre-scaled bitmaps whose
 * radius follows the frame. Each edge hit reverses that axis, and after three reversals the bubble
 * is marked finished. moveAlternate() is a separate, slower motion that never counts bounces.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.GlobalVars;
import com.cymelia.app.fun.bubblegirl2.R;

import java.util.Random;

public class Bubble {

	private Context context;

	// bitmap used for the bubble's image
	public Bitmap bitmap;

	// co-ordinates of the bubble
	public int posX;
	public int posY;

	/**
	 * Position before the latest move; a bounce overwrites it with the position reached at the
	 * edge.
	 */
	public int prevX;
	public int prevY;

	// velocity of the bubble
	public int velX;
	public int velY;

	public Boolean isBonus = false;

	private int type;

	// color index
	public int colorIndex;

	// boundaries of the animation area
	private int areaHeight;
	private int areaWidth;

	private int areaX;
	private int areaY;

	// bubble size
	public int radius;
	private int baseSize;

	// bubble power up type
	public int bonusType = 0;

	// finished flag, true after the bubble has bounced three times
	public boolean finished = false;

	private int bounceCount = 0;

	private Bitmap[] scaledFrames = new Bitmap[6];
	private int frameIndex = 0;
	private int tick = 0;

	/**
	 * Velocity used only by moveAlternate, with magnitude 1 or 2 on each axis.
	 */
	private int altVelX;

	private int altVelY;

	private static final int[] basicColors = new int[] {
		R.drawable.bubble_basic_blue,
		R.drawable.bubble_basic_green,
		R.drawable.bubble_basic_red, R.drawable.bubble_basic_violet,
		R.drawable.bubble_basic_yellow };

	private static final int[] bonusIcons = new int[] {
		R.drawable.bubble_bonus_time, R.drawable.bubble_bonus_slow,
		R.drawable.bubble_bonus_change, R.drawable.bubble_bonus_bomb,
		R.drawable.bubble_bonus_life };

	public GlobalVars globals;

	public Bubble(Context c, int screenW, int screenH, int aWidth, int aX,
			int aHeight, int aY, int type,
			boolean hasLife, GlobalVars g) {
		// store the boundaries
		context = c;
		areaWidth = aWidth;
		areaHeight = aHeight;
		areaX = aX;
		areaY = aY;
		this.type = type;

		// automatic bubble generation
		int limit = 0;

		// Number of colors this type may use, since setColorImage draws nextInt(limit) over the
		// five basicColors; a type outside 1 to 9 leaves limit at 0, and nextInt(0) throws
		// IllegalArgumentException.
		switch (this.type) {
		case 1:
			limit = 2;
			break;
		case 2:
			limit = 3;
			break;
		case 3:
			limit = 2;
			break;
		case 4:
			limit = 3;
			break;
		case 5:
			limit = 4;
			break;
		case 6:
			limit = 4;
			break;
		case 7:
			limit = 5;
			break;
		case 8:
			limit = 5;
			break;
		case 9:
			limit = 5;
			break;
		default:
			break;
		}

		Random bonusRandomizer = new Random();
		// A chance of 0 means a bonus: 1 in 10 by default, 1 in 2 for type 3, 1 in 7 for type 7,
		// and never for type 5, which is fixed at 1. nosound marks types 3 and 7, whose bonus is
		// still allowed at 90% cleared.
		int chance = bonusRandomizer.nextInt(10);
		Boolean nosound = false;

		switch (this.type) {
		case 3:
			chance = bonusRandomizer.nextInt(2); // 50% chance
			nosound = true;
			break;
		case 5:
			chance = 1; // no bonus
			break;
		case 7:
			chance = bonusRandomizer.nextInt(7); // low chance
			nosound = true;
			break;
		default:
			break;
		}

		// Set before any bonus is chosen, because setBonusImage increments timeBonusCount or
		// lifeBonusCount on it.
		globals = g;

		if (chance < 1) {
			// set bonus type
			if (g.levelBoard.percentCleared < 90 || nosound) {
				int bType = bonusRandomizer.nextInt(5);
				
				// With more than two lives, a roll of 4 (the bubble_bonus_life index) is rerolled
				// among 0 to 3.
				if (g.lifeCounter.lives > 2)
				{
					if (bType == 4) bType = bonusRandomizer.nextInt(4);					
				}
				
				// A fourth life bonus or a third time bonus falls back to a plain bubble; these
				// checks test bType even for types 3 and 7, which then ignore bType.
				if (g.lifeBonusCount >= 3 && bType == 4)
				{
					setColorImage(c, limit);
				}
				else if (g.timeBonusCount >= 2 && bType == 0)
				{
					setColorImage(c, limit);
				}
				else
				{
					// Type 3 gives icon 0 with 1 in 5 odds while fewer than four time bonuses
					// exist and under 90% is cleared, otherwise icon 3; type 7 always gives icon
					// 1.
					if (this.type == 3) {
						if (bonusRandomizer.nextInt(5) < 1 && g.timeBonusCount < 4 && g.levelBoard.percentCleared < 90)
							setBonusImage(c, 0);
						else setBonusImage(c, 3);
					}
					else if (this.type == 7) {
						setBonusImage(c, 1);
					}
					else setBonusImage(c, bType);	
					
					g.soundOn = true;
				}
			}
			else {
				setColorImage(c, limit);
			}
		} else {
			setColorImage(c, limit);
		}

		// set radius
		int divider = 0;
		// divider sets the base radius as a fraction of the area width, e.g. a width of 1080 with
		// type 1 gives 1080 / 11 = 98.
		switch (this.type) {
		case 1:
			divider = aWidth / 11;
			break;
		case 2:
			divider = aWidth / 12;
			break;
		case 3:
			divider = aWidth / 12;
			break;
		case 4:
			divider = aWidth / 12;
			break;
		case 5:
			divider = aWidth / 9;
			break;
		case 6:
			divider = aWidth / 13;
			break;
		case 7:
			divider = aWidth / 13;
			break;
		case 8:
			divider = aWidth / 13;
			break;
		case 9:
			divider = aWidth / 15;
			break;
		default:
			break;
		}
		
		// The compound assignment truncates back to int: 98 * 1.3 = 127.4 becomes 127.
		if (g.scale < 4) divider *= 1.3F;

		// set random starting location
		Random rand = new Random();
		// Keeps the center between divider and screenW - divider - 1; the screen must be wider
		// than 2 * divider, or nextInt throws.
		posX = rand.nextInt(screenW - (2 * divider)) + divider;
		posY = rand.nextInt(screenH - (2 * divider)) + divider;

		// set random radius
		rand = new Random();

		// Adds 0 to divider/2 - 1 to the base size, so divider must be at least 2; a divider of
		// 127 gives a radius from 127 to 189.
		radius = baseSize = divider + rand.nextInt(divider / 2);

		if (!isBonus) {
			// Frame i is 2 * baseSize + 2i pixels square, so its half-width is baseSize + i, the
			// radius update() pairs with that frame.
			for (int i = 0; i <= 3; i++) {
				scaledFrames[i] = Bitmap.createScaledBitmap(bitmap, baseSize
						* 2 + (i * 2), baseSize * 2 + (i * 2), false);
			}

			scaledFrames[4] = scaledFrames[2];
			scaledFrames[5] = scaledFrames[1];

			bitmap = scaledFrames[0];
		} else {
			// Bonus icons do not pulse; their radius is fixed at a twentieth of the area width.
			radius = areaWidth / 20;
			bitmap = DisplayUtils.scaleBitmapToWidth(this.context, bitmap, 0.1f);
		}

		// set random velocity
		limit = 0;

		// Maximum speed per axis, in pixels per update.
		switch (this.type) {
		case 1:
			limit = 2;
			break;
		case 2:
			limit = 2;
			break;
		case 3:
			limit = 3;
			break;
		case 4:
			limit = 3;
			break;
		case 5:
			limit = 4;
			break;
		case 6:
			limit = 4;
			break;
		case 7:
			limit = 4;
			break;
		case 8:
			limit = 5;
			break;
		case 9:
			limit = 5;
			break;
		default:
			break;
		}

		// x
		int x = rand.nextInt(limit) + 1;
		int num = rand.nextInt(limit);

		// The direction is negative only when num is 0, which has odds of 1 in limit (1 in 4 for
		// limit 4), so higher limits favor positive x and y.
		int direction = (num == 0) ? -1 : 1;

		velX = x * direction;

		// y
		int y = rand.nextInt(limit) + 1;
		num = rand.nextInt(limit);
		direction = (num == 0) ? -1 : 1;

		velY = y * direction;

		// alternate velocity for bonus move
		int x2 = rand.nextInt(2) + 1;
		int num2 = rand.nextInt(2);
		direction = (num2 == 0) ? -1 : 1;
		altVelX = x2 * direction;
		// y
		int y2 = rand.nextInt(2) + 1;
		num2 = rand.nextInt(2);
		direction = (num2 == 0) ? -1 : 1;
		altVelY = y2 * direction;

		// just update once, will set flags as well
		update();
	}

	public void update() {
		tick++;

		// Every third tick the frame index walks 0 to 5; index maps 4 and 5 back to 2 and 1, so
		// the radius follows the same grow-then-shrink cycle as the bitmaps.
		if (!isBonus && tick % 3 == 0) {
			frameIndex++;
			if (frameIndex > 5)
				frameIndex = 0;

			bitmap = scaledFrames[frameIndex];
			int index = (frameIndex <= 3) ? frameIndex : 6 - frameIndex;
			radius = baseSize + index;
		}

		prevX = posX;
		posX += velX;

		prevY = posY;
		posY += velY;

		// check if bubble has bounced off the boundaries, if so, change
		// direction
		if (posX <= areaX + radius || posX >= areaX + areaWidth - radius) {
			velX = -velX;
			prevX = posX;
			posX += velX;
			bounceCount++;
		}
		if (posY <= areaY + radius || posY >= areaY + areaHeight - radius) {
			velY = -velY;
			prevY = posY;
			posY += velY;
			bounceCount++;
		}

		// flag for deletion after three bounces
		if (bounceCount >= 3) {
			finished = true;
			// A finishing bonus bubble clears the shared soundOn flag that was set when it was
			// created.
			if (isBonus)
				globals.soundOn = false;
		}
	}

	/**
	 * type indexes bonusIcons and must be 0 to 4.
	 */
	public void setBonusImage(Context c, int type) {
		bitmap = BitmapFactory.decodeResource(c.getResources(),
				bonusIcons[type]);
		isBonus = true;
		bonusType = type;

		// increase power ups
		if (type == 0)
			globals.timeBonusCount++;
		if (type == 4)
			globals.lifeBonusCount++;
	}

	// used to keep the bubble constantly moving when in bonus mode
	public void moveAlternate() {
		// Uses the same edge rule as update(), but with altVelX and altVelY, and leaves prevX,
		// prevY and bounceCount untouched, so this motion never finishes the bubble.
		posX += altVelX;
		posY += altVelY;

		// check if bubble has bounced off the boundaries, if so, change
		// direction
		if (posX <= areaX + radius || posX >= areaX + areaWidth - radius) {
			altVelX = -altVelX;
			posX += altVelX;
		}
		if (posY <= areaY + radius || posY >= areaY + areaHeight - radius) {
			altVelY = -altVelY;
			posY += altVelY;
		}
	}

	public void setColorImage(Context c, int limit) {
		Random imageRandomizer = new Random();
		// limit must be 1 to 5 to stay inside basicColors; with limit 2, only the blue and green
		// images can be picked.
		int imageIndex = imageRandomizer.nextInt(limit);

		bitmap = BitmapFactory.decodeResource(c.getResources(),
				basicColors[imageIndex]);
		colorIndex = imageIndex;
		isBonus = false;
	}
}
