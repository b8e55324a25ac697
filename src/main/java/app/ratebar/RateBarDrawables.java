/*
 * Static helpers for the rate dialog's look: a text colour list that dims when disabled, a rounded
 * solid button background, and a ripple background whose colours follow the pressed, enabled and
 * disabled states with fallbacks to a default style. The class also holds small array and
 * comparison helpers.
 */
package app.ratebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.content.ContextCompat;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RateBarDrawables {
    /**
     * Widens an int[] into a new long[] element by element and returns a long[] as the same
     * reference. Any other value, including null, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] iArr = (int[]) serializable;
            long[] jArr = new long[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                jArr[i] = (long) iArr[i];
            }
            return jArr;
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
    }

    public static ColorStateList createTextColorStateList(Context context, int textColor) {
        int contextColor = ContextCompat.getColor(context, textColor);
        // The first matching state wins. Disabled views get the colour with alpha 176 of 255,
        // about 69% opacity, and enabled views get it unchanged; for example, 0xFF2196F3 becomes
        // 0xB02196F3 when disabled.
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}}, new int[]{Color.argb(176, Color.red(contextColor), Color.green(contextColor), Color.blue(contextColor)), contextColor});
    }

    public static GradientDrawable createButtonBackground(Context context, RateBarStyle style) {
        // Uses the system display metrics, so the density is the device's and not the context's
        // configuration.
        Resources system = Resources.getSystem();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 8 dp converted to pixels and truncated to an int; at density 2.75 this gives 22 px.
        gradientDrawable.setCornerRadius((int) (8.0f * system.getDisplayMetrics().density));
        int contextColor = ContextCompat.getColor(context, style.buttonColor);
        gradientDrawable.setColor(contextColor);
        return gradientDrawable;
    }

    /**
     * The normal colour always comes from the default style. The pressed and disabled colours come
     * from style when set and otherwise from the default, which must then supply them or
     * checkNotNull throws.
     */
    public static RippleDrawable createRippleBackground(Context context, RateBarStyle style, RateBarStyle defaultRateBarStyle) {
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(defaultRateBarStyle, "defaultRateBarStyle");
        int colorNormal = ContextCompat.getColor(context, defaultRateBarStyle.buttonColor);
        int colorPressed = 0;
        Integer pressedButtonColor = style.pressedButtonColor;
        if (pressedButtonColor != null) {
            colorPressed = ContextCompat.getColor(context, pressedButtonColor);
        } else {
            Integer num = defaultRateBarStyle.pressedButtonColor;
            Intrinsics.checkNotNull(num);
            colorPressed = ContextCompat.getColor(context, num);
        }
        Integer disabledButtonColor = style.disabledButtonColor;
        Integer disabledColorRes = disabledButtonColor != null ? disabledButtonColor : defaultRateBarStyle.disabledButtonColor;
        Intrinsics.checkNotNull(disabledColorRes);
        int colorDisabled = ContextCompat.getColor(context, disabledColorRes);
        // Order matters: pressed is checked before enabled, and the empty last set matches every
        // remaining state, which is disabled.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_enabled}, new int[0]}, new int[]{colorPressed, colorNormal, colorDisabled});
        GradientDrawable createButtonBackground = createButtonBackground(context, style);
        // The state list sets the ripple colour. With a null mask the ripple is bounded by the
        // content layer, which is filled with the style's own button colour.
        return new RippleDrawable(colorStateList, createButtonBackground, null);
    }

    public static final boolean sameLong(long a, long b) {
        return a == b;
    }

    /**
     * True only when prefix is non-null, no longer than line, and equal to line's first bytes, so
     * an empty prefix matches any line. A null line throws NullPointerException.
     */
    public static boolean startsWithBytes(byte[] line, byte[] prefix) {
        if (prefix != null && line.length >= prefix.length) {
            for (int i = 0; i < prefix.length; i++) {
                if (line[i] != prefix[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
