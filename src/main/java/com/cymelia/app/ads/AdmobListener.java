package com.cymelia.app.ads;

import com.google.android.gms.ads.a_2;

/**
 * Both callbacks set adLoaded before reporting, so AdmobTimeoutTask finds it true and does
 * nothing.
 */
class AdmobListener extends a_2 {

    final SubAdlibAdViewAdmob admobView;

    AdmobListener(SubAdlibAdViewAdmob sv) {
        admobView = sv;
    }

    @Override
    public void a() {
        admobView.adLoaded = true;
        admobView.queryAd();
        admobView.gotAd();
    }

    @Override
    public void a(int error) {
        admobView.adLoaded = true;
        admobView.failed();
    }
}
