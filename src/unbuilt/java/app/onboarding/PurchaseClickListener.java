package app.onboarding;

import android.view.View;

import mg.j0_2;

/**
 * Buys only the first offer in the screen state's list.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final OnboardingFragment owner;

    public PurchaseClickListener(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        int fragmentId = OnboardingFragment.fragmentId;
        OnboardingFragment owner = this.owner;
        PremiumViewModel viewModel = owner.getViewModel();
        viewModel.getClass();
        ig.g_2 state = viewModel.screenState;
        // Starts the purchase of the first available offer, if any.
        j0_2 offer = (j0_2) kj.u_2.J(state.o);
        // With no offer loaded, the click is ignored.
        if (offer == null) {
            return;
        }
        // The owning fragment goes along with the offer.
        state.d(offer, owner);
    }
}
