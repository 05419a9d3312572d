// Stand-in for the Google ads SDK's banner view (an ad service, not rebuilt). It has no network,
// so a request never completes: the listener is never called.
package com.google.android.gms.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity) {
        super(activity);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
