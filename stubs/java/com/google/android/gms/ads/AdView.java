/* Stand-in for the Google Mobile Ads SDK (not served here): every ad request answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
