/*
 * Resumable state for the helper's initAnalytics suspend function. startTime, appVersion and
 * savedString keep values across its suspension points. On resume, invokeSuspend stores the
 * result, sets the top bit of state to mark a resume, and re-enters PremiumHelper.a with this same
 * object.
 */
package app.premium;

@pj.e_2(c = "com.telriro.premiumhelper.PremiumHelper", f = "PremiumHelper.kt", l = {451, 456, 470}, m = "initAnalytics")
public final class InitAnalyticsContinuation extends pj.c_2 {
    public long startTime;
    public Object result;
    public int state;
    public final com.telriro.premiumhelper.PremiumHelper helper;
    public String appVersion;
    public String savedString;

    public InitAnalyticsContinuation(com.telriro.premiumhelper.PremiumHelper helper, pj.c_2 continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return com.telriro.premiumhelper.PremiumHelper.a(this.helper, this);
    }
}
