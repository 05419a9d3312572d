// Stand-in for the Google ads SDK's ad size (an ad service, not rebuilt); f is the banner size.
package com.google.android.gms.ads;

public final class e {
    public static final e f = new e(320, 50);

    public final int width;
    public final int height;

    private e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
