/*
 * Supplies one image cell per item of a LevelInfo for a grid: getCount returns itemCount, and each
 * position picks its picture by comparing against clearedCount. Cleared positions show the item's
 * own drawable, the first uncleared one shows an unlock image, and the rest show a lock image.
 * Each image is scaled through DisplayUtils.scaleBitmapToFit with 0.2.
 */
package com.cymelia.app.fun.bubblegirl2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cymelia.app.fun.bubblegirl2.R;
import com.cymelia.app.fun.bubblegirl2.DisplayUtils;
import com.cymelia.app.fun.bubblegirl2.LevelInfo;

public class LevelAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	LevelInfo levelInfo;
	
	public LevelAdapter(Context context, LevelInfo level){
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		levelInfo = level;
	}
	
	@Override
	public int getCount() {
		return levelInfo.itemCount;
		}
	
	@Override
	public Object getItem(int position) {
		return position;
		}
	
	@Override
	public long getItemId(int position) {
		return position;
		}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled views are reused as they are and only their image is reset below, so every
		// branch must set it.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_level, parent, false);
			}

		ImageView item;
		item = (ImageView)view.findViewById(R.id.adapter_level_image);
		
		// アイテムが連続して解除されている場合
		if(position+1 < levelInfo.clearedCount+1) {
			
			// Reached when position is below clearedCount. For example, a clearedCount of 3 shows
			// item images at positions 0 to 2, the unlock image at 3, and locks from 4 on.
			Bitmap itemBitmap = BitmapFactory.decodeResource(context.getResources(), (Integer)levelInfo.itemImages.get(position));
			Bitmap baseBitmap = DisplayUtils.scaleBitmapToFit(context, itemBitmap, 0.2f);
    	    
    	    item.setImageBitmap(baseBitmap);
		}
		// 未解除アイテムがトップの場合
		else if(position+1 == levelInfo.clearedCount+1) {
			
			Bitmap itemBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sl_item_unlock);
			Bitmap baseBitmap = DisplayUtils.scaleBitmapToFit(context, itemBitmap, 0.2f);
    	    
    	    item.setImageBitmap(baseBitmap);
		}
		// 未解除アイテムの場合
		else {
			Bitmap itemBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sl_item_lock);
			Bitmap baseBitmap = DisplayUtils.scaleBitmapToFit(context, itemBitmap, 0.2f);
    	    
    	    item.setImageBitmap(baseBitmap);
		}
		
		return view;
		}
}
