/*
 * Handles AdMob callbacks for SubAdlibAdViewAdmob: both outcomes set adLoaded so that the pending
 * AdmobTimeoutTask does nothing, then success calls queryAd and gotAd while failure calls failed.
 */
package com.cymelia.app.ads;

import com.google.android.gms.ads.AdListener;

class AdmobListener extends AdListener {

    final SubAdlibAdViewAdmob admobView;

    AdmobListener(SubAdlibAdViewAdmob sv) {
        admobView = sv;
    }

    @Override
    public void onAdLoaded() {
        admobView.adLoaded = true;
        admobView.queryAd();
        admobView.gotAd();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        admobView.adLoaded = true;
        admobView.failed();
    }
}
