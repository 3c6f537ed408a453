// Stand-in for Google's Mobile Ads SDK entry point (not served here): initialises at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    /**
     * Ignored; test device IDs set here have no effect.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
