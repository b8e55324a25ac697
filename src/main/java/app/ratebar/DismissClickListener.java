/*
 * Click handler that closes the rate dialog, allowing state loss so it can still close after the
 * host has saved its state.
 */
package app.ratebar;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final RateBarDialog dialog;

    public DismissClickListener(RateBarDialog rateBarDialog) {
        this.dialog = rateBarDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
