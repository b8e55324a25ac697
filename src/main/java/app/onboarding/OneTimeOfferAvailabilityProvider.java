/*
 * Reports, on each call, whether the one-time offer is available now, boxed for Function0 callers.
 */
package app.onboarding;

import com.telriro.premiumhelper.PremiumHelper;

public final class OneTimeOfferAvailabilityProvider implements kotlin.jvm.functions.Function0<Object> {
    @Override
    public final Object invoke() {
        return PremiumHelper.Companion.getInstance().oneTimeOffer.isAvailable();
    }
}
