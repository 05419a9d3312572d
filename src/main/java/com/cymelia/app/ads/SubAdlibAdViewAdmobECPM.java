package com.cymelia.app.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The AdMob sub-view for the ECPM platform: works as SubAdlibAdViewAdmob, but answers through
 * AdmobEcpmListener and AdmobEcpmTimeoutTask.
 */
public class SubAdlibAdViewAdmobECPM extends SubAdlibAdViewAdmob {

	public SubAdlibAdViewAdmobECPM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initAdView() {
		super.initAdView();
		adView.setAdListener(new AdmobEcpmListener(this));
	}

	@Override
	protected Runnable timeoutTask() {
		return new AdmobEcpmTimeoutTask(this);
	}
}
