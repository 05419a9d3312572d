/*
 * Wraps an AdAM AdView as a SubAdlibAdViewCore. The constructor builds a full-width 48 dp AdView
 * with both listeners and adds it as a child. query resets adLoaded, rebuilds the view if
 * clearAdView or onDestroy nulled it, resumes it and posts AdamTimeoutTask, which fails the
 * request after 3000 ms unless a listener has set adLoaded first.
 */
package com.cymelia.app.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.rentanix.adlib.SubAdlibAdViewCore;

import net.daum.adam.publisher.AdView;

public class SubAdlibAdViewAdam extends SubAdlibAdViewCore {

	static String clientId = "YOUR_ADAM_CLIENT_ID";
	static String secondaryClientId = "YOUR_ADAM_SECONDARY_CLIENT_ID";

	protected AdView adView;
	/**
	 * True once a listener callback arrives for the current request; query resets it and
	 * AdamTimeoutTask reads it.
	 */
	protected boolean adLoaded = false;

	public SubAdlibAdViewAdam(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAdView();
	}

	public void initAdView() {
		adView = new AdView(getContext());
		adView.setClientId(clientId);
		adView.setRequestInterval(15);

		// For example, 48 dp becomes 96 px on a screen with density 2.0.
		int adHeight = 48;
		// convert dip to pixels
		adHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adHeight, getResources()
						.getDisplayMetrics());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
		adView.setLayoutParams(params);

		adView.setOnAdLoadedListener(new AdamLoadListener(this));
		adView.setOnAdFailedListener(new AdamFailListener(this));

		addView(adView);
	}

	/**
	 * interface of ADLIB.
	 */
	@Override
	public void clearAdView() {
		if (adView != null) {
			removeView(adView);

			adView.destroy();
			adView = null;
		}
		super.clearAdView();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public void query() {
		adLoaded = false;

        if(adView == null){
            initAdView();
        }

		queryAd();

		adView.resume();

		// new Handler() uses the calling thread's Looper, so query must run on a Looper thread.
		new Handler().postDelayed(new AdamTimeoutTask(this), 3000);
	}
}
