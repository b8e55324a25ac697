/*
 * Returns null on every invoke after reading GradientBrushesKt.defaultStyle.
 */
package app.font;

import kotlin.jvm.functions.Function0;
import o0.s0_2;

public final class NullValueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        s0_2 defaultStyle = GradientBrushesKt.defaultStyle;
        return null;
    }
}
