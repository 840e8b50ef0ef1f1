/* Stand-in for the Google Mobile Ads SDK (not served here): every ad request answers "no fill". */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Posts a "no fill" answer to the main thread, as the SDK delivers its callbacks there. */
    public static void answerNoFill(NoFillReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() ->
                receiver.onNoFill(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    public interface NoFillReceiver {
        void onNoFill(LoadAdError error);
    }
}
