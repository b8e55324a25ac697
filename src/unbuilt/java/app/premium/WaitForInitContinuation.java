package app.premium;

/**
 * Resumable state for the helper's waitForInitComplete suspend function, with startTime kept
 * across suspension. invokeSuspend records the result, sets the top bit of state to mark a resume,
 * and re-enters the helper's k with this object.
 */
@pj.e_2(c = "com.telriro.premiumhelper.PremiumHelper", f = "PremiumHelper.kt", l = 603, m = "waitForInitComplete")
public final class WaitForInitContinuation extends pj.c_2 {
    public long startTime;
    public Object result;
    public int state;
    public final com.telriro.premiumhelper.PremiumHelper helper;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.helper.k(this);
    }

    public WaitForInitContinuation(com.telriro.premiumhelper.PremiumHelper helper, pj.c_2 continuation) {
        super(continuation);
        this.helper = helper;
    }
}
