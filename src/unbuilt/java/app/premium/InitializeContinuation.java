package app.premium;

/**
 * Resumable state for the helper's initialize suspend function. invokeSuspend saves the result,
 * sets the top bit of state to mark a resume, and passes this object back to PremiumHelper.c,
 * which can then continue after its last suspension.
 */
@pj.e_2(c = "com.telriro.premiumhelper.PremiumHelper", f = "PremiumHelper.kt", l = {313, 325, 334, 345}, m = "initialize")
public final class InitializeContinuation extends pj.c_2 {
    public Object result;
    public int state;
    public final com.telriro.premiumhelper.PremiumHelper helper;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.telriro.premiumhelper.PremiumHelper.c(this.helper, this);
    }

    public InitializeContinuation(com.telriro.premiumhelper.PremiumHelper helper, pj.c_2 continuation) {
        super(continuation);
        this.helper = helper;
    }
}
