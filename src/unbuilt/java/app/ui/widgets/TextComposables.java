/*
 * Draws plain and annotated text with a merged style. drawText and drawAnnotatedText follow the
 * same path: fold the arguments into three-bit change flags, decide whether the body runs, resolve
 * the font values, build the final style with mergeTextStyle and pass it to l0.o_2.b or l0.o_2.a.
 * Each then stores a TextLambda or AnnotatedTextLambda in its scope for replays. mergeTextStyle
 * reads LocalContentColor through the composer, so it has to be called during composition, as
 * these two methods do.
 */
package app.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import h1.z0_2;

import i2.g2_2;
import i2.t_2;
import i2.x1_2;

import java.util.Iterator;

import l2.b0_2;
import l2.o_2;

import t2.h_2;

import zj.k_2;

public final class TextComposables {
    /**
     * Here lineHeight comes before fontSize, unlike in drawAnnotatedText; TextLambda keeps this
     * order.
     */
    public static final void drawText(String text, Modifier modifier, g2_2 style, int textAlign, long lineHeight, long fontSize, long letterSpacing, b0_2 fontWeight, long color, o_2 fontFamily, int minLines, int maxLines, int overflow, Composer composer, int changed) {
        androidx.compose.runtime.a_2 composerImpl = composer.i(389445098);
        // Change flags, three bits per parameter.
        int dirty = changed | (composerImpl.I(text) ? 4 : 2) | (composerImpl.I(modifier) ? 32 : 16) | (composerImpl.I(style) ? 256 : 128) | (composerImpl.e(textAlign) ? 2048 : 1024) | (composerImpl.K(lineHeight) ? 16384 : 8192) | 0x490000 | (composerImpl.K(color) ? 67108864 : 33554432) | 0x10000000;
        // 0x36 sets both bits of the two lowest slots without a test; maxLines uses 128/256 and
        // overflow uses 1024/2048.
        int dirty1 = (composerImpl.e(maxLines) ? 256 : 128) | 0x36 | (composerImpl.e(overflow) ? 2048 : 1024);
        b0_2 resolvedFontWeight;
        o_2 resolvedFontFamily;
        // s receives bit 0 of dirty and whether any masked slot differs from 306783378 or 1170;
        // the body runs only when s returns true.
        if (composerImpl.s(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x493) != 1170)) {
            composerImpl.s0();
            int maskedDirty;
            // When bit 0 of changed is set and Z() returns false, E is called and the passed font
            // values are kept.
            if ((changed & 1) != 0 && !composerImpl.Z()) {
                composerImpl.E();
                maskedDirty = dirty & 0x8e00ffff;
                resolvedFontWeight = fontWeight;
                resolvedFontFamily = fontFamily;
            } else {
                // On this path fontSize, letterSpacing, fontWeight and fontFamily are replaced
                // with the style's span-style values, and minLines with 1, so mergeTextStyle
                // receives the style's own values for these.
                x1_2 spanStyle = style.a;
                fontSize = spanStyle.b;
                letterSpacing = spanStyle.h;
                resolvedFontWeight = spanStyle.c;
                resolvedFontFamily = spanStyle.f;
                maskedDirty = dirty & 0x8e00ffff;
                minLines = 1;
            }
            composerImpl.S();
            // Flag example: overflow's 1024/2048 in dirty1 shift by 3 to 8192/16384 inside 0xe000,
            // and maxLines's 128/256 shift by 12 to 0x80000/0x100000 inside 0x380000. &0x7e keeps
            // only the text and modifier slots of dirty, and 0xc00000 is always added.
            l0.o_2.b(text, modifier, mergeTextStyle(style, textAlign, fontSize, color, resolvedFontWeight, resolvedFontFamily, lineHeight, letterSpacing, composerImpl), overflow, false, maxLines, minLines, composerImpl,
                    maskedDirty & 0x7e | dirty1 << 3 & 0xe000 | dirty1 << 12 & 0x380000 | 0xc00000);
        } else {
            // The font values stay as passed, so the stored lambda still receives them.
            composerImpl.E();
            resolvedFontWeight = fontWeight;
            resolvedFontFamily = fontFamily;
        }
        // Runs on both branches; the lambda gets the resolved weight, family, size, spacing and
        // minLines, so a replay passes these in place of the caller's originals.
        androidx.compose.runtime.c_2 scope = composerImpl.T();
        if (scope != null) {
            scope.d = new TextLambda(text, modifier, style, textAlign, lineHeight, fontSize, letterSpacing, resolvedFontWeight, color, resolvedFontFamily, minLines, maxLines, overflow, changed);
        }
    }

    /**
     * Follows the same steps as drawText but takes i2.b_2 text and calls l0.o_2.a with one extra
     * null argument; here fontSize and letterSpacing come before color and lineHeight.
     */
    public static final void drawAnnotatedText(i2.b_2 text, Modifier modifier, g2_2 style, int textAlign, long fontSize, long letterSpacing, b0_2 fontWeight, long color, long lineHeight, o_2 fontFamily, int minLines, int maxLines, int overflow, Composer composer, int changed) {
        androidx.compose.runtime.a_2 composerImpl = composer.i(-973058382);
        // Change flags, three bits per parameter.
        int firstFlags = changed | (composerImpl.I(text) ? 4 : 2) | (composerImpl.I(modifier) ? 32 : 16) | (composerImpl.I(style) ? 256 : 128);
        // fontSize, letterSpacing and fontWeight get untested low bits from 0x92000, and
        // fontFamily gets its bit from 0x10000000; color uses 4194304/8388608 and lineHeight uses
        // 33554432/67108864.
        int dirty = firstFlags | (composerImpl.e(textAlign) ? 2048 : 1024) | 0x92000 | (composerImpl.K(color) ? 8388608 : 4194304) | (composerImpl.K(lineHeight) ? 67108864 : 33554432) | 0x10000000;
        int dirty1 = (composerImpl.e(maxLines) ? 256 : 128) | 0x36 | (composerImpl.e(overflow) ? 2048 : 1024);
        b0_2 resolvedFontWeight;
        o_2 resolvedFontFamily;
        if (composerImpl.s(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x493) != 1170)) {
            composerImpl.s0();
            int maskedDirty;
            // Uses the same rule as drawText: the passed font values survive only when bit 0 of
            // changed is set and Z() returns false; otherwise the style's values and minLines 1
            // replace them.
            if ((changed & 1) != 0 && !composerImpl.Z()) {
                composerImpl.E();
                resolvedFontWeight = fontWeight;
                maskedDirty = dirty & 0x8fc01fff;
                resolvedFontFamily = fontFamily;
            } else {
                x1_2 spanStyle = style.a;
                fontSize = spanStyle.b;
                letterSpacing = spanStyle.h;
                resolvedFontWeight = spanStyle.c;
                resolvedFontFamily = spanStyle.f;
                maskedDirty = dirty & 0x8fc01fff;
                minLines = 1;
            }
            composerImpl.S();
            // The flags passed down use the same layout as in drawText's call.
            l0.o_2.a(text, modifier, mergeTextStyle(style, textAlign, fontSize, color, resolvedFontWeight, resolvedFontFamily, lineHeight, letterSpacing, composerImpl), overflow, false, maxLines, minLines, null, composerImpl,
                    maskedDirty & 0x7e | dirty1 << 3 & 0xe000 | dirty1 << 12 & 0x380000 | 0xc00000);
        } else {
            composerImpl.E();
            resolvedFontWeight = fontWeight;
            resolvedFontFamily = fontFamily;
        }
        androidx.compose.runtime.c_2 scope = composerImpl.T();
        if (scope != null) {
            scope.d = new AnnotatedTextLambda(text, modifier, style, textAlign, fontSize, letterSpacing, resolvedFontWeight, color, lineHeight, resolvedFontFamily, minLines, maxLines, overflow, changed);
        }
    }

    // Takes for each attribute the first specified value: the given one, then the content color (color only), then the style's own.
    public static final g2_2 mergeTextStyle(g2_2 textStyle, int textAlign, long fontSize, long color, b0_2 fontWeight, o_2 fontFamily, long lineHeight, long letterSpacing, Composer composer) {
        k_2.e(textStyle, "$this$mergeThemed");
        x1_2 spanStyle = textStyle.a;
        t_2 paragraphStyle = textStyle.b;
        // Color candidates in priority order are the color argument, the current LocalContentColor
        // read through composer.m, and then the style's color from textStyle.a(); any candidate
        // equal to 16L is skipped. For example, a color of 16L under a provided content color
        // yields the content color even when the style has its own color.
        z0_2[] colors = new z0_2[3];
        long styleColor = textStyle.a();
        long localColor = ((z0_2) composer.m(CompositionLocals.LocalContentColor)).a;
        colors[0] = new z0_2(color);
        colors[1] = new z0_2(localColor);
        colors[2] = new z0_2(styleColor);
        Iterator colorIterator = ga.b_2.k(colors).iterator();
        // match is set only by the letter-spacing loop and stays null when neither spacing passes.
        Object match = null;
        Object nextColor;
        while (true) {
            if (!colorIterator.hasNext()) {
                nextColor = null;
                break;
            }
            nextColor = colorIterator.next();
            if (((z0_2) nextColor).a != 16L) {
                break;
            }
        }
        z0_2 firstColor = (z0_2) nextColor;
        // If all three colors are 16L, the result falls back to z0_2.h.
        long mergedColor = firstColor != null ? firstColor.a : z0_2.h;
        // The textAlign argument is used unless it is Integer.MIN_VALUE, in which case the
        // paragraph style's a is used; if both are MIN_VALUE, the result stays MIN_VALUE.
        h_2[] aligns = new h_2[2];
        aligns[0] = new h_2(textAlign);
        int styleAlign = paragraphStyle.a;
        aligns[1] = new h_2(styleAlign);
        Iterator alignIterator = ga.b_2.k(aligns).iterator();
        Object nextAlign;
        while (true) {
            if (!alignIterator.hasNext()) {
                nextAlign = null;
                break;
            }
            nextAlign = alignIterator.next();
            if (((h_2) nextAlign).a != Integer.MIN_VALUE) {
                break;
            }
        }
        h_2 firstAlign = (h_2) nextAlign;
        int mergedAlign = firstAlign != null ? firstAlign.a : Integer.MIN_VALUE;
        // A size with none of the bits in 0xff00000000L set is skipped, so the span style's size
        // is used instead, with u2.o_2.c as the fallback when both are skipped. Line height and
        // letter spacing below use the same test and fallback, with paragraphStyle.c and
        // spanStyle.h as their second choices.
        u2.o_2[] fontSizes = new u2.o_2[2];
        fontSizes[0] = new u2.o_2(fontSize);
        long styleFontSize = spanStyle.b;
        fontSizes[1] = new u2.o_2(styleFontSize);
        Iterator fontSizeIterator = ga.b_2.k(fontSizes).iterator();
        Object nextFontSize;
        while (true) {
            if (!fontSizeIterator.hasNext()) {
                nextFontSize = null;
                break;
            }
            nextFontSize = fontSizeIterator.next();
            if ((((u2.o_2) nextFontSize).a & 0xff00000000L) != 0L) {
                break;
            }
        }
        u2.o_2 firstFontSize = (u2.o_2) nextFontSize;
        long mergedFontSize = firstFontSize != null ? firstFontSize.a : u2.o_2.c;
        u2.o_2[] lineHeights = new u2.o_2[2];
        lineHeights[0] = new u2.o_2(lineHeight);
        long styleLineHeight = paragraphStyle.c;
        lineHeights[1] = new u2.o_2(styleLineHeight);
        Iterator lineHeightIterator = ga.b_2.k(lineHeights).iterator();
        Object nextLineHeight;
        while (true) {
            if (!lineHeightIterator.hasNext()) {
                nextLineHeight = null;
                break;
            }
            nextLineHeight = lineHeightIterator.next();
            if ((((u2.o_2) nextLineHeight).a & 0xff00000000L) != 0L) {
                break;
            }
        }
        u2.o_2 firstLineHeight = (u2.o_2) nextLineHeight;
        long mergedLineHeight = firstLineHeight != null ? firstLineHeight.a : u2.o_2.c;
        u2.o_2[] letterSpacings = new u2.o_2[2];
        letterSpacings[0] = new u2.o_2(letterSpacing);
        long styleLetterSpacing = spanStyle.h;
        letterSpacings[1] = new u2.o_2(styleLetterSpacing);
        Iterator letterSpacingIterator = ga.b_2.k(letterSpacings).iterator();
        while (letterSpacingIterator.hasNext()) {
            Object candidate = letterSpacingIterator.next();
            if ((((u2.o_2) candidate).a & 0xff00000000L) != 0L) {
                match = candidate;
                break;
            }
        }
        u2.o_2 firstLetterSpacing = (u2.o_2) match;
        // fontWeight and fontFamily pass through unmerged, so on the draw methods' else paths they
        // are the style's own values; the remaining arguments to g2_2.c are fixed.
        return g2_2.c(textStyle, mergedColor, mergedFontSize, fontWeight, null, null, fontFamily, firstLetterSpacing != null ? firstLetterSpacing.a : u2.o_2.c, null, 0L, null, null, mergedAlign, 0, mergedLineHeight, 16613208);
    }
}
