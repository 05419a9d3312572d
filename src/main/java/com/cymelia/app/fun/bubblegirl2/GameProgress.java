/*
 * Keeps level-pack progress in the GlobalVars application object and saves it to
 * SharedPreferences. initLevelData builds the fixed list of packs in GlobalVars.items and then
 * applies each pack's saved cleared count, so createLevels must run before loadClearedCounts.
 * During play, the chosen pack comes from GlobalVars.selectedItem and its counter from
 * selectedLevel. incrementPlayCount raises that counter, and saveClearedCount stores it for each
 * pack id under the key "CL". The extra-point score is kept separately in the "EXTRAPOINT" file
 * under "EP".
 */
package com.cymelia.app.fun.bubblegirl2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class GameProgress {
	Context context;
	private int constructCount = 0; 
	public int maxLevel = 0;
	/**
	 * Stays 0 until computeScreenScale assigns it a bucket from 1 to 5.
	 */
	public int screenScale = 0;
	
	// 生成
	public GameProgress(Context context) {
		this.context = context;

		// 達成できる最大レベルを入れておく
		maxLevel = 10;
		constructCount++;
		
	}
	
	public String getCurrentLevelId() {
		// Every accessor casts the application context to GlobalVars, so the Context's application
		// must be a GlobalVars or the cast throws ClassCastException.
		return (((GlobalVars) context.getApplicationContext()).selectedItem.levelId);
	}
	
	public int getPlayCount() {
		// This is the same selectedLevel counter that incrementPlayCount raises and
		// saveClearedCount stores as the cleared count.
		return (((GlobalVars) context.getApplicationContext()).selectedLevel);
	}
	
	public int getCurrentItemCount() {
		return (((GlobalVars) context.getApplicationContext()).selectedItem.itemCount);
	}
	
	
	
	// 獲得EXTRAPOINTを保存
	public void saveExtraPoint() {
		// MODE_PRIVATE limits the file to this app; commit writes synchronously on the calling
		// thread and overwrites any earlier EP value.
		SharedPreferences levelData = context.getSharedPreferences("EXTRAPOINT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = levelData.edit();
		editor.putInt("EP", ((GlobalVars) context.getApplicationContext()).score);
		editor.commit();
	}
	
	// クリア数を保存
	public void saveClearedCount() {
		LevelInfo selectedLevel = ((GlobalVars) context.getApplicationContext()).selectedItem;
		int clearedCount = ((GlobalVars)context.getApplicationContext()).selectedLevel; 
		
		// Each pack has its own preferences file named by its levelId, for example "003".
		SharedPreferences levelData = context.getSharedPreferences(selectedLevel.levelId, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = levelData.edit();
		
		// Only a higher count is stored, so this method never lowers saved progress. With 2 saved,
		// a counter of 3 writes 3 and updates the in-memory LevelInfo, while 1 or 2 writes
		// nothing.
		if(clearedCount > levelData.getInt("CL", 0)) {
			editor.putInt("CL", clearedCount);
			editor.commit();			
			selectedLevel.clearedCount = clearedCount;
		}
	}
	
	// レベルデータ（パック）を初期化
	public void initLevelData() {		
		// レベルを作成、ロック解除状態をロード
		createLevels();
		loadClearedCounts();
	}
	
	// レベルデータ（パック）を作成
	public void createLevels() {
		((GlobalVars) context.getApplicationContext()).items.clear();

		// The list was emptied above, so repeated calls rebuild the seven packs instead of
		// appending duplicates.
		LevelInfo level;
		// The LevelInfo arguments are id, itemCount, clearedCount 0, unlocked true and difficulty
		// 1; loadClearedCounts fills in the real cleared counts afterwards.
		level = new LevelInfo("001", 3, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);

		// Each pack from "002" to "007" gets exactly nine drawables, one per item, in the order
		// LevelAdapter reads them by grid position.
		level = new LevelInfo("002", 9, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);
		// Images added after add() still reach GlobalVars.items, because the list holds this same
		// LevelInfo object.
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_1));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_2));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_3));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_4));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_5));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_6));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_7));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_8));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_2_9));

		level = new LevelInfo("003", 9, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_1));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_2));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_3));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_4));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_5));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_6));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_7));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_8));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_3_9));

		level = new LevelInfo("004", 9, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_1));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_2));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_3));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_4));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_5));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_6));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_7));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_8));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_4_9));
		
		level = new LevelInfo("005", 9, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_1));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_2));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_3));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_4));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_5));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_6));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_7));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_8));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_5_9));
		
		level = new LevelInfo("006", 9, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_1));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_2));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_3));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_4));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_5));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_6));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_7));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_8));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_6_9));
		
		level = new LevelInfo("007", 9, 0, true, 1);
		((GlobalVars) context.getApplicationContext()).items.add(level);
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_1));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_2));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_3));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_4));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_5));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_6));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_7));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_8));
		level.itemImages.add(Integer.valueOf(R.drawable.sl_item_7_9));
	}
	
	// アチーブごとのクリア数をロード
	public void loadClearedCounts() {
		ArrayList<LevelInfo> tempItems = ((GlobalVars) context.getApplicationContext()).items;       
		// Iterates over the packs that createLevels placed in GlobalVars.items; if that list is
		// empty, nothing is loaded.
		for(int i = 0; i < tempItems.size(); i++) {
			String tempLevelId = tempItems.get(i).levelId;
			
			
			SharedPreferences levelData = context.getSharedPreferences(tempLevelId, Context.MODE_PRIVATE);

			// ロード処理
			if(levelData.getInt("CL", 0) > 0 ) {
				// A stored 0 or a missing key leaves the in-memory count as it was (0 from
				// createLevels); only positive values replace it.
				tempItems.get(i).clearedCount = levelData.getInt("CL", 0);
			}
		}
	}
	
	// 獲得EXTRAPOINTをロード
	public void loadExtraPoint() {
    	// A missing EP value loads as 0 and replaces whatever score GlobalVars held.
    	SharedPreferences levelData = context.getSharedPreferences("EXTRAPOINT", Context.MODE_PRIVATE);
		((GlobalVars) context.getApplicationContext()).score = levelData.getInt("EP", 0);
	}
	
	// レベルプレイ回数を増やす
	public void incrementPlayCount() {
		((GlobalVars)context.getApplicationContext()).selectedLevel += 1;
	}
	
	
	
	public void computeScreenScale() {
		// Height is divided by width as a float. For example, 1920 by 1080 gives about 1.78 and
		// scale 4, 2160 by 1080 gives 2.0 and scale 5, and 800 by 480 gives about 1.67 and scale
		// 3.
		float aspectNumber = (float)DisplayUtils.getScreenHeight(context) / DisplayUtils.getScreenWidth(context);
		
		// Each bucket includes its lower bound: ratios below 1.6 give 1, and 1.6, 1.66, 1.7 and
		// 1.8 each start the buckets 2 to 5.
		if(aspectNumber < 1.6)
			screenScale = 1;
		else if(1.6 <= aspectNumber && aspectNumber < 1.66)
			screenScale = 2;
		else if(1.66 <= aspectNumber && aspectNumber < 1.7)
			screenScale = 3;
		else if(1.7 <= aspectNumber && aspectNumber < 1.8)
			screenScale = 4;
		else if(1.8 <= aspectNumber)
			screenScale = 5;
	}
}
