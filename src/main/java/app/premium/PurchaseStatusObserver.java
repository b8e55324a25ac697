/*
 * Coroutine body that combines a purchase flag with the review bypass into one boolean. invoke
 * takes the flag as its first argument and the continuation as its third. It builds a fresh
 * instance holding the flag, then runs it straight away. The result is true when the purchase flag
 * is set or ReviewBypassState reports an active bypass.
 */
package app.premium;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.telriro.premiumhelper.PremiumHelper$observePurchaseStatus$1", f = "PremiumHelper.kt", l = {}, m = "invokeSuspend")
public final class PurchaseStatusObserver extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public boolean purchased;

    @Override
    public final Object invoke(Object obj1, Object obj2, Object obj3) {
        ((Boolean) obj2).booleanValue();
        // A new instance per call keeps the purchased field from being shared between concurrent
        // invocations.
        PurchaseStatusObserver observer = new PurchaseStatusObserver(3, (Continuation) obj3);
        observer.purchased = ((Boolean)obj1).booleanValue();
        return observer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean wasPurchased = purchased;
        CoroutineSingletons maybeIntrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming result carries a failure.
        ResultKt.throwOnFailure(obj);
        // For example, purchased false with an active bypass yields true, while false and no
        // reviewer key yields false.
        return wasPurchased || ReviewBypassState.isBypassActive();
    }

    public PurchaseStatusObserver(int i, Continuation continuation) {
        super(i, continuation);
    }
}
