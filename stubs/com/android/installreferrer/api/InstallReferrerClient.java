// Stand-in for the Play Store's install referrer client (not served here): connects at once
// (response 0) and gives empty details.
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
        listener.onInstallReferrerSetupFinished(0);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) throw new RemoteException("Not connected");
        return new ReferrerDetails();
    }

    public void endConnection() {
        connected = false;
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
