package app.onboarding;

import androidx.lifecycle.w0_2;
import androidx.lifecycle.x0_2;

import com.telriro.premiumhelper.ui.settings.secret.SecretSettingsUpdateCoroutine;
import com.telriro.premiumhelper.ui.settings.secret.SecretSettingsViewModel;

import java.util.List;

import jj.i0_2;

/**
 * Serves two callbacks chosen by kind. Kind 0 maps loaded offers into UI state for a
 * PremiumViewModel. Any other kind launches the secret settings update on a
 * SecretSettingsViewModel.
 */
public final class ViewModelAction implements yj.l_2 {

    public final int kind;
    public final w0_2 viewModel;

    public ViewModelAction(w0_2 viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind must match the view model's type, or the cast below throws ClassCastException.
        switch (this.kind) {
            case 0: {
                PremiumViewModel viewModel = (PremiumViewModel) this.viewModel;
                List offers = (List) arg;
                return viewModel.offerUiMapper.buildOfferUi(offers, viewModel.isFlagEnabled(), viewModel.startLikeProScreen);
            }
            default: {
                SecretSettingsViewModel viewModel = (SecretSettingsViewModel) this.viewModel;
                um.f_2.c(x0_2.a(viewModel), null, null, new SecretSettingsUpdateCoroutine(viewModel, null), 3);
                return i0_2.a;
            }
        }
    }
}
