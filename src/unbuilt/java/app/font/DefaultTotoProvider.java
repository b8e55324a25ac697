/*
 * Creates a new b_2 constructed with 1 on each invoke; ClickButtonHost's cache is built from it.
 */
package app.font;

import kotlin.jvm.functions.Function0;

public final class DefaultTotoProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new com.telriro.premiumhelper.toto.b_2(1);
    }
}
