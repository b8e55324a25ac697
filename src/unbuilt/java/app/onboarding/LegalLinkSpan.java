package app.onboarding;

import android.text.style.ClickableSpan;
import android.view.View;

import zj.k_2;

/**
 * One span per link; the stored text decides which action runs.
 */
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
        k_2.e(widget, "widget");
        String link = this.text;
        // Only the two exact link values act; any other text makes the click do nothing.
        if (k_2.a(link, "ph://terms")) {
            this.termsAction.invoke();
        } else if (k_2.a(link, "ph://privacy")) {
            this.privacyAction.invoke();
        }
    }
}
