/*
 * Holds a map, a modifier and the caller's flags from a first TextStyleParser.renderText call, and
 * on invoke calls renderText again with those values.
 */
package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkedMapContentF implements Function2 {
    public final LinkedHashMap map;
    public final int changed;
    public final Modifier modifier;

    public LinkedMapContentF(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // Bit 0 is OR-ed in before n, so a stored 2 is passed as n(3); the flags handed to invoke
        // are unboxed but not used.
        TextStyleParser.renderText(this.map, this.modifier, composer2, hl.y_2.n(this.changed | 1));
        return Unit.INSTANCE;
    }
}
