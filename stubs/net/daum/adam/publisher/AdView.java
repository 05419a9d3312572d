// Stand-in for the Daum Adam SDK's banner view (an ad service, not rebuilt). It has no network,
// so a request never completes: neither listener is ever called.
package net.daum.adam.publisher;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String clientId;
    private int requestInterval;
    private t loadedListener;
    private s failedListener;
    private boolean requesting;

    public AdView(Context context) {
        super(context);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRequestInterval(int seconds) {
        requestInterval = seconds;
    }

    public void setOnAdLoadedListener(t listener) {
        loadedListener = listener;
    }

    public void setOnAdFailedListener(s listener) {
        failedListener = listener;
    }

    /** Resumes requesting. */
    public void g() {
        requesting = true;
    }

    /** Pauses requesting. */
    public void f() {
        requesting = false;
    }

    /** Destroys the view. */
    public void c() {
        requesting = false;
        loadedListener = null;
        failedListener = null;
    }
}
