/*
 * Holds a map, a modifier and changed flags so that MapRow.renderRow can be called again with
 * them. The composer's incoming flags are ignored, and changed | 1 is passed through n instead.
 */
package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkedMapContentC implements Function2 {
    public final LinkedHashMap map;
    public final int changed;
    public final Modifier modifier;

    public LinkedMapContentC(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // OR-ing 1 sets bit 0, so changed 16 becomes 17 and changed 17 stays 17.
        MapRow.renderRow(this.map, this.modifier, composer2, hl.y_2.n(this.changed | 1));
        return Unit.INSTANCE;
    }
}
