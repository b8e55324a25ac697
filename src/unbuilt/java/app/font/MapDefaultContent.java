package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapDefaultContent implements Function2 {
    public final int $$changed;
    public final Map map;
    public final Modifier modifier;

    /**
     * Only i3 is kept, as $$changed. i2 is dropped.
     */
    public MapDefaultContent(int i2, int i3, Modifier modifier, Map map2) {
        this.map = map2;
        this.modifier = modifier;
        this.$$changed = i3;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // $$changed goes into the last argument. The flags slot always receives n(1), not the
        // caller's flags.
        RemoteComponentKt.renderComponent(this.map, this.modifier, composer2, hl.y_2.n(1), this.$$changed);
        return Unit.INSTANCE;
    }
}
