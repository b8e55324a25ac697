package app.onboarding;

import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Objects;

public final class LegalLinkSpan extends ClickableSpan {
    public final String text;
    public final ShowTermsAction termsAction;
    public final OnboardingFragmentBinder privacyAction;

    public LegalLinkSpan(String text, ShowTermsAction showTermsAction, OnboardingFragmentBinder onboardingFragmentBinder) {
        this.text = text;
        this.termsAction = showTermsAction;
        this.privacyAction = onboardingFragmentBinder;
    }

    @Override
    public final void onClick(View widget) {
        String link = this.text;
        // Objects.equals accepts a null link, and a link that matches neither value makes the
        // click do nothing.
        if (Objects.equals(link, "ph://terms")) {
            this.termsAction.invoke();
        } else if (Objects.equals(link, "ph://privacy")) {
            this.privacyAction.invoke();
        }
    }
}
