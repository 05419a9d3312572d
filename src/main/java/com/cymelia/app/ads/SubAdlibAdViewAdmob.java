/*
 * Wraps an AdMob banner as a SubAdlibAdViewCore. initAdView creates the AdView without attaching
 * it. Each query attaches it as the only child, loads the shared AdRequest and posts the task from
 * timeoutTask() for 5000 ms later; that task fails the request if neither AdmobListener callback
 * has set adLoaded.
 */
package com.cymelia.app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rentanix.adlib.SubAdlibAdViewCore;

public class SubAdlibAdViewAdmob extends SubAdlibAdViewCore {
	static String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";

	protected AdView adView;
	protected boolean adLoaded = false;

	private AdRequest adRequest = new AdRequest.Builder().build();

	public SubAdlibAdViewAdmob(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAdView();
	}

	public void initAdView() {
        // The context must be an Activity, or this cast throws ClassCastException.
        adView = new AdView((Activity)getContext());
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);

		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		adView.setAdListener(new AdmobListener(this));
	}

	/**
	 * interface of ADLIB.
	 */
	@Override
	public void clearAdView() {
		// Only detaches the view and keeps it, so the next query re-adds it without rebuilding.
		if (adView != null) {
			removeView(adView);
		}
		super.clearAdView();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			removeView(adView);

			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void query() {
		adLoaded = false;

        if(adView == null){
            initAdView();
        }

        // Clears the container first, because addView throws IllegalStateException when adView
        // still has this container as its parent.
        removeAllViews();

        addView(adView);
		adView.loadAd(adRequest);

		new Handler().postDelayed(timeoutTask(), 5000);
	}

	protected Runnable timeoutTask() {
		return new AdmobTimeoutTask(this);
	}
}
