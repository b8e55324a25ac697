package app.onboarding;

import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class LazyViewProvider implements kotlin.jvm.functions.Function0<Object> {
    // Selects which provider runs.
    public final int variant;
    public final Object source;

    public LazyViewProvider(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        // Variant 0 expects an OnboardingFragment, and any other a provider returning a number.
        switch (this.variant) {
            case 0: {
                androidx.appcompat.app.AppCompatActivity activity = (OnboardingFragment) source;
                return (TextView) activity.findViewById(R.id.tvSubTitle);
            }
            default:
                // Converts the seconds supplied by the wrapped provider to milliseconds.
                return ((Number) ((kotlin.jvm.functions.Function0) source).invoke()).longValue() * 1000L;
        }
    }
}
