/*
 * Hosts the game SurfaceView and ties a GameThread to the surface lifecycle: the thread is created
 * with the view, started in surfaceCreated and waited for in surfaceDestroyed. Touch-downs are
 * forwarded to the thread while the SurfaceHolder lock is held, and any key press ends the
 * process. The static instance field keeps the most recently constructed view.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder holder;
	Context context;
	GameThread renderThread;

	public GameSurfaceView(Context c, AttributeSet attr) {
		super(c, attr);

		holder = getHolder();
		holder.addCallback(this);

		context = c;
		renderThread = new GameThread(holder, c);
		// A daemon thread does not keep the process alive on its own.
		renderThread.setDaemon(true);

		setFocusable(true);
		instance = this;
	}

	public void pauseGame() {
		renderThread.pauseRendering();
	}

	public void resumeGame() {
		renderThread.resumeRendering();
	}

	public void stopGame() {
		renderThread.stopRendering();
	}

	/**
	 * Pauses the old thread without joining it, then starts a replacement on the same holder.
	 */
	public void restartThread() {
		renderThread.pauseRendering();
		renderThread = new GameThread(holder, context);
		renderThread.start();
		
	}

	int frames = 0;

	// surface view event handler: any key quits the game
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// System.exit terminates the whole process, so the return below is never reached.
		System.exit(0);
		return true;
	}

	// surface view event handler
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) // check user touches
															// the screen
		{
			// synchronize with rendering thread
			synchronized (holder) {
				// save the touch co-ordinates
				int x = (int) event.getX();
				int y = (int) event.getY();
				renderThread.handleTouch(x, y);
			}
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	// start the thread when surface is created
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			// Thread.start throws IllegalThreadStateException if this thread was already started,
			// for example when the surface is recreated; a fresh thread is started instead.
			renderThread.start();
		} catch (Exception ex) {
			restartThread();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		boolean retry = true;
		// join is retried after an interruption, so this blocks until the thread's run method
		// ends.
		while (retry) {
			try {
				renderThread.join(); // wait for thread to finish
				retry = false;
			} catch (InterruptedException e) {}
		}
	}
	
	public static View instance;

}
