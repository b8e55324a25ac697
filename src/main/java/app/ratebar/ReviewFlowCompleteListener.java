/*
 * Runs when the in-app review flow finishes, whether it succeeded or failed. It reports to the
 * callback whether the review UI counts as shown, then increments the stored rate-UI count
 * regardless of that outcome.
 */
package app.ratebar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewFlowCompleteListener implements OnCompleteListener {
    public final RateBarViewModel.ReviewUiCallback callback;
    public final long startTime;
    public final RateBarViewModel viewModel;

    public ReviewFlowCompleteListener(long startTime, RateBarViewModel.ReviewUiCallback callback, RateBarViewModel viewModel) {
        this.startTime = startTime;
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "it");
        // The review counts as shown only if the flow stayed open longer than two seconds.
        RateBarViewModel.ReviewUiShown reviewUiShown = System.currentTimeMillis() - this.startTime > 2000L ? RateBarViewModel.ReviewUiShown.IN_APP_REVIEW : RateBarViewModel.ReviewUiShown.NONE;
        // The callback runs first, so an exception thrown by it skips the count increment.
        callback.onReviewUiShown(reviewUiShown);
        ((RateCountManager) viewModel.rateCountManager.getValue()).incrementRateCount();
    }
}
