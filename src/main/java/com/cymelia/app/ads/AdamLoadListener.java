package com.cymelia.app.ads;

import net.daum.adam.publisher.t;

/**
 * Marks the Adam view loaded, which silences its pending timeout, then reports success.
 */
class AdamLoadListener implements t {

    final SubAdlibAdViewAdam adamView;

    AdamLoadListener(SubAdlibAdViewAdam sv) {
        adamView = sv;
    }

    @Override
    public void a() {
        adamView.adLoaded = true;
        adamView.gotAd();
    }
}
