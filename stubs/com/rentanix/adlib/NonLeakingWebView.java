// Stand-in for the Adlib mediation library's web view (an ad service, not rebuilt): a plain
// WebView for the pop-up page.
package com.rentanix.adlib;

import android.content.Context;
import android.webkit.WebView;

public class NonLeakingWebView extends WebView {

    public NonLeakingWebView(Context context) {
        super(context);
    }
}
