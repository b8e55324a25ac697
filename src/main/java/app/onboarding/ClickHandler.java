package app.onboarding;

import android.view.KeyEvent;
import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    // Selects which click handler runs.
    public final int variant;
    public final KeyEvent.Callback target;

    public ClickHandler(KeyEvent.Callback callback, int variant) {
        this.variant = variant;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 expects an OnboardingFragment target, and the cast fails for anything else.
        switch (this.variant) {
            case 0:
                OnboardingFragment onboardingFragment = (OnboardingFragment) this.target;
                onboardingFragment.getViewModel().screenState.close();
                return;
        }
    }
}
