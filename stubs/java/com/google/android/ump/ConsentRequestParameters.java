/* Stand-in for Google's User Messaging Platform (not served here): the consent update succeeds and consent is not required. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
