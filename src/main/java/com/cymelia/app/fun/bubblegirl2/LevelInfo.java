/*
 * Data holder for one level pack: its id, item count, cleared count, unlock flag, difficulty, and
 * a list of drawable ids for its items that starts empty.
 */
package com.cymelia.app.fun.bubblegirl2;

import java.util.ArrayList;

public class LevelInfo {
	public Boolean unlocked;
	public String levelId = "";
	public int itemCount = 0;
	public int clearedCount = 0;			// クリア個数
	public ArrayList itemImages;			// レベル中のアイテム
	public int difficulty;
	
	public LevelInfo(String levelId, int itemCount, int clearedCount, Boolean unlocked, int difficulty) {
		this.unlocked = false;
		this.levelId = "";
		this.itemCount = 0;
		this.clearedCount = 0;
		this.itemImages = new ArrayList();
		
		this.levelId = levelId;
		this.itemCount = itemCount;
		this.clearedCount = clearedCount;
		this.unlocked = unlocked;
		this.difficulty = difficulty;
	}
}
