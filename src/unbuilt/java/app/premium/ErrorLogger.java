/*
 * Casts the argument to Throwable and passes it to c on the object from the helper's e. Any other
 * argument type throws ClassCastException.
 */
package app.premium;

public final class ErrorLogger implements yj.l_2 {
    public final com.telriro.premiumhelper.PremiumHelper helper;

    public ErrorLogger(com.telriro.premiumhelper.PremiumHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object obj) {
        helper.e().c((Throwable) obj);
        return jj.i0_2.a;
    }
}
