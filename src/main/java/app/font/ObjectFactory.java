/*
 * Returns a new, distinct plain Object on every invoke.
 */
package app.font;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Object();
    }
}
