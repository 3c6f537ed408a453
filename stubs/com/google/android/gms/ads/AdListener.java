// Stand-in for Google's Mobile Ads AdListener (not served here).
package com.google.android.gms.ads;

/**
 * Only the failure callback exists here.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
