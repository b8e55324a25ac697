/*
 * Review UI callback that ignores every result and only rejects a null argument.
 */
package app.ratebar;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyReviewUiCallback implements RateBarViewModel.ReviewUiCallback {
    @Override
    public void onReviewUiShown(RateBarViewModel.ReviewUiShown reviewUiShown) {
        Intrinsics.checkNotNullParameter(reviewUiShown, "reviewUiShown");
    }
}
