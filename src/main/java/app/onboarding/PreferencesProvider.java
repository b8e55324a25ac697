package app.onboarding;

import com.telriro.premiumhelper.PremiumHelper;

/**
 * Returns whether the one-time offer is currently available, as a boxed Boolean.
 */
public final class PreferencesProvider implements kotlin.jvm.functions.Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return PremiumHelper.getInstance().oneTimeOffer.isAvailable();
    }
}
