// Stand-in for the ad SDK's AdRequest (no ad SDK is served).
package com.google.android.gms.ads;

/**
 * An ad request that carries nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
