// Stand-in for the Google ads SDK's ad size (an ad service, not rebuilt); f is the banner size.
package com.google.android.gms.ads;

public final class e {
    public static final e f = new e();
}
