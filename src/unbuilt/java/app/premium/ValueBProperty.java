/*
 * get casts the inherited b to e_2 and returns its b field. Any other receiver type throws
 * ClassCastException.
 */
package app.premium;

public final class ValueBProperty extends zj.s_2 {
    public ValueBProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final Object get() {
        return ((e_2) b).b;
    }
}
