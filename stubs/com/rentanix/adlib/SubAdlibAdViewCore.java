// Stand-in for the Adlib mediation library's sub-view base (an ad service, not rebuilt): a
// platform's banner view, which reports gotAd() or failed() to the manager that made it.
package com.rentanix.adlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class SubAdlibAdViewCore extends LinearLayout {
    AdlibManager manager;

    public SubAdlibAdViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a request on the platform's own view. */
    public abstract void query();

    /** Would count the request with the mediation server; there is none here. */
    public void queryAd() {
    }

    public void gotAd() {
        if (manager != null) manager.gotAd(this);
    }

    public void failed() {
        if (manager != null) manager.failed(this);
    }

    public void clearAdView() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
