package app.premium;

@pj.e_2(c = "com.telriro.premiumhelper.PremiumHelper$observePurchaseStatus$1", f = "PremiumHelper.kt", l = {}, m = "invokeSuspend")
public final class PurchaseStatusObserver extends pj.i_2 implements yj.q_2 {

    public boolean purchased;

    // The second argument is only cast. The result depends on the first flag and the bypass state.
    @Override
    public final Object e(Object obj1, Object obj2, Object obj3) {
        ((Boolean) obj2).booleanValue();
        PurchaseStatusObserver observer = new PurchaseStatusObserver(3, (nj.e_2) obj3);
        observer.purchased = ((Boolean)obj1).booleanValue();
        return observer.invokeSuspend(jj.i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean wasPurchased = purchased;
        oj.a_2 maybeIntrinsic = oj.a_2.COROUTINE_SUSPENDED;
        jj.t_2.b(obj);
        // A real purchase or an active review bypass both count as premium. isBypassActive may
        // also reset the bypass flag.
        return wasPurchased || ReviewBypassState.isBypassActive();
    }

    public PurchaseStatusObserver(int i, nj.e_2 continuation) {
        super(i, continuation);
    }
}
