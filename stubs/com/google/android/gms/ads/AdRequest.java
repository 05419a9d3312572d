// Stand-in for the Google ads SDK's ad request and its builder (an ad service, not rebuilt).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
