/*
 * Deferred lookup that returns the fragment's terms TextView (tvTerms) by id each time it is
 * invoked.
 */
package app.onboarding;

import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class TermsViewProvider implements kotlin.jvm.functions.Function0<Object> {
    public final OnboardingFragment owner;

    public TermsViewProvider(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        return (TextView) this.owner.findViewById(R.id.tvTerms);
    }
}
