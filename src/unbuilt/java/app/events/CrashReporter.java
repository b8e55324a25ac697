package app.events;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

import jc.t_2;
import jc.y_2;

public class CrashReporter {
    public final y_2 delegate;

    public CrashReporter(y_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Throws instead of returning null when the component is not registered.
     */
    public static CrashReporter getInstance() {
        CrashReporter crashReporter = wb.e_2.c().b(CrashReporter.class);
        if (crashReporter != null) {
            return crashReporter;
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }
        Map emptyMap = Collections.EMPTY_MAP;
        y_2 delegate = this.delegate;
        // Recording is wrapped in a t_2 task and handed off through the delegate, not done inline
        // here.
        delegate.o.a.a(new t_2(delegate, throwable));
    }
}
