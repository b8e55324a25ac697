/*
 * Limits how often the rate UI appears by keeping a count in shared preferences and comparing it
 * with a configured maximum. The maximum is read from configuration lazily, on the first check. On
 * construction with no stored count, the count is seeded from the session number.
 * incrementRateCount raises the count, and ReviewFlowCompleteListener calls it after each review
 * flow.
 */
package app.ratebar;

import android.content.SharedPreferences;

import com.telriro.premiumhelper.Preferences;

import app.config.Configuration;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class RateCountManager {
    /**
     * Lazy holder for the configured maximum; RateBarDeferredAction reads it on the first
     * getValue, and later calls reuse the value.
     */
    public final Lazy maxRateCount;
    public final Preferences preferences;

    public RateCountManager(Configuration configuration, Preferences preferences) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
        this.maxRateCount = LazyKt.lazy(new RateBarDeferredAction(configuration, 0));
        SharedPreferences sharedPreferences = this.preferences.sharedPreferences;
        // Seeding runs only while the key is absent, so later constructions keep the stored count.
        if (!sharedPreferences.contains("rate_ui_count")) {
            // Integer division: session 7 gives 2, and sessions 0 to 2 give 0.
            int seededCount = sharedPreferences.getInt("rate_session_number", 0) / 3;
            android.util.Log.d("PremiumHelper", "[RateCountManager]: relaunchRateDialogCount: " + seededCount);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("rate_ui_count", seededCount);
            editor.apply();
        }
    }

    public final boolean canShowRateDialog() {
        int rateCount = this.preferences.sharedPreferences.getInt("rate_ui_count", 0);
        // Strict less-than: with a maximum of 3, counts 0 to 2 allow and 3 blocks, and a maximum
        // of 0 never allows.
        boolean allowed = rateCount < ((Number) this.maxRateCount.getValue()).intValue();
        StringBuilder message = new StringBuilder("[RateCountManager]: rateCount: ").append(rateCount).append(", rateMaxCount: ").append(((Number) this.maxRateCount.getValue()).intValue()).append(", allowed: ");
        message.append(allowed);
        android.util.Log.d("PremiumHelper", message.toString());
        return allowed;
    }

    public final void incrementRateCount() {
        android.util.Log.d("PremiumHelper", "[RateCountManager]: rateUiShowed, incrementing rate count");
        SharedPreferences sharedPreferences = this.preferences.sharedPreferences;
        // A missing key counts as 0, so the first increment stores 1.
        int newCount = sharedPreferences.getInt("rate_ui_count", 0) + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("rate_ui_count", newCount);
        editor.apply();
    }
}
