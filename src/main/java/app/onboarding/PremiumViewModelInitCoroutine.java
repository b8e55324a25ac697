/*
 * Supplies the configuration-reading step of the premium screen's load. It takes only a
 * continuation, runs without suspending, and returns the one or two sku values for the current
 * screen type and one-time availability.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.telriro.premium.base.PremiumViewModel$1", f = "PremiumViewModel.kt", l = {}, m = "invokeSuspend")
public final class PremiumViewModelInitCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final PremiumViewModel viewModel;

    public PremiumViewModelInitCoroutine(PremiumViewModel vm, Continuation<? super PremiumViewModelInitCoroutine> cn) {
        super(1, (Continuation) cn);
        this.viewModel = vm;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> cont) {
        return (Continuation<Unit>) (Continuation) new PremiumViewModelInitCoroutine(this.viewModel, (Continuation) cont);
    }

    @Override
    public final Object invoke(Object o) {
        // Each invoke first builds a fresh instance bound to the caller's continuation, then runs
        // it to completion.
        return ((PremiumViewModelInitCoroutine) (Object) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        PremiumViewModel viewModel = this.viewModel;
        // Finishes without suspending. The result reflects the offer and screen type at the moment
        // it runs.
        return viewModel.offerUiMapper.getConfigValues(viewModel.isOneTimeOfferAvailable(), viewModel.startLikeProScreen);
    }
}
