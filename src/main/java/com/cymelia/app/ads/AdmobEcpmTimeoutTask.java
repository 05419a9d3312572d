/*
 * Fires when no AdmobEcpmListener callback has set adLoaded: it reports failure, then detaches,
 * destroys and nulls the AdMob view, and the null check lets a repeated timeout skip the teardown.
 */
package com.cymelia.app.ads;

class AdmobEcpmTimeoutTask implements Runnable {

    final SubAdlibAdViewAdmobECPM ecpmView;

    AdmobEcpmTimeoutTask(SubAdlibAdViewAdmobECPM sv) {
        ecpmView = sv;
    }

    @Override
    public void run() {
        if (!ecpmView.adLoaded) {
            ecpmView.failed();

            if (ecpmView.adView != null) {
                ecpmView.removeView(ecpmView.adView);

                ecpmView.adView.destroy();
                ecpmView.adView = null;
            }
            ecpmView.adLoaded = false;
        }
    }
}
