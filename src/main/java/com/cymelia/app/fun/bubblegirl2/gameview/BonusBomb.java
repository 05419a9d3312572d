/*
 * Decodes the bonus bomb drawable when constructed, passes it through
 * DisplayUtils.scaleBitmapToWidth with factor 0.3, and leaves the result in the public bombBitmap
 * field for drawing.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.R;

public class BonusBomb {
	
	Context context;
	
	public Bitmap bombBitmap;
	
	public BonusBomb(Context activityContext)
	{
		context = activityContext;		
		loadBitmap();
	}
	
	private void loadBitmap()
	{
		bombBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bonus_bomb);
		bombBitmap = DisplayUtils.scaleBitmapToWidth(context, bombBitmap, 0.3f);
	}
}
