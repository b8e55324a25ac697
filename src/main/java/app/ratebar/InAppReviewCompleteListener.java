/*
 * Handles the result of a review-info request. On success it records that the in-app review was
 * shown, launches the review flow, and passes the start time to a ReviewFlowCompleteListener,
 * which reports the outcome later. If the request failed, or if no activity can show the flow, it
 * reports NONE to the callback straight away. Each path leaves the callback with one pending or
 * immediate report.
 */
package app.ratebar;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.telriro.premiumhelper.PremiumHelper;

import app.analytics.EventTracker;
import app.premium.Analytics;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class InAppReviewCompleteListener implements OnCompleteListener {
    public final ReviewManager reviewManager;

    public final RateBarViewModel.ReviewUiCallback callback;

    public final Activity activity;

    public final RateBarViewModel viewModel;

    public InAppReviewCompleteListener(ReviewManager reviewManager, Activity activity, RateBarViewModel.ReviewUiCallback callback, RateBarViewModel viewModel) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "response");
        if (task.isSuccessful()) {
            // Analytics are logged before the flow is launched, so a successful request is counted
            // even if the launch then throws.
            PremiumHelper.Companion.getInstance().analytics.oneTimeEvents.track("First_rate_in_app_review_shown", kotlin.collections.MapsKt.emptyMap());
            Analytics analytics = PremiumHelper.Companion.getInstance().analytics;
            Analytics.RateUsType rateUsType = Analytics.RateUsType.IN_APP_REVIEW;
            // Throws NullPointerException here if analytics is null, before anything is logged.
            analytics.getClass();

            Intrinsics.checkNotNullParameter(rateUsType, "type");
            // Logs Rate_us_shown with one parameter, type, taken from the rate type.
            EventTracker.logEvent(analytics.tracker, "Rate_us_shown", androidx.core.os.BundleKt.bundleOf(new Pair<>("type", rateUsType.getValue())), 4);
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // Taken just before the launch so the flow listener can measure how long the review UI
            // stayed up.
            long currentTimeMillis = System.currentTimeMillis();
            try {
                Task<Void> reviewFlow = this.reviewManager.launchReviewFlow(this.activity, reviewInfo);
                Intrinsics.checkNotNullExpressionValue(reviewFlow, "launchReviewFlow(...)");
                reviewFlow.addOnCompleteListener(new ReviewFlowCompleteListener(currentTimeMillis, this.callback, this.viewModel));
                return;
            } catch (ActivityNotFoundException e) {
                android.util.Log.e("PremiumHelper", "launchReviewFlow", e);
                this.callback.onReviewUiShown(RateBarViewModel.ReviewUiShown.NONE);
                return;
            }
        }
        // A failed review-info request reports NONE and skips all analytics.
        this.callback.onReviewUiShown(RateBarViewModel.ReviewUiShown.NONE);
    }
}
