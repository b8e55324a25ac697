/*
 * A suspend lambda of arity two, written out by hand: invoke builds a fresh copy through create
 * and runs its body once with Unit. The body has no suspension point, so it finishes in its first
 * step and returns Unit.
 */
package app.review;

import android.app.Activity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine that the rate dialog launches in the activity's lifecycle scope: it opens this
 * app's page on Google Play through the PlayStoreRater.
 */
public final class OpenPlayStoreTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayStoreRater playStoreRater;

    public final Activity activity;

    public OpenPlayStoreTask(PlayStoreRater playStoreRater, Activity activity, Continuation<? super OpenPlayStoreTask> continuation) {
        super(2, (Continuation) continuation);
        this.playStoreRater = playStoreRater;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance with the same rater and activity, holding the caller's
        // continuation.
        return (Continuation) new OpenPlayStoreTask(this.playStoreRater, this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenPlayStoreTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed incoming result is rethrown here, before the store is opened.
        ResultKt.throwOnFailure(obj);
        this.playStoreRater.openPlayStore(this.activity);
        return Unit.INSTANCE;
    }
}
