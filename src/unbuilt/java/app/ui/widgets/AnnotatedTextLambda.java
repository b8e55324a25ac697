/*
 * Holds the arguments of one TextComposables.drawAnnotatedText call so that the call can be
 * repeated. drawAnnotatedText builds an instance at the end of every run and stores it in its
 * scope's field d. invoke then replays the stored values with the composer it is handed. The
 * fields are set once in the constructor and never change, so each replay uses the values from the
 * run that created it.
 */
package app.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import hl.y_2;

import i2.g2_2;

import jj.i0_2;

import l2.b0_2;
import l2.o_2;

import yj.p_2;

// Restarts drawAnnotatedText when its scope recomposes.
public final class AnnotatedTextLambda implements p_2 {
    /**
     * Stored in drawAnnotatedText's parameter order, where fontSize and letterSpacing come before
     * color and lineHeight; TextLambda uses a different order, so the two classes are not
     * interchangeable.
     */
    public final i2.b_2 text;
    public final Modifier modifier;
    public final g2_2 style;
    public final int textAlign;
    public final long fontSize;
    public final long letterSpacing;
    public final b0_2 fontWeight;
    public final long color;
    public final long lineHeight;
    public final o_2 fontFamily;
    public final int minLines;
    public final int maxLines;
    public final int overflow;

    /**
     * fontWeight, fontFamily, fontSize, letterSpacing and minLines arrive as drawAnnotatedText
     * resolved them: on its else path they are the style's own values, with minLines set to 1.
     */
    public AnnotatedTextLambda(i2.b_2 text, Modifier modifier, g2_2 style, int textAlign, long fontSize, long letterSpacing, b0_2 fontWeight, long color, long lineHeight, o_2 fontFamily, int minLines, int maxLines, int overflow, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.textAlign = textAlign;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.fontWeight = fontWeight;
        this.color = color;
        this.lineHeight = lineHeight;
        this.fontFamily = fontFamily;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.overflow = overflow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        i2.b_2 text = this.text;
        Modifier modifier = this.modifier;
        g2_2 style = this.style;
        int textAlign = this.textAlign;
        long fontSize = this.fontSize;
        long letterSpacing = this.letterSpacing;
        b0_2 fontWeight = this.fontWeight;
        long color = this.color;
        long lineHeight = this.lineHeight;
        o_2 fontFamily = this.fontFamily;
        int minLines = this.minLines;
        int maxLines = this.maxLines;
        TextComposables.drawAnnotatedText(text, modifier, style, textAlign, fontSize, letterSpacing, fontWeight, color, lineHeight, fontFamily, minLines, maxLines, this.overflow, composer, y_2.n(1));
        return i0_2.a;
    }
}
