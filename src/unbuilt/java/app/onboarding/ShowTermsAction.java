package app.onboarding;

import jj.i0_2;

public final class ShowTermsAction implements yj.a_2 {
    public final OnboardingFragment owner;

    public ShowTermsAction(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        int fragmentId = OnboardingFragment.fragmentId;
        com.telriro.premiumhelper.b_2.O.getClass();
        // Called from LegalLinkSpan when the terms link is tapped; passes the owning fragment on.
        com.telriro.premiumhelper.b_2.a_2.a().j(this.owner);
        return i0_2.a;
    }
}
