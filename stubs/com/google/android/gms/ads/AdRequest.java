// Stand-in for Google Mobile Ads' AdRequest, built with AdRequest.Builder; it carries no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a request that the ad server had no ad for. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
