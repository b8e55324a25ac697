/*
 * Deferred lookup that returns the fragment's old-price TextView (tvPriceOld), found by id when
 * invoked rather than when constructed.
 */
package app.onboarding;

import android.widget.TextView;

import com.daldato.screengrabber8.R;

public final class PriceOldViewProvider implements kotlin.jvm.functions.Function0<Object> {
    public final OnboardingFragment owner;

    public PriceOldViewProvider(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        return (TextView) this.owner.findViewById(R.id.tvPriceOld);
    }
}
