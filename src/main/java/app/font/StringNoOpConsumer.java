/*
 * Takes a String argument, rejects null through the parameter check, and otherwise ignores it and
 * returns Unit.
 */
package app.font;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StringNoOpConsumer implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast with ClassCastException before the null check
        // runs.
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
