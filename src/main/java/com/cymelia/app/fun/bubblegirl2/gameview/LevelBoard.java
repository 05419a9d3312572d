/*
 * Builds a level picture by layering a mask bitmap over a background bitmap and compositing both
 * into the screen-sized frame bitmap. cutHole clears circles in the mask to reveal the background,
 * then recomputes percentCleared by sampling mask pixels on a 10-pixel grid. animate opens a clear
 * circle from the mask center until it passes 1/1.7 of the mask height, then draws black rings
 * back inward until the radius goes negative, which sets finished. drawFrame switches to the
 * alternate background bp and recycles bb, and resetLevel reloads bb.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.GameProgress;
import com.cymelia.app.fun.bubblegirl2.GlobalVars;
import com.cymelia.app.fun.bubblegirl2.R;

public class LevelBoard {

	// bitmap used for the frame
	public Bitmap frame;
	
	// bitmap used for the mask overlay
	private Bitmap bs;

	/**
	 * Alternate background, decoded only in loadBackground and chosen by level number.
	 */
	private Bitmap bp;

	public Boolean useAltImage = false;

	// canvas used for drawing
	private Canvas frameCanvas;
	private Canvas maskCanvas;

	// paint objects used for circle blasting
	private Paint clearPaint;
	private Paint strokePaint;

	// resources
	private Bitmap bb;

	// level specs
	private int levelIndex = 1;

	// constants for drawing
	private Rect srcRect;
	private Rect dstRect;
	int width;
	int height;
	private int offsetX;
	private int offsetY;
	int bsWidth;
	private int bsHeight;

	// bubble radius
	private int radius;

	// completion percent
	public int percentCleared = 0;

	// flags
	public Boolean expanded;
	public Boolean collapsed;
	public Boolean finished;
	private boolean altLoaded = false;

	// a shader effect
	private Paint shaderPaint;

	private int step;

	/**
	 * totalSamples is the grid count used as the percent denominator; it is added to on every
	 * buildFrame call and never reset.
	 */
	private int totalSamples = 0;
	private int initialSolid = 0;
	private int solidCount = 0;

	private String levelName = "";

	private Canvas tempCanvas;

	Context context;

	private GlobalVars globals;

	private GameProgress progress;

	public LevelBoard(Context c, String panelId, int level) {
		context = c;

		globals = (GlobalVars) c.getApplicationContext();
		progress = globals.progress;

		// bubble sizes
		int screenHeight = DisplayUtils.getScreenHeight(c);
		// Integer division, so a height of 1920 gives 1920/130 = 14. Heights under 130 give a
		// step of 0.
		step = screenHeight / 130;

		// level info
		levelIndex = level;
		levelName = panelId;

		// create canvas
		frameCanvas = new Canvas();
		tempCanvas = new Canvas();
		maskCanvas = new Canvas();

		// setup mask clearing paint
		clearPaint = new Paint();
		clearPaint.setColor(Color.GREEN);
		clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		clearPaint.setStrokeWidth(10);
		// CLEAR makes covered mask pixels fully transparent, so the paint color never shows; this
		// transparency is what countPercent counts.
		clearPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));
		clearPaint.setMaskFilter(new BlurMaskFilter(0.5f, BlurMaskFilter.Blur.SOLID));

		// setup stroke paint
		strokePaint = new Paint();
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Wider than the gap between successive shrink rings, so neighbouring rings overlap with
		// no gaps.
		strokePaint.setStrokeWidth(step + 2);

		// load shader
		shaderPaint = new Paint();		
		Bitmap shaderBitmap = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.life);
		BitmapShader shader = new BitmapShader(shaderBitmap,
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		shaderPaint.setShader(shader);

		// assign dimensions
		width = DisplayUtils.getScreenWidth(c);
		height = DisplayUtils.getScreenHeight(c);

		// load mask resource
		bs = Bitmap.createBitmap(384, 640, Config.ARGB_4444);
		bs = DisplayUtils.scaleBitmap(c, bs, 1f, progress.screenScale);
		// Resources are looked up by name, e.g. panel a at level 2 resolves bs_a_2 and bb_a_2.
		int resId = c.getResources().getIdentifier("bs_" + panelId + "_" + Integer.toString(level),
				"drawable", c.getPackageName());
		Bitmap bs_tmp = BitmapFactory.decodeResource(c.getResources(), resId);
		bs_tmp = DisplayUtils.scaleBitmap(c, bs_tmp, 1f, progress.screenScale);
		maskCanvas.setBitmap(bs);
		maskCanvas.drawBitmap(bs_tmp, 0, 0, null);
		bs_tmp.recycle();
		bs_tmp = null;

		// load background resource		
		resId = c.getResources()
				.getIdentifier("bb_" + panelId + "_" + Integer.toString(level), "drawable",
						c.getPackageName());
		bb = BitmapFactory.decodeResource(c.getResources(),
				resId);
		bb = DisplayUtils.scaleBitmap(c, bb, 1f, progress.screenScale);

		// automatically center the level on initialization
		offsetX = width/2 - bb.getWidth()/2;
		offsetY = height/2 - bb.getHeight()/2;
		
		bsWidth = bs.getWidth();
		bsHeight = bs.getHeight();

		// set flags
		radius = 0;
		expanded = false;
		collapsed = false;
		finished = false;

		// generate frame
		buildFrame();
	}

	public void buildFrame() {
		frame = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		frameCanvas.setBitmap(frame);

		int left = -offsetX;
		int top = -offsetY;
		int right = bb.getWidth() + offsetX;
		int bottom = bb.getHeight() + offsetY;

		// The source rectangle extends past the bitmap by the offsets, so it is the size of the
		// frame: with the numbers above it spans -60 to 1020, 1080 wide, drawing at 1:1 with
		// bitmap x 0 at frame x 60 and black around it.
		srcRect = new Rect(left, top, right, bottom);
		dstRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());

		frameCanvas.drawColor(Color.BLACK);
		frameCanvas.drawBitmap(bb, srcRect, dstRect, null);
		frameCanvas.drawBitmap(bs, srcRect, dstRect, null);

		// setup percent calculations
		initialSolid = 0;
		// Samples every tenth pixel starting from 1; a 384 by 640 mask gives 39 by 64 = 2496
		// samples.
		for (int i = 1; i < bsHeight; i += 10) {
			for (int j = 1; j < bsWidth; j += 10) {
				totalSamples++;
				if (bs.getPixel(j, i) == Color.BLACK) {
					initialSolid++;
				}
			}
		}

	}

	public void cutHole(int x, int y, int r) {
		clearPaint.setStrokeWidth(1f);
		// Screen coordinates become mask coordinates by subtracting the centering offsets; r is
		// halved, so the hole is r across.
		maskCanvas.drawCircle(x - offsetX, y - offsetY, r / 2, clearPaint);

		// paint frame
		if (useAltImage)
			frameCanvas.drawBitmap(bp, srcRect, dstRect, null);
		else
			frameCanvas.drawBitmap(bb, srcRect, dstRect, null);
		frameCanvas.drawBitmap(bs, srcRect, dstRect, null);

		// The percent is recounted after every cut, scanning the whole sample grid each time.
		countPercent();
	}

	public void drawFrame() {

		// load alternate image
		if (!altLoaded) {
			loadBackground();
			altLoaded = true;
		}

		// Always composites bp here, whatever useAltImage holds.
		frameCanvas.drawBitmap(bp, srcRect, dstRect, null);
		frameCanvas.drawBitmap(bs, srcRect, dstRect, null);
	}

	public void loadBackground() {
		// bb must still be loaded here; drawFrame's altLoaded flag limits this to one call until
		// resetLevel reloads bb and clears the flag.
		bb.recycle();
		bb = null;
		// Levels cycle through three backgrounds: level 4 gives 4 % 3 + 1 = 2, so bp_2.
		int resId = context.getResources().getIdentifier(
				"bp_" + Integer.toString((levelIndex % 3) + 1), "drawable",
				context.getPackageName());
		bp = BitmapFactory.decodeResource(context.getResources(),
				resId);
		bp = DisplayUtils.scaleBitmap(context, bp, 1f, progress.screenScale);

	}

	/**
	 * Restores the bb background and drops bp; the mask, frame and percent are left as they are.
	 */
	public void resetLevel() {
		// reset background to default
		useAltImage = false;
		altLoaded = false;
		if (bp != null) {
			bp.recycle();
			bp = null;
		}
		
		// load background resource
		int resId = context.getResources().getIdentifier("bb_" + levelName + "_" + Integer.toString(levelIndex),
				"drawable", context.getPackageName());
		bb = BitmapFactory.decodeResource(context.getResources(), resId);
		bb = DisplayUtils.scaleBitmap(context, bb, 1f, progress.screenScale);
	}

	public void countPercent() {

		solidCount = 0;
		for (int i = 1; i < bsHeight; i += 10) {
			for (int j = 1; j < bsWidth; j += 10) {
				if (bs.getPixel(j, i) == Color.TRANSPARENT) {
					solidCount++;
				}
			}
		}

		// solidCount holds the transparent (cleared) samples, so 624 of 2496 gives (int)(0.25 *
		// 100) = 25; the cast truncates, and with no samples 0/0 is NaN, which casts to 0.
		this.percentCleared = (int) (((float) solidCount / (float) totalSamples) * 100);

	}

	public void animate() {
		if (!expanded)
			expand();
		else {			
			shrink();
		}

		// finished can become true only during shrink, after expand has set expanded.
		if (expanded && collapsed)
			finished = true;
	}

	public void expand() {
		radius += (step);

		// With a bsHeight of 640 the limit is about 376.5, so a step of 14 passes it at radius 378
		// on the 27th call; that call draws nothing and only sets expanded. A step of 0 never
		// reaches the limit.
		if (radius > bsHeight / 1.7) {
			expanded = true;
		} else {
			// FILL_AND_STROKE with CLEAR erases a growing disk at the mask center.
			maskCanvas.drawCircle(bsWidth / 2, bsHeight / 2, radius, clearPaint);

			// paint frame
			if (useAltImage)
				frameCanvas.drawBitmap(bp, srcRect, dstRect, null);
			else
				frameCanvas.drawBitmap(bb, srcRect, dstRect, null);
			frameCanvas.drawBitmap(bs, srcRect, dstRect, null);
		}
	}

	public void shrink() {
		radius -= (step);

		// A radius under one step is set to step - 5, so the next call drops below zero and ends
		// the animation; if step is under 5, this value is already negative and the collapse
		// happens on the same call.
		if (radius < step && radius >= 0) {
			radius = step - 5;
		}

		if (radius < 0)
			collapsed = true;
		else {
			// Black rings, each step + 2 wide, re-cover the cleared disk from the outside in.
			maskCanvas.drawCircle(bsWidth / 2, bsHeight / 2, radius, strokePaint);

			// paint frame
			if (useAltImage)
				frameCanvas.drawBitmap(bp, srcRect, dstRect, null);
			else
				frameCanvas.drawBitmap(bb, srcRect, dstRect, null);
			frameCanvas.drawBitmap(bs, srcRect, dstRect, null);
		}
	}

	public void release() {
		// bitmap
		frame.recycle();
		frame = null;

		bs.recycle();
		bs = null;

		if (bb != null) {
			bb.recycle();
			bb = null;
		}

		if (bp != null) {
			bp.recycle();
			bp = null;
		}
	}
}
