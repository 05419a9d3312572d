// Stand-in for the Google ads SDK's banner view (an ad service, not rebuilt). It has no network,
// so a request never completes: the listener is never called.
package com.google.android.gms.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private e adSize;
    private a_2 listener;
    private b_2 lastRequest;

    public AdView(Activity activity) {
        super(activity);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
        lastRequest = request;
    }

    /** Destroys the view. */
    public void a() {
        listener = null;
        lastRequest = null;
    }
}
