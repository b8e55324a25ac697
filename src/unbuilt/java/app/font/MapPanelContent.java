/*
 * Captures the layout state, map, modifier, click handler and changed flags of a
 * RemoteComponentKt.renderLayout call, and makes that call again when invoked with a composer. The
 * incoming flags are ignored, and changed | 1 is passed through n instead.
 */
package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapPanelContent implements Function2 {
    public final int changed;
    public final Map map;
    public final Modifier modifier;
    public final Function1 onClick;
    public final LayoutWithVariables state;

    public MapPanelContent(LayoutWithVariables layoutWithVariables, Map map, Modifier modifier, Function1 onClick, int changed) {
        this.state = layoutWithVariables;
        this.map = map;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // Bit 0 is forced on, so changed 0 becomes 1 and changed 6 becomes 7.
        RemoteComponentKt.renderLayout(this.state, this.map, this.modifier, this.onClick, composer2, hl.y_2.n(this.changed | 1));
        return Unit.INSTANCE;
    }
}
