/*
 * Immutable set of colour settings for the rate dialog. Only buttonColor is a primitive; the rest
 * may be null. RateBarDrawables resolves the button, pressed and disabled values as colour
 * resources and falls back to a default style for pressed and disabled when they are unset.
 * Equality, hashing and the text form all cover all six fields.
 */
package app.ratebar;

public final class RateBarStyle {
    public final Integer backgroundColor;
    public final Integer buttonTextColor;
    public final int buttonColor;
    public final Integer disabledButtonColor;
    public final Integer pressedButtonColor;
    public final Integer textColor;

    public RateBarStyle(int buttonColor, Integer disabledButtonColor, Integer pressedButtonColor, Integer backgroundColor, Integer textColor, Integer buttonTextColor) {
        this.buttonColor = buttonColor;
        this.disabledButtonColor = disabledButtonColor;
        this.pressedButtonColor = pressedButtonColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.buttonTextColor = buttonTextColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RateBarStyle)) {
            return false;
        }
        RateBarStyle rateBarDialogStyle = (RateBarStyle) other;
        if (this.buttonColor != rateBarDialogStyle.buttonColor) {
            return false;
        }
        // areEqual treats two nulls as equal, so unset optional colours match each other.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.disabledButtonColor, rateBarDialogStyle.disabledButtonColor)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.pressedButtonColor, rateBarDialogStyle.pressedButtonColor)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundColor, rateBarDialogStyle.backgroundColor)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.textColor, rateBarDialogStyle.textColor)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.buttonTextColor, rateBarDialogStyle.buttonTextColor);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as hash times 31 plus the next field, with null counted as 0.
        // For example, buttonColor 5 with all others null gives 5*31^5 = 143145755.
        int hashCode = Integer.hashCode(this.buttonColor) * 31;
        Integer num = this.disabledButtonColor;
        int i = 0;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.pressedButtonColor;
        int hashCode3 = (hashCode2 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.backgroundColor;
        int hashCode4 = (hashCode3 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.textColor;
        int hashCode5 = (hashCode4 + (num4 == null ? 0 : num4.hashCode())) * 31;
        Integer num5 = this.buttonTextColor;
        if (num5 != null) {
            i = num5.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        // The label text is RateBarDialogStyle, not the class name.
        return "RateBarDialogStyle(buttonColor=" + this.buttonColor + ", disabledButtonColor=" + this.disabledButtonColor + ", pressedButtonColor=" + this.pressedButtonColor + ", backgroundColor=" + this.backgroundColor + ", textColor=" + this.textColor + ", buttonTextColor=" + this.buttonTextColor + ')';
    }
}
