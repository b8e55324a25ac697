/*
 * Asks PremiumHelper to show the terms and conditions for the owning fragment, and returns Unit to
 * fit a Kotlin no-argument function.
 */
package app.onboarding;

public final class ShowTermsAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final OnboardingFragment owner;

    public ShowTermsAction(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        com.telriro.premiumhelper.PremiumHelper.getInstance().showTermsAndConditions(this.owner);
        return kotlin.Unit.INSTANCE;
    }
}
