package app.onboarding;

import com.daldato.screengrabber8.R;

public final class ProgressViewProvider implements yj.a_2 {
    public final OnboardingFragment owner;

    public ProgressViewProvider(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        int fragmentId = OnboardingFragment.fragmentId;
        // Returned as a plain View, unlike the TextView lookups in sibling providers.
        return this.owner.findViewById(R.id.progress);
    }
}
