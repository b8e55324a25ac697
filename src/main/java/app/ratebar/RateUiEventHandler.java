/*
 * Coroutine body the dialog runs for each RateBarEvent it receives, turning events into UI side
 * effects. A finished flow goes to the dialog's review callback, a Play Store request launches the
 * store task in the activity's lifecycle scope, and a support request clicks the negative button
 * and then emails support. create makes a copy per event, and invoke runs that copy to completion
 * without suspending.
 */
package app.ratebar;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.daldato.screengrabber8.R;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.support.ContactSupportManager;

import app.review.OpenPlayStoreTask;
import app.review.PlayStoreRater;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.telriro.premiumhelper.ui.rate.RateBarDialog$handleUiEvents$1", f = "RateBarDialog.kt", l = {}, m = "invokeSuspend")
public final class RateUiEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create on the copy that handles one event; it stays null on the instance built by the
    // constructor.
    public Object event;

    public final View view;

    public final RateBarDialog dialog;

    public RateUiEventHandler(RateBarDialog rateBarDialog, View view, Continuation<? super RateUiEventHandler> continuation) {
        // Arity 2: the event and the continuation.
        super(2, (Continuation) continuation);
        this.dialog = rateBarDialog;
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per event keeps concurrent invocations from sharing the event field.
        RateUiEventHandler rateUiEventHandler = new RateUiEventHandler(this.dialog, this.view, (Continuation) continuation);
        rateUiEventHandler.event = obj;
        return (Continuation) rateUiEventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts obj to RateBarEvent, so any other value throws ClassCastException. The body never
        // suspends, so the result is always Unit.
        return ((RateUiEventHandler) (Object) create((RateBarEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        RateBarEvent rateBarEvent = (RateBarEvent) this.event;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        if (rateBarEvent instanceof RateBarEvent.FlowCompletedEvent) {
            RateBarViewModel.ReviewUiCallback reviewUiCallback = this.dialog.reviewCallback;
            // With no callback set, the result is dropped.
            if (reviewUiCallback != null) {
                reviewUiCallback.onReviewUiShown(((RateBarEvent.FlowCompletedEvent) rateBarEvent).rateUi);
            }
        } else if (rateBarEvent instanceof RateBarEvent.SendToGooglePlayEvent) {
            PlayStoreRater playStoreRater = PremiumHelper.Companion.getInstance().playStoreRater;
            // requireActivity throws IllegalStateException if the dialog is not attached to an
            // activity.
            FragmentActivity activity = this.dialog.requireActivity();

            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            // Throws NullPointerException if playStoreRater is null.
            playStoreRater.getClass();
            // Launched in the activity's lifecycle scope, so the store task can outlive this
            // dialog but is cancelled with the activity.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenPlayStoreTask(playStoreRater, activity, null));
        } else if (rateBarEvent instanceof RateBarEvent.SendToSupportEvent) {
            Context context = this.dialog.getContext();

            // The support email is sent only when the dialog's context is an AppCompatActivity.
            // Otherwise the event only clicks the negative button.
            AppCompatActivity baseActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;

            View negativeButton = this.view.findViewById(R.id.rate_dialog_negative_button);

            // The button may be missing from this view; then only the email step can run.
            if (negativeButton != null) {
                // The click runs the negative button's own listener before any email is sent.
                negativeButton.performClick();
            }
            if (baseActivity != null) {
                ContactSupportManager supportContact = PremiumHelper.Companion.getInstance().supportContact;
                RateBarEvent.SendToSupportEvent event = (RateBarEvent.SendToSupportEvent) rateBarEvent;
                supportContact.sendEmail(baseActivity, event.supportEmail, event.supportVipEmail);
            }

        } else {
            // Reached for any RateBarEvent subclass without a branch above.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
