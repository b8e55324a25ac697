package app.ratebar;

import android.content.SharedPreferences;

import com.telriro.premiumhelper.Preferences;

import app.config.Configuration;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Counts how many times the rate UI has been shown and compares that with the configured maximum.
 */
public final class RateCountManager {
    public final Lazy maxRateCount;
    public final Preferences preferences;

    public RateCountManager(Configuration configuration, Preferences preferences) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
        // The configured maximum is read once, on first use, and then cached.
        this.maxRateCount = LazyKt.lazy(new RateBarDeferredAction(configuration, 0));
        SharedPreferences sharedPreferences = this.preferences.sharedPreferences;
        // Runs only when no count is stored yet. It seeds the count from the session number
        // divided by 3, so 7 sessions give 2.
        if (!sharedPreferences.contains("rate_ui_count")) {
            int i = sharedPreferences.getInt("rate_session_number", 0) / 3;
            ep.a_2.b_2 logger = ep.a_2.a;
            logger.a("[RateCountManager]: relaunchRateDialogCount: " + i);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("rate_ui_count", i);
            // apply() writes asynchronously. The in-memory value is visible to later reads at
            // once.
            editor.apply();
        }
    }

    /**
     * Allowed only while the count is strictly below the maximum. With a maximum of 3, a count of
     * 3 blocks the dialog, and a maximum of 0 always blocks it.
     */
    public final boolean canShowRateDialog() {
        int i = this.preferences.sharedPreferences.getInt("rate_ui_count", 0);
        boolean allowed = i < ((Number) this.maxRateCount.getValue()).intValue();
        ep.a_2.b_2 logger = ep.a_2.a;
        StringBuilder message = com.google.android.gms.ads.internal.util.client.a_2.d("[RateCountManager]: rateCount: ", i, ", rateMaxCount: ", ((Number) this.maxRateCount.getValue()).intValue(), ", allowed: ");
        message.append(allowed);
        logger.a(message.toString());
        return allowed;
    }

    /**
     * Adds one to the stored count. A missing count is treated as 0.
     */
    public final void incrementRateCount() {
        ep.a_2.b_2 logger = ep.a_2.a;
        logger.a("[RateCountManager]: rateUiShowed, incrementing rate count");
        SharedPreferences sharedPreferences = this.preferences.sharedPreferences;
        int i = sharedPreferences.getInt("rate_ui_count", 0) + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("rate_ui_count", i);
        editor.apply();
    }
}
