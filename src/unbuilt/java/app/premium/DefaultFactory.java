/*
 * Returns a new lh.d_2 instance on every invoke instead of reusing one.
 */
package app.premium;

public final class DefaultFactory implements yj.a_2 {

    @Override
    public final Object invoke() {
        return new lh.d_2();
    }
}
