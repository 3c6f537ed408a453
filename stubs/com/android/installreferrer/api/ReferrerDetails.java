// Stand-in for the Play Store's install referrer details (not served here): empty details.
package com.android.installreferrer.api;

/**
 * Holds no referrer data, unlike the real class.
 */
public class ReferrerDetails {
}
