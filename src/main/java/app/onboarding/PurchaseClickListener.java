/*
 * Click listener that starts a purchase from the onboarding screen. It reads the screen state from
 * the fragment's view model and passes the first offer and the fragment to purchase.
 */
package app.onboarding;

import android.view.View;

import app.offers.Offer;
import app.screen.PremiumScreenDelegate;

import kotlin.collections.CollectionsKt;

public final class PurchaseClickListener implements View.OnClickListener {
    public final OnboardingFragment owner;

    public PurchaseClickListener(OnboardingFragment onboardingFragment) {
        this.owner = onboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingFragment owner = this.owner;
        PremiumViewModel viewModel = owner.getViewModel();
        PremiumScreenDelegate<PremiumUiSuccessState> state = viewModel.screenState;
        // Starts the purchase of the first available offer, if any.
        Offer offer = CollectionsKt.firstOrNull(state.offers);
        // An empty offer list makes the click do nothing.
        if (offer == null) {
            return;
        }
        state.purchase(offer, owner);
    }
}
