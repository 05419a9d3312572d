// Stand-in for the Adlib mediation manager (an ad service, not rebuilt). It fills a banner
// container with the bound platforms' sub-views, made by class name, and queries one at a time:
// failed() moves on to the next platform, gotAd() keeps the current one. Interstitials are shown
// as an AdlibPopView holding a local page. No network, no ad is ever served.
package com.rentanix.adlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdlibManager {
    private static final String TAG = "AdlibManager";
    /** The pop-up's page: local, with a close link through the page's gotoAds bridge. */
    static final String POP_PAGE = "data:text/html,<a href='#' onclick='gotoAds.setResult(1)'>Close</a>";

    private Activity activity;
    private final List<SubAdlibAdViewCore> subViews = new ArrayList<SubAdlibAdViewCore>();
    private int current = -1;
    private boolean destroyed;
    private AdlibPopView popView;

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void setAdsContainer(int containerId) {
        AdlibAdViewContainer container = (AdlibAdViewContainer) activity.findViewById(containerId);
        for (String className : AdlibConfig.getInstance().platformClasses()) {
            try {
                SubAdlibAdViewCore view = (SubAdlibAdViewCore) Class.forName(className)
                        .getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
                view.manager = this;
                view.setVisibility(View.GONE);
                subViews.add(view);
                container.addView(view);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot make the ad view " + className, e);
            }
        }
        if (!subViews.isEmpty()) select(0);
    }

    private void select(int index) {
        if (current >= 0) {
            SubAdlibAdViewCore old = subViews.get(current);
            old.clearAdView();
            old.setVisibility(View.GONE);
        }
        current = index;
        SubAdlibAdViewCore view = subViews.get(current);
        view.setVisibility(View.VISIBLE);
        view.query();
    }

    private SubAdlibAdViewCore currentView() {
        return current >= 0 ? subViews.get(current) : null;
    }

    void gotAd(SubAdlibAdViewCore view) {
        Log.d(TAG, "ad received by " + view.getClass().getName());
    }

    void failed(SubAdlibAdViewCore view) {
        if (!destroyed && view == currentView()) select((current + 1) % subViews.size());
    }

    public void onResume(Activity activity) {
        if (currentView() != null) currentView().onResume();
    }

    public void onPause() {
        if (currentView() != null) currentView().onPause();
    }

    public void onDestroy(Activity activity) {
        destroyed = true;
        if (currentView() != null) currentView().onDestroy();
    }

    public void loadInterstitialAd(Activity activity) {
        if (popView != null) return;
        popView = new AdlibPopView(activity, 300, 250, POP_PAGE, 2, 0, Color.DKGRAY, 0, 1, 0, 0, "Y", this);
        activity.addContentView(popView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popView.show();
    }

    void onPopShown() {
        Log.d(TAG, "pop-up shown");
    }

    void onPopHiding() {
        Log.d(TAG, "pop-up hiding");
    }

    void onPopHidden() {
        ((ViewGroup) popView.getParent()).removeView(popView);
        popView = null;
    }
}
