/*
 * Immutable value holding the premium screen's success data: two price texts, an int CTA button
 * text value and two flags. equals and hashCode cover all five fields and handle null strings the
 * same way, so equal states hash equally. toString prints every field under the label
 * PhPremiumUiSuccess.
 */
package app.onboarding;

import java.util.Objects;

public final class PremiumUiSuccessState {
    public final boolean isOneTimeOfferAvailable;
    public final boolean isStartLikeAPro;
    /**
     * Kept as an int and compared by value in equals.
     */
    public final int ctaButtonText;
    public final String priceText;
    public final String oldPriceText;

    public PremiumUiSuccessState(String priceText, String oldPriceText, boolean isOneTimeOfferAvailable, int ctaButtonText, boolean isStartLikeAPro) {
        this.isOneTimeOfferAvailable = isOneTimeOfferAvailable;
        this.isStartLikeAPro = isStartLikeAPro;
        this.ctaButtonText = ctaButtonText;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PremiumUiSuccessState)) {
            return false;
        }
        PremiumUiSuccessState other = (PremiumUiSuccessState) obj;
        // The primitive fields are compared first and the strings through Objects.equals, so two
        // null texts count as equal.
        if (this.isOneTimeOfferAvailable != other.isOneTimeOfferAvailable || this.isStartLikeAPro != other.isStartLikeAPro || this.ctaButtonText != other.ctaButtonText || !Objects.equals(this.priceText, other.priceText)) {
            return false;
        }
        return Objects.equals(this.oldPriceText, other.oldPriceText);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order with multiplier 31. For example, both flags true gives
        // (1231*31+1231)*31 = 1221152 before the CTA value is added.
        int flagsHash = (Boolean.hashCode(this.isOneTimeOfferAvailable) * 31 + Boolean.hashCode(this.isStartLikeAPro)) * 31;
        int ctaHash = (flagsHash + this.ctaButtonText) * 31;
        String priceText = this.priceText;
        // A null string adds 0, matching equals, which treats two nulls as equal.
        int priceHash = (ctaHash + (priceText == null ? 0 : priceText.hashCode())) * 31;
        String oldPriceText = this.oldPriceText;
        return priceHash + (oldPriceText != null ? oldPriceText.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PhPremiumUiSuccess(isOneTimeOfferAvailable=");
        sb.append(this.isOneTimeOfferAvailable);
        sb.append(", isStartLikeAPro=");
        sb.append(this.isStartLikeAPro);
        sb.append(", ctaButtonText=");
        sb.append(this.ctaButtonText);
        sb.append(", priceText=");
        sb.append(this.priceText);
        sb.append(", oldPriceText=");
        return sb.append(this.oldPriceText).append(")").toString();
    }
}
