// Stand-in for the Google ads SDK's ad request builder (an ad service, not rebuilt).
package com.google.android.gms.ads;

public final class d {
    public b_2 a() {
        return new b_2();
    }
}
