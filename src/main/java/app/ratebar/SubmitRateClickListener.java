/*
 * Handles the feedback button. Unless the controller skips feedback, it asks the dialog to contact
 * support, logs the rating, and stores a positive or negative result. In every case it then closes
 * the dialog.
 */
package app.ratebar;

import android.view.View;

import com.telriro.premiumhelper.PremiumHelper;

import app.analytics.EventTracker;

public final class SubmitRateClickListener implements View.OnClickListener {
    public final RateBarDialog dialog;

    public SubmitRateClickListener(RateBarDialog rateBarDialog) {
        this.dialog = rateBarDialog;
    }

    @Override
    public final void onClick(View view) {
        RateBarDialog rateBarDialog = dialog;
        RateBarController controller = rateBarDialog.getController();
        // With skipFeedback set, the click only dismisses; no event, log entry or result is
        // recorded.
        if (!controller.skipFeedback) {
            // tryEmit does not suspend, and its result is not checked, so if the event is not
            // accepted no support email is started while the logging still runs.
            controller.events.tryEmit(new RateBarEvent.SendToSupportEvent(controller.supportEmail, controller.supportVipEmail));
            int rating = controller.getSelectedRating();
            controller.logRateAction(rating, "rate");
            // Strictly above 4: rating 4 saves negative, while rating 5 saves positive and also
            // logs Rate_us_positive.
            if (rating > 4) {
                PremiumHelper.Companion.getInstance().rateResult.save("positive");
                EventTracker.logEvent(PremiumHelper.Companion.getInstance().analytics.tracker, "Rate_us_positive", null, 6);
            } else {
                PremiumHelper.Companion.getInstance().rateResult.save("negative");
            }
            PremiumHelper.Companion.getInstance().analytics.oneTimeEvents.track("First_rate_review_done", kotlin.collections.MapsKt.emptyMap());
        }
        rateBarDialog.dismissAllowingStateLoss();
    }
}
