/*
 * SubAdlibAdViewAdmob.timeoutTask supplies this task, which runs 5000 ms after each query; if no
 * callback has arrived, it reports failure and destroys the view, and the next query rebuilds it
 * through initAdView.
 */
package com.cymelia.app.ads;

class AdmobTimeoutTask implements Runnable {

    final SubAdlibAdViewAdmob admobView;

    AdmobTimeoutTask(SubAdlibAdViewAdmob sv) {
        admobView = sv;
    }

    @Override
    public void run() {
        if (!admobView.adLoaded) {
            admobView.failed();
            if (admobView.adView != null) {
                admobView.removeView(admobView.adView);

                admobView.adView.destroy();
                admobView.adView = null;
            }
            admobView.adLoaded = false;
        }
    }
}
