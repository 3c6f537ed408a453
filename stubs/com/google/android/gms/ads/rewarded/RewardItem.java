// Stand-in for Google's RewardItem (not served here).
package com.google.android.gms.ads.rewarded;

/**
 * No amount or type here.
 */
public interface RewardItem {
}
