// Stand-in for the Daum Adam SDK's banner view (an ad service, not rebuilt). It has no network,
// so a request never completes: neither listener is ever called.
package net.daum.adam.publisher;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setClientId(String clientId) {
    }

    public void setRequestInterval(int seconds) {
    }

    public void setOnAdLoadedListener(t listener) {
    }

    public void setOnAdFailedListener(s listener) {
    }

    /** Resumes requesting. */
    public void g() {
    }

    /** Pauses requesting. */
    public void f() {
    }

    /** Destroys the view. */
    public void c() {
    }
}
