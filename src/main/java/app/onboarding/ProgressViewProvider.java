/*
 * Deferred lookup that returns the fragment's progress view by id at call time, as a plain view
 * with no cast.
 */
package app.onboarding;

import com.daldato.screengrabber8.R;

public final class ProgressViewProvider implements kotlin.jvm.functions.Function0<Object> {
    public final OnboardingFragment owner;

    public ProgressViewProvider(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        return this.owner.findViewById(R.id.progress);
    }
}
