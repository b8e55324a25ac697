package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapDefaultContent implements Function2 {
    public final int $$default;
    public final Map map;
    public final Modifier modifier;

    /**
     * Only defaults is kept, as $$default. changed is dropped.
     */
    public MapDefaultContent(int changed, int defaults, Modifier modifier, Map map) {
        this.map = map;
        this.modifier = modifier;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // $$default, the mask of defaulted arguments, goes into the last argument. The flags slot
        // always receives n(1), not the caller's flags.
        RemoteComponentKt.renderComponent(this.map, this.modifier, composer2, hl.y_2.n(1), this.$$default);
        return Unit.INSTANCE;
    }
}
