/*
 * Static display helpers: screen size lookup from the default display, bitmap scaling to a
 * fraction of the screen width or height with the aspect ratio kept, and native heap logging. Each
 * scaler reads the bitmap and screen sizes, picks the axis to fit, and computes the other axis as
 * a product divided by the bitmap side in int arithmetic. It then returns
 * Bitmap.createScaledBitmap with filtering off.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    /**
     * Fits percent of the screen width. For example, a 200x100 bitmap on a 1080 px wide screen
     * with percent 0.5 gives 540x270. Multiplying before dividing keeps the ratio from being lost
     * to int truncation.
     */
    public static Bitmap scaleBitmapToWidth(Context context, Bitmap bm, float percent)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newHeight = 0;
        int newWidth = 0;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int screenWidth = display.getWidth();


            newWidth = (int)(screenWidth * percent);
            newHeight = newWidth * height / width;

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
    }

    public static Bitmap scaleBitmapToFit(Context context, Bitmap bm, float percent)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newHeight = 0;
        int newWidth = 0;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // Ratios are height over width; a larger bitmap ratio means the bitmap is relatively
        // taller than the screen, so it is fitted by height.
        float bitmapRatio = (float) bm.getHeight() / bm.getWidth();
        float screenRatio = (float) screenHeight / screenWidth;

        if(bitmapRatio > screenRatio)
        {
            // For example, a 100x400 bitmap on a 1080x1920 screen with percent 1.0: ratio 4.0
            // beats 1.78, giving 480x1920.
            newHeight = (int)(screenHeight * percent);
            newWidth = newHeight * width / height;
        }
        else
        {
            newWidth = (int)(screenWidth * percent);
            newHeight = newWidth * height / width;
        }

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
    }



    public static Bitmap scaleBitmap(Context context, Bitmap bm, float percent, int fit)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newHeight = 0;
        int newWidth = 0;
        
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        
        // Fit values 1 and 4 scale to the screen height, and 2, 3 and 5 scale to the screen width;
        // any other value leaves both sizes at 0, which createScaledBitmap rejects with
        // IllegalArgumentException.
        switch(fit)
        {
        case 1:
        {
            newHeight = (int)(screenHeight * percent);
            newWidth = newHeight * width / height;
            break;
        }
        
        case 2:
        {
            newWidth = (int)(screenWidth * percent);
            newHeight = newWidth * height / width;
            break;
        }
        
        case 3:
        {
            
            newWidth = (int)(screenWidth * percent);
            newHeight = newWidth * height / width;
            
            break;
        }
        
        case 4:
        {
            newHeight = (int)(screenHeight * percent);
            newWidth = newHeight * width / height;
            break;
        }
        
        case 5:
        {
            newWidth = (int)(screenWidth * percent);
            newHeight = newWidth * height / width;
            break;
        }
        
        }
        
		// Logs native heap figures on every scale call.
		logMemory("-------------------힙--------------");
        
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
    }
    
    /**
     * Thresholds are strict and division truncates: 1024 prints "1024", 1500 prints "1K" and
     * 3145728 prints "3M".
     */
    private static String formatMemory(long l) {
        if (l > 1024 * 1024) {
            return String.format("%dM", l / (1024 * 1024));
        }
        if (l > 1024) {
            return String.format("%dK", l / 1024);
        }
        return String.format("%d", l);
    }

	/**
	 * Logs native heap used over total size, then free bytes, with msg appended to the log tag.
	 */
	public static void logMemory(String msg) {
		long allocedMem = Debug.getNativeHeapAllocatedSize();
		long heapSize = Debug.getNativeHeapSize();
		long freeMem = Debug.getNativeHeapFreeSize();

		Log.d("힙크기 >>>>>> " + msg, "MEMORY Info : (" + formatMemory(allocedMem) + "/" + formatMemory(heapSize) + "), Free: " + formatMemory(freeMem));
	}
}
