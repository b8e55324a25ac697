/*
 * Holds the arguments of one PagerIndicatorKt.drawDots call and repeats that call with the same
 * values each time it is invoked with a Composer.
 */
package app.font;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawDotsLambda implements Function2 {
    public final long inactiveColor;
    public final long activeColor;
    public final float spacing;
    public final i0.d1_2 pagerState;
    public final float activeScale;
    public final float size;
    public final int count;
    public final Modifier modifier;

    /**
     * The trailing int is dropped.
     */
    public DrawDotsLambda(i0.d1_2 pagerState, int count, long activeColor, long inactiveColor, float spacing, float size, float activeScale, Modifier modifier, int changed) {
        // Each argument is stored as given; the changed flags have no field, so invoke cannot pass
        // them on.
        this.pagerState = pagerState;
        this.count = count;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.spacing = spacing;
        this.size = size;
        this.activeScale = activeScale;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The first argument must be a Composer and the second a Number, or a ClassCastException
        // is thrown before drawDots runs.
        Composer composer2 = (Composer) composer;
        ((Number) changedFlags).intValue();
        // Fields go to drawDots positionally in constructor order. The flags are always n(1),
        // never the caller's.
        PagerIndicatorKt.drawDots(this.pagerState, this.count, this.activeColor, this.inactiveColor, this.spacing, this.size, this.activeScale, this.modifier, composer2, hl.y_2.n(1));
        return Unit.INSTANCE;
    }
}
