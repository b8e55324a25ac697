/*
 * Keeps the arguments of one drawClickable call so that the call can be repeated. drawClickable
 * creates an instance after every run and assigns it to its scope's field d. invoke hands the
 * stored arguments back to drawClickable along with the composer it receives. The fields are final
 * and set only in the constructor, so a replay always uses the values of the run that created it.
 */
package app.ui.widgets;

import a0.z0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import d0.j;

import f0.c0_2;

import h1.y1_2;

import hl.y_2;

import jj.i0_2;

import yj.p_2;

// Restarts drawClickable when its scope recomposes.
public final class ClickableSurfaceLambda implements p_2 {
    /**
     * Fields follow drawClickable's parameter order exactly, ending with content, the slot that
     * drawClickable wraps in a ContentLambda.
     */
    public final yj.a_2 onClick;
    public final boolean enabled;
    public final y1_2 shape;
    public final long backgroundColor;
    public final long contentColor;
    public final c0_2 padding;
    public final long borderColor;
    public final float borderWidth;
    public final Modifier modifier;
    public final z0_2 indication;
    public final j interactionSource;
    public final f0.b_2.d_2 horizontalArrangement;
    public final a1.d_2.b_2 verticalAlignment;
    public final w0.e_2 content;

    /**
     * Unlike the text lambdas, every value here is the caller's own, because drawClickable
     * resolves nothing before storing them.
     */
    public ClickableSurfaceLambda(yj.a_2 onClick, boolean enabled, y1_2 shape, long backgroundColor, long contentColor, c0_2 padding, long borderColor, float borderWidth, Modifier modifier, z0_2 indication, j interactionSource, f0.b_2.d_2 horizontalArrangement, a1.d_2.b_2 verticalAlignment, w0.e_2 content, int changed) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.padding = padding;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.modifier = modifier;
        this.indication = indication;
        this.interactionSource = interactionSource;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        yj.a_2 onClick = this.onClick;
        boolean enabled = this.enabled;
        y1_2 shape = this.shape;
        long backgroundColor = this.backgroundColor;
        long contentColor = this.contentColor;
        c0_2 padding = this.padding;
        long borderColor = this.borderColor;
        float borderWidth = this.borderWidth;
        Modifier modifier = this.modifier;
        z0_2 indication = this.indication;
        j interactionSource = this.interactionSource;
        f0.b_2.d_2 horizontalArrangement = this.horizontalArrangement;
        a1.d_2.b_2 verticalAlignment = this.verticalAlignment;
        w0.e_2 content = this.content;
        ClickableSurface.drawClickable(onClick, enabled, shape, backgroundColor, contentColor, padding, borderColor, borderWidth, modifier, indication, interactionSource, horizontalArrangement, verticalAlignment, content, composer, y_2.n(1));
        return i0_2.a;
    }
}
