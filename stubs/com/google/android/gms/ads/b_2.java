// Stand-in for the Google ads SDK's ad request (an ad service, not rebuilt).
package com.google.android.gms.ads;

public final class b_2 {
}
