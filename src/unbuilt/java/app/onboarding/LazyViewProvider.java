package app.onboarding;

import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class LazyViewProvider implements yj.a_2 {
    // Selects which of the merged providers runs.
    public final int variant;
    public final Object source;

    public LazyViewProvider(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object source = this.source;
        // Variant 0 expects an OnboardingFragment, 1 an mn.f_2, and any other a provider returning
        // a number.
        switch (variant) {
            case 0: {
                i.e_2 activity = (OnboardingFragment) source;
                int fragmentId = OnboardingFragment.fragmentId;
                return (TextView) activity.findViewById(R.id.tvSubTitle);
            }
            case 1: {
                mn.f_2 state = (mn.f_2) source;
                return jn.a_2.b(state, state.k);
            }
            default:
                // Converts the seconds supplied by the wrapped provider to milliseconds.
                return ((Number) ((yj.a_2) source).invoke()).longValue() * 1000L;
        }
    }
}
