/*
 * SubAdlibAdViewAdam.query posts this task 3000 ms after each request; if neither listener has set
 * adLoaded by then, it pauses the AdAM view and reports failure.
 */
package com.cymelia.app.ads;

class AdamTimeoutTask implements Runnable {

    final SubAdlibAdViewAdam adamView;

    AdamTimeoutTask(SubAdlibAdViewAdam sv) {
        adamView = sv;
    }

    @Override
    public void run() {
        if (!adamView.adLoaded) {
            if (adamView.adView != null) {
                adamView.adView.pause();
            }
            adamView.failed();
        }
    }
}
