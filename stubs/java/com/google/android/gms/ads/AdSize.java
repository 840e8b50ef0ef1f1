/* Stand-in for the Google Mobile Ads SDK (not served here): every ad request answers "no fill". */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
