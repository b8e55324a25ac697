package app.onboarding;

import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class PriceCurrentViewProvider implements kotlin.jvm.functions.Function0<Object> {
    // Selects which provider runs.
    public final int variant;
    public final Object source;

    public PriceCurrentViewProvider(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Variant 0 needs an OnboardingFragment; a wrong source type fails the cast.
        switch (this.variant) {
            default: {
                androidx.appcompat.app.AppCompatActivity activity = (OnboardingFragment) this.source;
                return (TextView) activity.findViewById(R.id.tvPriceCurrent);
            }
        }
    }
}
