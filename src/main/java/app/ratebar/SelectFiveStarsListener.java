/*
 * Click handler for five stars: it lights all stars, hides the feedback button, and shows and
 * enables the rate button.
 */
package app.ratebar;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SelectFiveStarsListener implements View.OnClickListener {
    public final RateBarDialog dialog;

    public SelectFiveStarsListener(RateBarDialog rateBarDialog) {
        this.dialog = rateBarDialog;
    }

    @Override
    public final void onClick(View view) {
        MutableStateFlow uiState = dialog.getController().uiState;
        Object value;
        // Retry until the new state is set atomically.
        while (true) {
            value = uiState.getValue();
            // compareAndSet fails if another update changed the state after the read; the loop
            // then rebuilds from the newer value, so that change is not overwritten.
            if (uiState.compareAndSet(value, RateUiState.withSelection((RateUiState) value, true, true, true, true, false,
                    true, true))) {
                return;
            }
        }
    }
}
