package app.premium;

public final class ValueBProperty extends zj.s_2 {
    public ValueBProperty(Object obj, Class cls, String str, String str2, int i) {
        super( obj,  cls,  str,  str2,  i);
    }

    @Override
    public final Object get() {
        // Casts the bound object to e_2 on every get, so a wrong type fails here.
        return ((e_2) b).b;
    }
}
