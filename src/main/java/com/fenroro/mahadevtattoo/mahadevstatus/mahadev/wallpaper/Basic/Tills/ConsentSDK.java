package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the consent platform for this user's consent status and always answers the callback on
 * the main thread, with the error when the update fails.
 */
public class ConsentSDK {
    private final Activity activity;

    private ConsentSDK(Builder builder) {
        this.activity = (Activity) builder.context;
    }

    public void checkConsentInformation(final ConsentCallback callback) {
        final ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        information.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> answer(callback, information, null),
                error -> answer(callback, information, error));
    }

    private void answer(ConsentCallback callback, ConsentInformation information, FormError error) {
        int status = information.getConsentStatus();
        // Consent is asked only where the law requires it, so a required (or not yet known)
        // status means the user may be in the EEA.
        boolean inEeaOrUnknown = status == ConsentInformation.ConsentStatus.REQUIRED
                || status == ConsentInformation.ConsentStatus.UNKNOWN;
        callback.onResult(inEeaOrUnknown, status, error);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown, @ConsentInformation.ConsentStatus int isConsentStatus, FormError error);
    }
}
