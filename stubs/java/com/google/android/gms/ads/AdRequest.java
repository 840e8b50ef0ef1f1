/* Stand-in for the Google Mobile Ads SDK (not served here): every ad request answers "no fill". */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
