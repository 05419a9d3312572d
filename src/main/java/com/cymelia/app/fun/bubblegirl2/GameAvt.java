/*
 * Hosts the GameSurfaceView from the gameavt layout and maps the activity lifecycle onto it: pause
 * and destroy pause the game, resume resumes it and stop stops it. instance holds the most
 * recently created GameAvt for static access.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cymelia.app.fun.bubblegirl2.gameview.GameSurfaceView;

public class GameAvt extends Activity {
	GameSurfaceView gameView;
	
	public static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.gameavt);
		gameView = (GameSurfaceView) findViewById(R.id.mGameView);
		instance = this;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameView.pauseGame();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// Pauses the game before finishing, then still passes the key to super.
		case KeyEvent.KEYCODE_BACK:
			gameView.pauseGame();
			this.finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		gameView.pauseGame();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		gameView.resumeGame();
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		gameView.stopGame();
	}
}
