/*
 * Stand-in for Google Mobile Ads' AdRequest: an empty request, built by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code the stand-in reports on every load: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
