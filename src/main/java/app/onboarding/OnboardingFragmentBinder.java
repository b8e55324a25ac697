/*
 * Deferred provider whose variant selects one of two behaviors. Variant 0 treats the source as an
 * OnboardingFragment, asks PremiumHelper to show the privacy policy and returns Unit. Any other
 * variant inflates the first onboarding page layout with the inflater of the source
 * OnboardingPageFragment. It then returns a FragmentOnboarding1Binding, or throws with the name of
 * the first required view it could not find.
 */
package app.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.FragmentOnboarding1Binding;
import app.pages.OnboardingPageFragment;

import com.daldato.screengrabber8.R;

import kotlin.Unit;

public final class OnboardingFragmentBinder implements kotlin.jvm.functions.Function0<Object> {
    // Selects which provider runs.
    public final int variant;
    public final Object source;

    public OnboardingFragmentBinder(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        switch (this.variant) {
            case 0: {
                OnboardingFragment onboardingFragment = (OnboardingFragment) source;
                com.telriro.premiumhelper.PremiumHelper.getInstance().showPrivacyPolicy(onboardingFragment);
                return Unit.INSTANCE;
            }
            default: {
                // Inflated with a null parent and attachToParent false, so the view is not placed
                // into any hierarchy here.
                View viewInflate = ((OnboardingPageFragment) source).getLayoutInflater().inflate(R.layout.fragment_onboarding_1, null, false);
                AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, R.id.appCompatImageView);
                // Id of the required view that is reported when it is missing.
                int missingId = R.id.btnContinue;
                TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.btnContinue);
                if (textView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, R.id.constraintLayout2);
                    LinearLayout dotLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.dotLayout);
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.linearLayout);
                    missingId = R.id.tvSubtitle;
                    if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.tvSubtitle)) != null) {
                        missingId = R.id.tvTitle;
                        if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.tvTitle)) != null) {
                            missingId = R.id.tvWelcome;
                            if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.tvWelcome)) != null) {
                                // Only the inflated root and the continue button are passed to the
                                // binding.
                                return new FragmentOnboarding1Binding(viewInflate, textView);
                            }
                        }
                    }
                }
                // getResourceName turns the id into its full resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            }
        }
    }
}
