/*
 * Builds a new y0_2 from m2_2.a and a kn.b_2 for Object's class with an empty kn.d_2 array, on
 * each invoke.
 */
package app.font;

import kotlin.jvm.functions.Function0;
import on.m2_2;
import on.y0_2;

public final class ObjectTypeFactoryA implements Function0 {
    @Override
    public final Object invoke() {
        return new y0_2<>(m2_2.a, new kn.b_2<>(zj.d0_2.a.b(Object.class), new kn.d_2[0]));
    }
}
