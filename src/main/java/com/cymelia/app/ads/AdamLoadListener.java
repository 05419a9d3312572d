/*
 * Forwards AdAM load success to the owning view's gotAd, setting adLoaded first so that the
 * pending AdamTimeoutTask skips its failure path.
 */
package com.cymelia.app.ads;

import net.daum.adam.publisher.AdView;

class AdamLoadListener implements AdView.OnAdLoadedListener {

    final SubAdlibAdViewAdam adamView;

    AdamLoadListener(SubAdlibAdViewAdam sv) {
        adamView = sv;
    }

    @Override
    public void OnAdLoaded() {
        adamView.adLoaded = true;
        adamView.gotAd();
    }
}
