package app.onboarding;

import jj.i0_2;

/**
 * Loading step that yields the config values naming the SKUs to fetch for this screen.
 */
@pj.e_2(c = "com.telriro.premium.base.PremiumViewModel$1", f = "PremiumViewModel.kt", l = {}, m = "invokeSuspend")
public final class PremiumViewModelInitCoroutine extends pj.i_2 implements yj.l_2 {

    public final PremiumViewModel viewModel;

    public PremiumViewModelInitCoroutine(PremiumViewModel vm, nj.e_2<? super PremiumViewModelInitCoroutine> cn) {
        super(1, (nj.e_2) cn);
        this.viewModel = vm;
    }

    @Override
    public final nj.e_2<i0_2> create(nj.e_2<?> cont) {
        return (nj.e_2<i0_2>) (nj.e_2) new PremiumViewModelInitCoroutine(this.viewModel, (nj.e_2) cont);
    }

    @Override
    public final Object invoke(Object o) {
        return ((PremiumViewModelInitCoroutine) (Object) create((nj.e_2) o)).invokeSuspend(i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        oj.a_2 coroutineSuspended = oj.a_2.COROUTINE_SUSPENDED;
        jj.t_2.b(o);
        PremiumViewModel viewModel = this.viewModel;
        // Finishes without suspending. The result reflects the flag and screen type at the moment
        // it runs.
        return viewModel.offerUiMapper.getConfigValues(viewModel.isFlagEnabled(), viewModel.startLikeProScreen);
    }
}
