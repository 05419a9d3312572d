/*
 * Handles AdMob callbacks for SubAdlibAdViewAdmobECPM: both outcomes set adLoaded so that
 * AdmobEcpmTimeoutTask ignores the request, then success calls queryAd and gotAd while failure
 * calls failed.
 */
package com.cymelia.app.ads;

import com.google.android.gms.ads.AdListener;

class AdmobEcpmListener extends AdListener {

    final SubAdlibAdViewAdmobECPM ecpmView;

    AdmobEcpmListener(SubAdlibAdViewAdmobECPM sv) {
        ecpmView = sv;
    }

    @Override
    public void onAdLoaded() {
        ecpmView.adLoaded = true;
        ecpmView.queryAd();
        ecpmView.gotAd();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        ecpmView.adLoaded = true;
        ecpmView.failed();
    }
}
