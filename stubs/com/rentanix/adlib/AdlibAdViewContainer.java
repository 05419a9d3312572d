// Stand-in for the Adlib mediation library's banner container (an ad service, not rebuilt): a
// plain layout that AdlibManager fills with the bound sub-views.
package com.rentanix.adlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdlibAdViewContainer extends LinearLayout {

    public AdlibAdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
