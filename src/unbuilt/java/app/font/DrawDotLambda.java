/*
 * Holds the arguments of one pager-indicator dot and, when invoked with a Composer, calls
 * PagerIndicatorKt.drawDot again with them. The fields are final and set only by the constructor,
 * so every invocation draws the same size, colours, scale and selected state.
 */
package app.font;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawDotLambda implements Function2 {
    public final int $$changed;
    public final long inactiveColor;
    public final boolean selected;
    public final long activeColor;
    public final float size;
    public final float scale;

    public DrawDotLambda(float size, boolean selected, long activeColor, long inactiveColor, float scale, int changed) {
        this.size = size;
        this.selected = selected;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.scale = scale;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // The stored $$changed gets its lowest bit set before going through hl.y_2.n.
        PagerIndicatorKt.drawDot(this.size, this.selected, this.activeColor, this.inactiveColor, this.scale, composer2, hl.y_2.n(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
