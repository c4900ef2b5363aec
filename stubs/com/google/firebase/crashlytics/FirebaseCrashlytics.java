// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics, not served):
// crash logs and reports go to logcat instead of the Crashlytics service.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) { Log.d(TAG, message); }

    public void recordException(Throwable throwable) { Log.w(TAG, "recorded exception", throwable); }

    public void setCustomKey(String key, String value) { Log.d(TAG, key + " = " + value); }

    public void setUserId(String userId) { Log.d(TAG, "user " + userId); }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { }
}
