/*
 * Adapts a Kotlin function to the review UI callback interface, passing each non-null result to it
 * unchanged.
 */
package app.ratebar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaReviewUiCallback implements RateBarViewModel.ReviewUiCallback {
    public final Function1<RateBarViewModel.ReviewUiShown, Unit> callback;

    public LambdaReviewUiCallback(Function1<? super RateBarViewModel.ReviewUiShown, Unit> callback) {
        // The cast only narrows the generic type; the function is only ever invoked with a
        // ReviewUiShown here.
        this.callback = (Function1<RateBarViewModel.ReviewUiShown, Unit>) callback;
    }

    @Override
    public void onReviewUiShown(RateBarViewModel.ReviewUiShown reviewUiShown) {
        Intrinsics.checkNotNullParameter(reviewUiShown, "reviewUiShown");
        this.callback.invoke(reviewUiShown);
    }
}
