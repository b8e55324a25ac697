/*
 * Routes incoming analytics messages by origin. Each message is logged when verbose logging is
 * enabled, then its name and params are read from the bundle and the params are passed, with the
 * name, to one of two listeners.
 */
package app.events;

import android.os.Bundle;
import android.util.Log;

public final class AnalyticsMessageListener {
    public hc.c_2 crashlyticsListener;
    public hc.d_2 analyticsListener;

    public final void onMessage(int id, Bundle bundle) {
        String message = "Analytics listener received message. ID: " + id + ", Extras: " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String eventName = bundle.getString("name");
        // A message without a name is dropped. Missing params are replaced by an empty bundle,
        // which has no "clx" origin and so goes to the analytics listener.
        if (eventName == null) {
            return;
        }
        Bundle params = bundle.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        // Events whose origin is "clx" go to the Crashlytics listener, all others to the analytics listener.
        hc.b_2 messageTarget = "clx".equals(params.getString("_o")) ? this.crashlyticsListener : this.analyticsListener;
        // An unset listener drops the message without any error.
        if (messageTarget == null) {
            return;
        }
        messageTarget.b(params, eventName);
    }
}
