package app.onboarding;

import android.view.KeyEvent;
import android.view.View;

import app.debugoverlay.DebugModeDialog;
import app.debugoverlay.ServiceCategory;

public final class ClickHandler implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int variant;
    public final KeyEvent.Callback target;

    public ClickHandler(KeyEvent.Callback callback, int variant) {
        this.variant = variant;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 expects an OnboardingFragment target; any other value expects a
        // DebugModeDialog, and the cast fails for anything else.
        switch (this.variant) {
            case 0:
                OnboardingFragment onboardingFragment = (OnboardingFragment) this.target;
                int fragmentId = OnboardingFragment.fragmentId;
                ig.g_2.c(onboardingFragment.getViewModel().screenState, true, 2);
                return;
            default:
                DebugModeDialog debugModeDialog = (DebugModeDialog) this.target;
                // The filter is reapplied only on a switch to network, so repeated clicks do
                // nothing.
                if (debugModeDialog.filterType != ServiceCategory.NETWORK) {
                    debugModeDialog.filterType = ServiceCategory.NETWORK;
                    debugModeDialog.applyFilter();
                    return;
                }
                return;
        }
    }
}
