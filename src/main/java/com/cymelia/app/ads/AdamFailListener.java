package com.cymelia.app.ads;

import net.daum.adam.publisher.impl.x;
import net.daum.adam.publisher.s;

/**
 * Sets adLoaded even on failure so the timeout task does not call failed() a second time.
 */
class AdamFailListener implements s {

    final SubAdlibAdViewAdam adamView;

    AdamFailListener(SubAdlibAdViewAdam sv) {
        adamView = sv;
    }

    @Override
    public void a(x reason, String message) {
        adamView.adLoaded = true;
        adamView.failed();
    }
}
