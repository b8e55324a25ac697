/*
 * Holds fourteen text style attributes in final fields, any of which may be null, and gives the
 * class value equality. equals compares every field with Intrinsics.areEqual. hashCode folds every
 * field with a multiplier of 31, mostly from each wrapper's raw a value. toString prints every
 * field by name.
 */
package app.font;

import h1.x1_2;
import h1.z0_2;
import kotlin.jvm.internal.Intrinsics;

public final class TextStyleParams {
    public final z0_2 background;
    public final t2.a_2 baselineShift;
    public final z0_2 color;
    /**
     * The only attribute stored as a plain String rather than as a style wrapper.
     */
    public final String fontFamily;
    public final u2.o_2 fontSize;
    public final l2.x_2 fontStyle;
    public final l2.y_2 fontSynthesis;
    public final l2.b0_2 fontWeight;
    public final u2.o_2 letterSpacing;
    public final u2.o_2 lineHeight;
    public final x1_2 shadow;
    public final t2.h_2 textAlign;
    public final t2.i_2 textDecoration;
    public final t2.j textDirection;

    /**
     * The parameter order differs from the field declaration order, and several parameters share a
     * type. fontSize, letterSpacing and lineHeight are all u2.o_2, and color and background are
     * both z0_2, so swapping two of them still compiles and silently changes the style.
     */
    public TextStyleParams(z0_2 color2, u2.o_2 fontSize2, l2.b0_2 fontWeight2, l2.x_2 fontStyle2, l2.y_2 fontSynthesis2, u2.o_2 letterSpacing2, t2.a_2 baselineShift, z0_2 background2, t2.i_2 textDecoration2, x1_2 shadow2, t2.h_2 textAlign2, t2.j textDirection2, u2.o_2 lineHeight2, String str) {
        this.color = color2;
        this.fontSize = fontSize2;
        this.fontWeight = fontWeight2;
        this.fontStyle = fontStyle2;
        this.fontSynthesis = fontSynthesis2;
        this.letterSpacing = letterSpacing2;
        this.baselineShift = baselineShift;
        this.background = background2;
        this.textDecoration = textDecoration2;
        this.shadow = shadow2;
        this.textAlign = textAlign2;
        this.textDirection = textDirection2;
        this.lineHeight = lineHeight2;
        this.fontFamily = str;
    }

    /**
     * The accessors return the stored references as they are, without copying or converting them.
     */
    public final z0_2 getBackground() {
        return this.background;
    }

    public final t2.a_2 getBaselineShift() {
        return this.baselineShift;
    }

    public final z0_2 getColor() {
        return this.color;
    }

    public final String getFontFamily() {
        return this.fontFamily;
    }

    public final u2.o_2 getFontSize() {
        return this.fontSize;
    }

    public final l2.x_2 getFontStyle() {
        return this.fontStyle;
    }

    public final l2.y_2 getFontSynthesis() {
        return this.fontSynthesis;
    }

    public final l2.b0_2 getFontWeight() {
        return this.fontWeight;
    }

    public final u2.o_2 getLetterSpacing() {
        return this.letterSpacing;
    }

    public final u2.o_2 getLineHeight() {
        return this.lineHeight;
    }

    public final x1_2 getShadow() {
        return this.shadow;
    }

    public final t2.h_2 getTextAlign() {
        return this.textAlign;
    }

    public final t2.i_2 getTextDecoration() {
        return this.textDecoration;
    }

    public final t2.j getTextDirection() {
        return this.textDirection;
    }

