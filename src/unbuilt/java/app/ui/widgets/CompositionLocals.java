/*
 * Declares two composition locals: LocalContentColor, which drawClickable provides and
 * mergeTextStyle reads, and LocalDefault, built from an ai.b_2 factory.
 */
package app.ui.widgets;

import h1.z0_2;

import o0.s0_2;

public final class CompositionLocals {
    public static final s0_2 LocalContentColor = new s0_2<>(UnspecifiedColorFactory.INSTANCE);
    public static final s0_2 LocalDefault;

    // Default value of LocalContentColor: an unspecified color.
    public static final class UnspecifiedColorFactory implements yj.a_2 {
        public static final UnspecifiedColorFactory INSTANCE = new UnspecifiedColorFactory();

        @Override
        public final Object invoke() {
            // Each call boxes the value in a fresh z0_2.
            long unspecified = z0_2.h;
            return new z0_2(unspecified);
        }
    }

    static {
        ai.b_2 factory = new ai.b_2(1);
        LocalDefault = new s0_2<>(factory);
    }
}
