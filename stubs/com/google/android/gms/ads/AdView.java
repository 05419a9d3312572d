// Stand-in for the Google ads SDK's banner view (an ad service, not rebuilt). It has no network,
// so a request never completes: the listener is never called. It measures to the size that
// setAdSize gives it, dp converted to pixels.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Activity activity) {
        super(activity);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(toPixels(adSize.widthDp), widthMeasureSpec),
                resolveSize(toPixels(adSize.heightDp), heightMeasureSpec));
    }

    private int toPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
