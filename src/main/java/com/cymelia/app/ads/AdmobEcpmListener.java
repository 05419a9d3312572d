package com.cymelia.app.ads;

import com.google.android.gms.ads.a_2;

/**
 * Same as AdmobListener, for SubAdlibAdViewAdmobECPM: adLoaded is set before reporting, which
 * silences the timeout.
 */
class AdmobEcpmListener extends a_2 {

    final SubAdlibAdViewAdmobECPM ecpmView;

    AdmobEcpmListener(SubAdlibAdViewAdmobECPM sv) {
        ecpmView = sv;
    }

    @Override
    public void a() {
        ecpmView.adLoaded = true;
        ecpmView.queryAd();
        ecpmView.gotAd();
    }

    @Override
    public void a(int error) {
        ecpmView.adLoaded = true;
        ecpmView.failed();
    }
}
