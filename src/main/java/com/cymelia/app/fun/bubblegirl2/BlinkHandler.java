/*
 * Blinks LevelSelectAvt's level layout: each message raises blinkCount, which hides the layout on
 * odd counts and shows it on even ones.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BlinkHandler extends Handler {
    final LevelSelectAvt activity;

    BlinkHandler(LevelSelectAvt activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
    	// 点滅回数を数える
    	activity.blinkCount += 1;
    	
        activity.levelLayout.setVisibility(activity.blinkCount % 2 == 1 ? View.INVISIBLE : View.VISIBLE);
        
    	// The handler reposts every 500 ms until the tenth message, which leaves the layout
    	// visible and resets the count.
    	if (activity.blinkCount < 10){
    		activity.handler.sendEmptyMessageDelayed(0, 500);
    	}
    	else {
    		activity.blinkCount = 0;
    	}
    	
    	activity.adContainer.setVisibility(View.VISIBLE);
    }
}
