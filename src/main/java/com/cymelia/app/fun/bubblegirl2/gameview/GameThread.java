package com.cymelia.app.fun.bubblegirl2.gameview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.GameAvt;
import com.cymelia.app.fun.bubblegirl2.GameProgress;
import com.cymelia.app.fun.bubblegirl2.GlobalVars;

import java.util.ArrayList;

/**
 * The game loop. It builds a level's parts, moves them once a frame and draws them on the
 * surface. A level shows the ready banner, then runs until the board is cleared (score count and
 * reveal, then the next level) or until time or lives run out (time-over banner, then the
 * try-again panel).
 */
public class GameThread extends Thread {

	// rules and sizes of the game
	static final int FRAME_MS = 30;
	static final int CLEAR_PERCENT = 80;
	static final int TIME_TICKS = 600;
	static final int MAX_BUBBLES = 4;
	// a pop's or a bomb's hole is this share of the board's width across, so that a pop clears the
	// same share of the picture on every screen
	static final float HOLE_PER_BOARD = 0.5f;
	static final int SLOW_MS = 5000;
	static final int DROPS_PER_POP = 8;
	static final int BOMB_FRAMES = 15;
	static final int POINTS_PER_POP = 10;
	static final float TIMER_SCALE = 0.5f;
	static final float LIFE_SCALE = 0.08f;
	static final float BANNER_SCALE = 0.8f;
	static final float PERCENT_SCALE = 0.15f;
	static final float SCORE_SCALE = 0.04f;

	// game states
	static final int READY = 0;
	static final int PLAYING = 1;
	static final int CLEARING = 2;
	static final int TIME_OVER = 3;
	static final int TRY_AGAIN = 4;
	static final int ENDED = 5;

	private final SurfaceHolder holder;
	private final Context context;
	private final GlobalVars globals;
	private final GameProgress progress;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private volatile boolean running = true;
	private volatile boolean paused = false;

	volatile int state;
	int level;
	int levelScore;
	int screenW;
	int screenH;

	LevelBoard board;
	LifeCounter lives;
	CounterBar counter;
	ReadyBanner ready;
	TimerBar timer;
	NumberWheel wheel;
	TimeOverBanner timeOver;
	GameOverButtons buttons;
	BonusBomb bomb;
	ScoreDisplay percentDisplay;
	ScoreDisplay2 scoreDisplay;
	ExtraTouchCounter extraCounter;
	ArrayList<Bubble> bubbles = new ArrayList<Bubble>();
	ArrayList<FlyingSprite> drops = new ArrayList<FlyingSprite>();

	private int bombFrames = 0;
	private int bombX;
	private int bombY;

	public GameThread(SurfaceHolder holder, Context context) {
		this.holder = holder;
		this.context = context;
		globals = (GlobalVars) context.getApplicationContext();
		progress = globals.progress;

		// LevelBoard and Bubble read the scale
		progress.computeScreenScale();
		globals.setScale(progress.screenScale);

		screenW = DisplayUtils.getScreenWidth(context);
		screenH = DisplayUtils.getScreenHeight(context);

		buttons = new GameOverButtons(context);
		bomb = new BonusBomb(context);
		percentDisplay = new ScoreDisplay(context, PERCENT_SCALE);
		extraCounter = new ExtraTouchCounter(context, globals.score, SCORE_SCALE);

		startLevel();
	}

	private void startLevel() {
		level = progress.getPlayCount();
		levelScore = 0;
		bubbles.clear();
		drops.clear();
		timer = null;
		wheel = null;

		board = new LevelBoard(context, progress.getCurrentLevelId(), level);
		lives = new LifeCounter(context, LIFE_SCALE);
		globals.setLevelBoard(board);
		globals.setLifeCounter(lives);
		globals.timeBonusCount = 0;
		globals.lifeBonusCount = 0;
		globals.soundOn = false;

		counter = new CounterBar(context, CLEAR_PERCENT);
		scoreDisplay = new ScoreDisplay2(context, levelScore, SCORE_SCALE);

		ready = new ReadyBanner(context, BANNER_SCALE);
		ready.start();
		state = READY;
	}

