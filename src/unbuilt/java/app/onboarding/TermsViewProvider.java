package app.onboarding;

import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class TermsViewProvider implements yj.a_2 {
    public final OnboardingFragment owner;

    public TermsViewProvider(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        int fragmentId = OnboardingFragment.fragmentId;
        // Fetched fresh on each call rather than held in a field.
        return (TextView) this.owner.findViewById(R.id.tvTerms);
    }
}