    public final boolean equals(Object obj) {
        // An identity match returns true at once; null or any other type then fails the instanceof
        // test.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStyleParams)) {
            return false;
        }
        TextStyleParams textStyleParams = (TextStyleParams) obj;
        // Fields are compared in constructor order, and areEqual treats two nulls as equal.
        return Intrinsics.areEqual(this.color, textStyleParams.color) && Intrinsics.areEqual(this.fontSize, textStyleParams.fontSize) && Intrinsics.areEqual(this.fontWeight, textStyleParams.fontWeight) && Intrinsics.areEqual(this.fontStyle, textStyleParams.fontStyle) && Intrinsics.areEqual(this.fontSynthesis, textStyleParams.fontSynthesis) && Intrinsics.areEqual(this.letterSpacing, textStyleParams.letterSpacing) && Intrinsics.areEqual(this.baselineShift, textStyleParams.baselineShift) && Intrinsics.areEqual(this.background, textStyleParams.background) && Intrinsics.areEqual(this.textDecoration, textStyleParams.textDecoration) && Intrinsics.areEqual(this.shadow, textStyleParams.shadow) && Intrinsics.areEqual(this.textAlign, textStyleParams.textAlign) && Intrinsics.areEqual(this.textDirection, textStyleParams.textDirection) && Intrinsics.areEqual(this.lineHeight, textStyleParams.lineHeight) && Intrinsics.areEqual(this.fontFamily, textStyleParams.fontFamily);
    }

    public final int hashCode() {
        z0_2 color2 = this.color;
        // i ends up holding fontFamily's hash, and stays 0 when fontFamily is null.
        int i = 0;
        // Each step adds one field's hash, using 0 for null, and multiplies the running total by
        // 31. Long fields go through Long.hashCode, which XORs the high and low 32 bits.
        int hashCode = (color2 != null ? Long.hashCode(color2.a) : 0) * 31;
        u2.o_2 fontSize2 = this.fontSize;
        int hashCode2 = (hashCode + (fontSize2 != null ? Long.hashCode(fontSize2.a) : 0)) * 31;
        l2.b0_2 fontWeight2 = this.fontWeight;
        // fontWeight adds its int a directly, without a hashCode call; textDecoration does the
        // same further down.
        int hashCode3 = (hashCode2 + (fontWeight2 != null ? fontWeight2.a : 0)) * 31;
        l2.x_2 fontStyle2 = this.fontStyle;
        int hashCode4 = (hashCode3 + (fontStyle2 != null ? Integer.hashCode(fontStyle2.a) : 0)) * 31;
        l2.y_2 fontSynthesis2 = this.fontSynthesis;
        int hashCode5 = (hashCode4 + (fontSynthesis2 != null ? Integer.hashCode(fontSynthesis2.a) : 0)) * 31;
        u2.o_2 letterSpacing2 = this.letterSpacing;
        int hashCode6 = (hashCode5 + (letterSpacing2 != null ? Long.hashCode(letterSpacing2.a) : 0)) * 31;
        t2.a_2 baselineShift2 = this.baselineShift;
        // baselineShift is the only field hashed from a float, through Float.hashCode.
        int hashCode7 = (hashCode6 + (baselineShift2 != null ? Float.hashCode(baselineShift2.a) : 0)) * 31;
        z0_2 background2 = this.background;
        int hashCode8 = (hashCode7 + (background2 != null ? Long.hashCode(background2.a) : 0)) * 31;
        t2.i_2 textDecoration2 = this.textDecoration;
        int hashCode9 = (hashCode8 + (textDecoration2 != null ? textDecoration2.a : 0)) * 31;
        x1_2 shadow2 = this.shadow;
        // shadow is the only wrapper hashed through its own hashCode rather than a raw field.
        int hashCode10 = (hashCode9 + (shadow2 != null ? shadow2.hashCode() : 0)) * 31;
        t2.h_2 textAlign2 = this.textAlign;
        int hashCode11 = (hashCode10 + (textAlign2 != null ? Integer.hashCode(textAlign2.a) : 0)) * 31;
        t2.j textDirection2 = this.textDirection;
        int hashCode12 = (hashCode11 + (textDirection2 != null ? Integer.hashCode(textDirection2.a) : 0)) * 31;
        u2.o_2 lineHeight2 = this.lineHeight;
        int hashCode13 = (hashCode12 + (lineHeight2 != null ? Long.hashCode(lineHeight2.a) : 0)) * 31;
        String str = this.fontFamily;
        // fontFamily is added last with no trailing multiplication. For example, an instance with
        // only fontFamily set to "A" keeps 0 through every earlier step and hashes to
        // "A".hashCode(), which is 65.
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode13 + i;
    }

    public final String toString() {
        // Fields appear in constructor order, and a null field prints as "null" through string
        // concatenation.
        return "TextStyleParams(color=" + this.color + ", fontSize=" + this.fontSize + ", fontWeight=" + this.fontWeight + ", fontStyle=" + this.fontStyle + ", fontSynthesis=" + this.fontSynthesis + ", letterSpacing=" + this.letterSpacing + ", baselineShift=" + this.baselineShift + ", background=" + this.background + ", textDecoration=" + this.textDecoration + ", shadow=" + this.shadow + ", textAlign=" + this.textAlign + ", textDirection=" + this.textDirection + ", lineHeight=" + this.lineHeight + ", fontFamily=" + this.fontFamily + ")";
    }
}
