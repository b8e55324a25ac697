/*
 * Deferred provider whose variant selects one of two behaviors. Variant 0 casts the owner to
 * OnboardingFragment and returns its close button. Any other variant inflates the onboarding
 * activity layout with the OnboardingActivity's inflater and wraps the root and its pager in an
 * ActivityOnboardingBinding.
 */
package app.onboarding;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ActivityOnboardingBinding;

import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.onboarding.OnboardingActivity;

public final class OnboardingBindingProvider implements yj.a_2 {
    // Selects which of the merged providers runs.
    public final int variant;
    public final i.e_2 owner;

    public OnboardingBindingProvider(i.e_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                i.e_2 activity = (OnboardingFragment) owner;
                return activity.findViewById(R.id.btnClose);
            }
            default: {
                Activity activity = (OnboardingActivity) owner;
                View viewInflate = activity.getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);
                // The pager is the only required view; when the lookup returns null, the exception
                // names it.
                ViewPager2 viewPager2 = (ViewPager2) c8.c_2.g(R.id.pager, viewInflate);
                if (viewPager2 != null) {
                    // The inflated root is cast to ConstraintLayout, so the layout root must be
                    // one.
                    return new ActivityOnboardingBinding((ConstraintLayout) viewInflate, viewPager2);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(R.id.pager)));
            }
        }
    }
}
