/*
 * Main menu activity. onCreate starts the AdlibManager and binds the ad platform names to the
 * adapter classes. It then creates the shared SoundPlayer and GameProgress in GlobalVars and loads
 * level data and extra points through that progress object. Buttons open HowToPlayAvt or
 * ItemSelectAvt, and the back key asks for confirmation through an exit dialog.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.rentanix.adlib.AdlibConfig;
import com.rentanix.adlib.AdlibManager;

public class MainAvt extends Activity {

	GameProgress progress;

	ImageButton startButton ;

    private AdlibManager adManager;
	public void OnBtnHowToPlayClicked(View v) {
		((GlobalVars) getApplication()).soundManager.playSound(1);

		Intent i = new Intent();
		i.setClass(this, HowToPlayAvt.class);
		startActivity(i);

	}

	public void OnBtnSettingClicked(View v) {
	
	}

	public void OnBtnStartGameClicked(View v) {
		((GlobalVars) getApplication()).soundManager.playSound(1);

		Intent i = new Intent();
		i.setClass(this, ItemSelectAvt.class);
		startActivityForResult(i, 2);
	}

	/**
	 * Must run before initLevelData and loadExtraPoint, which dereference progress, and before any
	 * button handler, which plays sounds through soundManager.
	 */
	public void initViews() {

		((GlobalVars) getApplication()).soundManager = new SoundPlayer(this);
		startButton = (ImageButton) findViewById(R.id.btngamestart);
		progress  = new GameProgress(this);
	   ((GlobalVars) getApplication()).setProgress(progress);
	}
	
	 public void initLevelData() {
		    	
		    	progress.initLevelData();
		    }
		    
		    public void loadExtraPoint() {
		    	progress.loadExtraPoint();
		    }

	public void showExitDialog() {
		// The No button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle("Bubble Girl")
				.setMessage("Do you want exit game ? ")
				.setPositiveButton(
						"Yes",
						new ExitClickListener(this))
				.setNegativeButton("No", null)
				.show();
	}
	
	/**
	 * Platforms are bound by fully qualified class name strings, so moving or renaming an adapter
	 * class in com.cymelia.app.ads means updating these strings too.
	 */
	protected void configureAds() {
		AdlibConfig.getInstance().bindPlatform("ADAM","com.cymelia.app.ads.SubAdlibAdViewAdam");
        AdlibConfig.getInstance().bindPlatform("ADMOB","com.cymelia.app.ads.SubAdlibAdViewAdmob");
        AdlibConfig.getInstance().bindPlatform("ADMOB_ECPM","com.cymelia.app.ads.SubAdlibAdViewAdmobECPM");
        AdlibConfig.getInstance().setAdlibKey("YOUR_ADLIB_KEY");
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        adManager = new AdlibManager();
        adManager.onCreate(this);
        configureAds();
		setContentView(R.layout.mainavt);
		initViews();
		initLevelData();
		loadExtraPoint();
	}

	@Override
	protected void onDestroy() {
		adManager.onDestroy(this);
		super.onDestroy();
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the default back handling, which would
		// finish this activity, from running, and leaves the decision to the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
        adManager.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
        adManager.onResume(this);
		super.onResume();
	}
}
