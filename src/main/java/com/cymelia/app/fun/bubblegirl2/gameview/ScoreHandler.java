package com.cymelia.app.fun.bubblegirl2.gameview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives ScoreDisplay from the main looper. Message 1 draws one value and reschedules itself;
 * message 2 marks the count done.
 */
class ScoreHandler extends Handler {
	
	final ScoreDisplay owner;
	
	ScoreHandler (ScoreDisplay o, Looper looper)
	{
		super(looper);	
		
		// create the parent owner reference
		owner = o;		
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		// count the displayed value up by one step until the target is reached
		case 1:
			if (owner.frame <= owner.targetValue)
			{					
				owner.drawValue(owner.frame);
				owner.frame++;
				owner.handler.sendEmptyMessageDelayed(1, 50);
				ScoreDisplay.soundPool.play(ScoreDisplay.soundId, 0.3F, 0.3F, 0, 0, 1);	

			}
			else
			{
				// done is set 2 s after the last value, so the final value stays on screen that
				// long first.
				owner.handler.sendEmptyMessageDelayed(2, 2000);
			}
			break;
		// counting has finished
		case 2:
			owner.done = true;
			break;
		}
	}
}
