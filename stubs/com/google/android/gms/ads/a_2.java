// Stand-in for the Google ads SDK's ad listener (an ad service, not rebuilt).
package com.google.android.gms.ads;

public abstract class a_2 {
    /** An ad was received. */
    public void a() {
    }

    /** The request failed with an error code. */
    public void a(int error) {
    }
}
