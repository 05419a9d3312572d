package com.cymelia.app.fun.bubblegirl2;

import android.app.Application;

import com.cymelia.app.fun.bubblegirl2.gameview.LevelBoard;
import com.cymelia.app.fun.bubblegirl2.gameview.LifeCounter;

import java.util.ArrayList;

/**
 * Holds application-wide state shared by the activities, which reach it by casting
 * getApplication(), so the manifest must name this class as the application. soundManager stays
 * null until MainAvt.initViews sets it, and the activities that play sounds dereference it.
 */
public class GlobalVars extends Application {
	public LevelInfo selectedItem;
	public int selectedLevel;
    public LevelBoard levelBoard;
	public int timeBonusCount = 0;
	public int lifeBonusCount = 0;
	public double scale = 0;
	public Boolean soundOn = false ;
	public SoundPlayer soundManager = null ;
	public LifeCounter lifeCounter ;
	/**
	 * Shared by reference with ItemSelectAvt, whose buttons index it from 0 to 6.
	 */
	public ArrayList items = new ArrayList();
	public int score = 0;
	public void setScale(double scale){
		this.scale = scale ;
	}

	public GameProgress progress ;


    public void setProgress(GameProgress progress){
        this.progress = progress;
	}
    public void setLifeCounter(LifeCounter lifeCounter){
        this.lifeCounter = lifeCounter;
    }


    public void setLevelBoard(LevelBoard levelBoard) {
    	 this.levelBoard = levelBoard;
    }

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
