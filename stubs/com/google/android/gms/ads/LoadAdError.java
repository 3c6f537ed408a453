// Stand-in for Google's Mobile Ads LoadAdError (not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
