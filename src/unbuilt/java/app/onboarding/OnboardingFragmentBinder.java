package app.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FragmentOnboarding1Binding;
import app.pages.OnboardingPageFragment;

import com.daldato.screengrabber8.R;

import jj.i0_2;

public final class OnboardingFragmentBinder implements yj.a_2 {
    // Selects which of the merged providers runs.
    public final int variant;
    public final Object source;

    public OnboardingFragmentBinder(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object source = this.source;
        // Variant 0 needs an OnboardingFragment and runs when LegalLinkSpan gets the privacy link;
        // any other variant binds an OnboardingPageFragment's page.
        switch (variant) {
            case 0: {
                OnboardingFragment onboardingFragment = (OnboardingFragment) source;
                int fragmentId = OnboardingFragment.fragmentId;
                com.telriro.premiumhelper.b_2.O.getClass();
                com.telriro.premiumhelper.b_2.a_2.a().i(onboardingFragment);
                return i0_2.a;
            }
            default: {
                View viewInflate = ((OnboardingPageFragment) source).getLayoutInflater().inflate(R.layout.fragment_onboarding_1, null, false);
                AppCompatImageView imageView = (AppCompatImageView) c8.c_2.g(R.id.appCompatImageView, viewInflate);
                // Id of the required view that is reported when it is missing.
                int missingId = R.id.btnContinue;
                TextView textView = (TextView) c8.c_2.g(R.id.btnContinue, viewInflate);
                // Required views are checked in order: continue button, subtitle, title, welcome.
                // missingId tracks the one being checked, so the error names the first absent
                // view.
                if (textView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) c8.c_2.g(R.id.constraintLayout2, viewInflate);
                    LinearLayout dotLayout = (LinearLayout) c8.c_2.g(R.id.dotLayout, viewInflate);
                    LinearLayout linearLayout = (LinearLayout) c8.c_2.g(R.id.linearLayout, viewInflate);
                    missingId = R.id.tvSubtitle;
                    if (((TextView) c8.c_2.g(R.id.tvSubtitle, viewInflate)) != null) {
                        missingId = R.id.tvTitle;
                        if (((TextView) c8.c_2.g(R.id.tvTitle, viewInflate)) != null) {
                            missingId = R.id.tvWelcome;
                            if (((TextView) c8.c_2.g(R.id.tvWelcome, viewInflate)) != null) {
                                // Only the root and the continue button are kept in the binding.
                                return new FragmentOnboarding1Binding(viewInflate, textView);
                            }
                        }
                    }
                }
                // Reached when any required view is null; missingId still holds that view's id.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            }
        }
    }
}
