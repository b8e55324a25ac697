package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextOverflowContent implements Function2 {
    public final long backgroundValue;
    public final long colorValue;
    public final float fontSize;
    public final i0.d1_2 fontWeight;
    public final float letterSpacing;
    public final float lineHeight;
    public final int maxLines;
    public final Modifier modifier;

    /**
     * The trailing int is dropped. Arguments land in fields by position, so the first, an i0.d1_2,
     * goes into fontWeight.
     */
    public TextOverflowContent(i0.d1_2 state, int i3, long j, long j2, float f, float f2, float f3, Modifier modifier, int i4) {
        this.fontWeight = state;
        this.maxLines = i3;
        this.colorValue = j;
        this.backgroundValue = j2;
        this.fontSize = f;
        this.lineHeight = f2;
        this.letterSpacing = f3;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // Fields go to drawDots positionally in constructor order. The flags are always n(1),
        // never the caller's.
        PagerIndicatorKt.drawDots(this.fontWeight, this.maxLines, this.colorValue, this.backgroundValue, this.fontSize, this.lineHeight, this.letterSpacing, this.modifier, composer2, hl.y_2.n(1));
        return Unit.INSTANCE;
    }
}
