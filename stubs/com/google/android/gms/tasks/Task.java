// Stand-in for Google Play services' Task (not served here): complete when returned.
package com.google.android.gms.tasks;

public class Task<TResult> {
    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Calls back synchronously, not via the main thread.
        listener.onComplete(this);
        return this;
    }
}
