/*
 * Returns the call-to-action TextView (btnCta) from the context it was built with when invoked,
 * deferring the lookup until call time. Every variant takes the same default branch, which casts
 * the context to OnboardingFragment.
 */
package app.onboarding;

import android.content.Context;
import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class CtaViewProvider implements kotlin.jvm.functions.Function0<Object> {
    // Selects which provider runs.
    public final int variant;
    public final Context context;

    public CtaViewProvider(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Variant 0 needs an OnboardingFragment passed as the context.
        switch (this.variant) {
            default: {
                androidx.appcompat.app.AppCompatActivity activity = (OnboardingFragment) this.context;
                return (TextView) activity.findViewById(R.id.btnCta);
            }
        }
    }
}
