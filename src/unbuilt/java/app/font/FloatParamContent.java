package app.font;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart body for PagerIndicatorKt.drawDot. $$changed holds the caller's flags from the first
 * call.
 */
public final class FloatParamContent implements Function2 {
    public final int $$changed;
    public final long backgroundValue;
    public final boolean bold;
    public final long colorValue;
    public final float fontSize;
    public final float letterSpacing;

    public FloatParamContent(float f, boolean z, long j, long j2, float f2, int i2) {
        this.fontSize = f;
        this.bold = z;
        this.colorValue = j;
        this.backgroundValue = j2;
        this.letterSpacing = f2;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // Fields go to drawDot in constructor order. Bit 0 is set on $$changed before n, so 2
        // becomes n(3).
        PagerIndicatorKt.drawDot(this.fontSize, this.bold, this.colorValue, this.backgroundValue, this.letterSpacing, composer2, hl.y_2.n(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
