/*
 * Click handler for one star: only star 1 stays lit, the feedback button shows, and the rate
 * button is hidden and disabled.
 */
package app.ratebar;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SelectOneStarListener implements View.OnClickListener {
    public final RateBarDialog dialog;

    public SelectOneStarListener(RateBarDialog rateBarDialog) {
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
            if (uiState.compareAndSet(value, RateUiState.withSelection((RateUiState) value, false, false, false, false,
                    true, false, false))) {
                return;
            }
        }
    }
}
