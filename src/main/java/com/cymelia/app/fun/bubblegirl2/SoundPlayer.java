/*
 * Loads and plays the game's sound effects from two SoundPools held in static fields, so every
 * SoundPlayer shares them and a new instance reloads them for all. The constructor calls
 * initSounds, and after that playSound maps a number to one of the loaded samples.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer
{
	// サウンド用変数
	static SoundPool buttonPool;
	static SoundPool effectPool;
	static int buttonSoundId;
	static int timeOverSoundId;
	static int clickEffectSoundId;
	static int remainSoundId;
	static int levelClearSoundId;
	
	// Context
	Context context;
	
	// 生成
	public SoundPlayer(Context context) {
		this.context = context;
		initSounds();
	}

	// サウンド初期化メソッド
	public void initSounds() {
		// the pools of an earlier SoundPlayer are released before they are replaced
		if (buttonPool != null) buttonPool.release();
		if (effectPool != null) effectPool.release();
		buttonPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		buttonSoundId = buttonPool.load(context ,R.raw.sd_button, 1);
		
		effectPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		timeOverSoundId = effectPool.load(context ,R.raw.sd_timeover, 1);
		clickEffectSoundId = effectPool.load(context ,R.raw.sd_button, 2);
		remainSoundId = effectPool.load(context ,R.raw.sd_remain, 3);
		levelClearSoundId = effectPool.load(context ,R.raw.sd_level_clear, 4);
	}
	
	// サウンドを鳴らす
	public void playSound(int soundNo) {
		// Only 1, 21, 22 and 23 play anything; every other number is ignored, and no case plays
		// clickEffectSoundId.
		switch(soundNo) {
			case 1:
				buttonPool.play(buttonSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				break;
			case 21:
				// The loop argument of 1 repeats the time-over sample once, so it sounds twice.
				effectPool.play(timeOverSoundId, 1.0F, 1.0F, 0, 1, 1.0F);
				break;
			case 22:
				effectPool.play(remainSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				break;
			case 23:
				effectPool.play(levelClearSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				break;
			default:
				break;
		}
	}
}
