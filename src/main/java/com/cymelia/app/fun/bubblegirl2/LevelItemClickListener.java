/*
 * Handles taps on the level grid. It plays sound 1, then starts level position+1 only when that
 * level is at most one past the selected item's clearedCount; otherwise it just refreshes the
 * adapter.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.view.View;
import android.widget.AdapterView;

class LevelItemClickListener implements AdapterView.OnItemClickListener
{
    final LevelSelectAvt activity;

    LevelItemClickListener(LevelSelectAvt activity)
    {        
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) 
    {
        // サウンド実行
        SoundPlayer sm = ((GlobalVars) activity.getApplication()).soundManager;
        sm.playSound(1);
        
        int targetLevelNo = position+1;
        
        // For example, a clearedCount of 2 lets positions 0 to 2 (levels 1 to 3) start, while
        // position 3 stays locked.
        if(targetLevelNo <= activity.selectedItem.clearedCount + 1) {

        	//position+1レベルを開始
	        activity.startGame(targetLevelNo);
        }
		else {
			// アダプターにポジションを通知、グレーアウトのイメージ更新を発行
			activity.levelAdapter.notifyDataSetChanged();
		}
    }
}