	@Override
	public void run() {
		while (running) {
			if (!paused) {
				synchronized (holder) {
					updateGame();
				}
				Canvas canvas = holder.lockCanvas();
				// no surface to draw on: skip the frame
				if (canvas != null) {
					try {
						synchronized (holder) {
							drawGame(canvas);
						}
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * One frame of the game.
	 */
	void updateGame() {
		switch (state) {
		case READY:
			if (ready.finished) {
				timer = new TimerBar(context, TIMER_SCALE, TIME_TICKS);
				wheel = new NumberWheel(context, level);
				state = PLAYING;
			}
			break;

		case PLAYING:
			if (timer.hidden) {
				endPlay();
				break;
			}
			for (int i = bubbles.size() - 1; i >= 0; i--) {
				Bubble bubble = bubbles.get(i);
				// the slow bonus runs while the timer's offset counts down
				if (timer.offset > 0)
					bubble.moveAlternate();
				else
					bubble.update();
				if (bubble.finished)
					bubbles.remove(i);
			}
			while (bubbles.size() < MAX_BUBBLES) {
				bubbles.add(new Bubble(context, screenW, screenH, screenW, 0, screenH, 0, level,
						lives.lives < 3, globals));
			}
			moveDrops();
			break;

		case CLEARING:
			moveDrops();
			if (!board.finished)
				board.animate();
			else if (percentDisplay.done)
				finishLevel();
			break;

		case TIME_OVER:
			if (timeOver.finished)
				state = TRY_AGAIN;
			break;

		default:
			break;
		}
		if (bombFrames > 0)
			bombFrames--;
	}

	private void moveDrops() {
		for (int i = drops.size() - 1; i >= 0; i--) {
			drops.get(i).update();
			if (drops.get(i).finished)
				drops.remove(i);
		}
	}

	public void handleTouch(int x, int y) {
		if (paused)
			return;

		if (state == PLAYING) {
			// the topmost bubble under the finger
			for (int i = bubbles.size() - 1; i >= 0; i--) {
				Bubble bubble = bubbles.get(i);
				int dx = x - bubble.posX;
				int dy = y - bubble.posY;
				if (dx * dx + dy * dy <= bubble.radius * bubble.radius) {
					tapBubble(bubble);
					return;
				}
			}
		} else if (state == TRY_AGAIN) {
			int hit = buttons.hitTest(x - panelX(buttons.image), y - panelY(buttons.image));
			if (hit == 1) {
				board.release();
				startLevel();
			} else if (hit == 2) {
				state = ENDED;
				endActivity(false, 0);
			}
		}
	}

	private void tapBubble(Bubble bubble) {
		if (bubble.isBonus) {
			bubbles.remove(bubble);
			globals.soundOn = false;
			switch (bubble.bonusType) {
			case 0:
				timer.addTime(false);
				break;
			case 1:
				timer.offset = SLOW_MS;
				break;
			case 2:
				board.useAltImage = true;
				board.drawFrame();
				break;
			case 3:
				bombX = bubble.posX;
				bombY = bubble.posY;
				bombFrames = BOMB_FRAMES;
				board.cutHole(bubble.posX, bubble.posY, holeSize());
				updatePercent();
				break;
			case 4:
				lives.gainLife();
				break;
			}
		} else if (bubble.colorIndex == wheel.lastBigIndex) {
			// the colour of the big number shown now
			bubbles.remove(bubble);
			board.cutHole(bubble.posX, bubble.posY, holeSize());
			for (int i = 0; i < DROPS_PER_POP; i++) {
				drops.add(new FlyingSprite(context, bubble.posX, bubble.posY, i * 360 / DROPS_PER_POP,
						screenW, screenH));
			}
			levelScore += POINTS_PER_POP;
			globals.score += POINTS_PER_POP;
			scoreDisplay.setScore(levelScore);
			extraCounter.drawNumber(globals.score);
			updatePercent();
		} else {
			lives.loseLife();
			if (lives.lives <= 0)
				endPlay();
		}
	}

	private int holeSize() {
		return (int) (board.bsWidth * HOLE_PER_BOARD);
	}

	private void updatePercent() {
		counter.setCurrent(board.percentCleared);
		if (board.percentCleared >= CLEAR_PERCENT) {
			stopPlay();
			percentDisplay.setTarget(board.percentCleared);
			globals.soundManager.playSound(23);
			state = CLEARING;
		}
	}

	private void stopPlay() {
		timer.stop();
		wheel.stop();
		bubbles.clear();
		globals.soundOn = false;
	}

	/**
	 * Time or lives ran out: the time-over banner, then the try-again panel.
	 */
	private void endPlay() {
		stopPlay();
		timeOver = new TimeOverBanner(context, BANNER_SCALE);
		timeOver.start();
		state = TIME_OVER;
	}

	private void finishLevel() {
		state = ENDED;
		progress.saveClearedCount();
		progress.saveExtraPoint();
		progress.incrementPlayCount();
		int next = globals.selectedLevel;
		endActivity(next <= globals.selectedItem.itemCount, next);
	}

	/**
	 * Finishes the game screen on the main thread; with a next level, level select starts it.
	 */
	private void endActivity(final boolean nextLevel, final int next) {
		final Activity activity = GameAvt.instance;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (nextLevel)
					activity.setResult(Activity.RESULT_OK, new Intent().putExtra("CURRENT_LEVEL", next));
				activity.finish();
			}
		});
	}

	private int panelX(Bitmap image) {
		return (screenW - image.getWidth()) / 2;
	}

	private int panelY(Bitmap image) {
		return (screenH - image.getHeight()) / 2;
	}

	void drawGame(Canvas canvas) {
		canvas.drawBitmap(board.frame, 0, 0, null);

		for (Bubble bubble : bubbles) {
			canvas.drawBitmap(bubble.bitmap, bubble.posX - bubble.bitmap.getWidth() / 2,
					bubble.posY - bubble.bitmap.getHeight() / 2, null);
		}
		for (FlyingSprite drop : drops) {
			canvas.drawBitmap(drop.sprite, drop.positionX - drop.size, drop.positionY - drop.size, null);
		}
		if (bombFrames > 0) {
			canvas.drawBitmap(bomb.bombBitmap, bombX - bomb.bombBitmap.getWidth() / 2,
					bombY - bomb.bombBitmap.getHeight() / 2, null);
		}

		// top: timer and score on the left, number wheel on the right
		int top = 0;
		if (timer != null) {
			canvas.drawBitmap(timer.frame, 0, 0, null);
			canvas.drawBitmap(timer.textBitmap, panelX(timer.textBitmap), panelY(timer.textBitmap), null);
			top = timer.frame.getHeight();
		}
		canvas.drawBitmap(scoreDisplay.image, 0, top, null);
		canvas.drawBitmap(extraCounter.numberImage, 0, top + scoreDisplay.image.getHeight(), null);
		if (wheel != null)
			canvas.drawBitmap(wheel.buffer, screenW - wheel.buffer.getWidth(), 0, null);

		// bottom: lives on the left, percent counter on the right
		canvas.drawBitmap(lives.lifeImage, 0, screenH - lives.lifeImage.getHeight(), null);
		canvas.drawBitmap(counter.image, screenW - counter.image.getWidth(),
				screenH - counter.image.getHeight(), null);

		if (state == READY)
			canvas.drawBitmap(ready.readyImage, panelX(ready.readyImage), panelY(ready.readyImage), null);
		else if (state == CLEARING)
			canvas.drawBitmap(percentDisplay.image, panelX(percentDisplay.image), panelY(percentDisplay.image), null);
		else if (state == TIME_OVER)
			canvas.drawBitmap(timeOver.bannerImage, panelX(timeOver.bannerImage), panelY(timeOver.bannerImage), null);
		else if (state == TRY_AGAIN)
			canvas.drawBitmap(buttons.image, panelX(buttons.image), panelY(buttons.image), null);
	}

	public void pauseRendering() {
		if (!paused && state == PLAYING)
			timer.stop();
		paused = true;
	}

	public void resumeRendering() {
		if (paused && running && state == PLAYING) {
			// a tick still queued from before the pause would run a second countdown
			timer.handler.removeMessages(1);
			timer.start();
		}
		paused = false;
	}

	/**
	 * Ends the loop, so that the surface's owner can join the thread.
	 */
	public void stopRendering() {
		running = false;
		if (timer != null)
			timer.stop();
		if (wheel != null)
			wheel.stop();
	}
}
