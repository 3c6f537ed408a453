// Stand-in for the Play Store's install referrer client (not served here): connects at once
// (response OK) and gives empty details.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
    private boolean connected;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = true;
        // Reports OK at once, inside this call; the real client answers later from the Play Store
        // service.
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) throw new RemoteException("Not connected");
        return new ReferrerDetails();
    }

    public void endConnection() {
        connected = false;
    }

    public @interface InstallReferrerResponse {
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
