/*
 * Wraps a Crashlytics instance so exceptions can be recorded through it. getInstance takes the
 * Crashlytics component from the default FirebaseApp and throws a NullPointerException when that
 * component is absent. recordException logs a warning and ignores a null throwable, and passes any
 * other throwable to the wrapped instance.
 */
package app.events;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
    public final FirebaseCrashlytics delegate;

    public CrashReporter(FirebaseCrashlytics delegate) {
        this.delegate = delegate;
    }

    public static CrashReporter getInstance() {
        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        if (crashlytics != null) {
            return new CrashReporter(crashlytics);
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }
        // Recording is handed off to Crashlytics, not done inline here.
        this.delegate.recordException(throwable);
    }
}
