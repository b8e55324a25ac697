package app.onboarding;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Serves the callback chosen by kind. Kind 0 maps loaded offers into UI state for a
 * PremiumViewModel.
 */
public final class ViewModelAction implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final ViewModel viewModel;

    public ViewModelAction(ViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind must match the view model's type, or the cast below throws ClassCastException.
        switch (this.kind) {
            default: {
                PremiumViewModel viewModel = (PremiumViewModel) this.viewModel;
                List offers = (List) arg;
                return viewModel.offerUiMapper.buildOfferUi(offers, viewModel.isOneTimeOfferAvailable(), viewModel.startLikeProScreen);
            }
        }
    }
}
