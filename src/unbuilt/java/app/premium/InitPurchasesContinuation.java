package app.premium;

/**
 * Resumable state for the helper's initPurchases suspend function. invokeSuspend keeps the
 * incoming result, sets the top bit of state to mark a resume, and calls PremiumHelper.b again
 * with this object so it continues where it stopped.
 */
@pj.e_2(c = "com.telriro.premiumhelper.PremiumHelper", f = "PremiumHelper.kt", l = 423, m = "initPurchases")
public final class InitPurchasesContinuation extends pj.c_2 {
    public Object result;
    public int state;
    public final com.telriro.premiumhelper.PremiumHelper helper;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.telriro.premiumhelper.PremiumHelper.b(this.helper, this);
    }

    public InitPurchasesContinuation(com.telriro.premiumhelper.PremiumHelper helper, pj.c_2 continuation) {
        super(continuation);
        this.helper = helper;
    }
}
