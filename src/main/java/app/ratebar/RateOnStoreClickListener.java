/*
 * Handles the rate button for a high rating. It asks the dialog to open the Play Store, records a
 * positive result and analytics events, marks the controller as sent to the store, and then closes
 * the dialog.
 */
package app.ratebar;

import android.view.View;

import com.telriro.premiumhelper.PremiumHelper;

import app.analytics.EventTracker;

public final class RateOnStoreClickListener implements View.OnClickListener {
    public final RateBarDialog dialog;

    public RateOnStoreClickListener(RateBarDialog rateBarDialog) {
        this.dialog = rateBarDialog;
    }

    @Override
    public final void onClick(View view) {
        RateBarDialog rateBarDialog = dialog;
        RateBarController controller = rateBarDialog.getController();
        // tryEmit does not suspend, and its result is not checked, so if the event is not accepted
        // the store is not opened while the rest still runs.
        controller.events.tryEmit(new RateBarEvent.SendToGooglePlayEvent());
        PremiumHelper.Companion.getInstance().rateResult.save("positive");
        controller.logRateAction(controller.getSelectedRating(), "rate");
        EventTracker.logEvent(PremiumHelper.Companion.getInstance().analytics.tracker, "Rate_us_positive", null, 6);
        PremiumHelper.Companion.getInstance().analytics.oneTimeEvents.track("First_rate_review_done", kotlin.collections.MapsKt.emptyMap());
        controller.sentToGooglePlay = true;
        rateBarDialog.dismissAllowingStateLoss();
    }
}
