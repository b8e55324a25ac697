/*
 * Passes the held text to onClick when invoked, and returns Unit either way.
 */
package app.font;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NullableClickAction implements Function0 {
    public final String text;
    public final Function1 onClick;

    public NullableClickAction(String text, Function1 onClick) {
        this.text = text;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        String str = this.text;
        // A null text skips the handler entirely, so onClick is never called with null.
        if (str != null) {
            this.onClick.invoke(str);
        }
        return Unit.INSTANCE;
    }
}
