/*
 * Adapts the content slot for drawClickable, which wraps it with w0.f_2.b and runs it under
 * LocalContentColor.
 */
package app.ui.widgets;

import androidx.compose.runtime.Composer;

import f0.m0_2;

import jj.i0_2;

import yj.p_2;

// Content slot of drawClickable, invoked inside the row scope.
public final class ContentLambda implements p_2 {
    public final w0.e_2 content;

    public ContentLambda(w0.e_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Example: changed 2 has bit 0 clear and (2 & 3) == 2, so s receives false. Content
        // receives m0_2.a and flags 0 only when s returns true; otherwise E is called.
        if (composer.s(changed & 1, (changed & 3) != 2)) {
            Integer integer = 0;
            this.content.e(m0_2.a, composer, integer);
        } else {
            composer.E();
        }
        return i0_2.a;
    }
}
