/*
 * Factory that builds a new RateCountManager from the view model's configuration and preferences
 * each time it is invoked.
 */
package app.ratebar;

import kotlin.jvm.functions.Function0;

public final class RateCountManagerFactory implements Function0 {
    public final RateBarViewModel viewModel;

    public RateCountManagerFactory(RateBarViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        RateBarViewModel viewModel = this.viewModel;

        // Each construction may seed the stored count if the key is missing.
        return new RateCountManager(viewModel.configuration, viewModel.preferences);
    }
}
