/*
 * Forwards AdAM load failures to the owning SubAdlibAdViewAdam, setting adLoaded first so that the
 * view's pending AdamTimeoutTask treats the request as settled.
 */
package com.cymelia.app.ads;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

class AdamFailListener implements AdView.OnAdFailedListener {

    final SubAdlibAdViewAdam adamView;

    AdamFailListener(SubAdlibAdViewAdam sv) {
        adamView = sv;
    }

    @Override
    public void OnAdFailed(AdError error, String message) {
        adamView.adLoaded = true;
        adamView.failed();
    }
}
