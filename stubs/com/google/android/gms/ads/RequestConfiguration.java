// Stand-in for Google's Mobile Ads request configuration (not served here).
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        /**
         * The IDs are dropped; build gives an empty configuration.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
