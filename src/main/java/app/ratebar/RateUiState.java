/*
 * Immutable snapshot of the rate dialog: which of the five stars are lit, whether the feedback and
 * rate buttons show, the feedback button's text resource, and whether the rate button is enabled.
 * The star listeners build a new snapshot with withSelection and swap it into the controller's
 * state flow. A state flow compares values by equality, so an identical snapshot is not emitted
 * again.
 */
package app.ratebar;

public final class RateUiState {
    public final boolean feedbackButtonShow;
    public final int feedbackButtonTextRes;
    public final boolean rateButtonEnabled;
    public final boolean rateButtonShow;
    public final boolean star1Selected;
    public final boolean star2Selected;
    public final boolean star3Selected;
    public final boolean star4Selected;
    public final boolean star5Selected;

    public RateUiState(boolean star1Selected, boolean star2Selected, boolean star3Selected, boolean star4Selected, boolean star5Selected, boolean feedbackButtonShow, int feedbackButtonTextRes, boolean rateButtonShow, boolean rateButtonEnabled) {
        this.star1Selected = star1Selected;
        this.star2Selected = star2Selected;
        this.star3Selected = star3Selected;
        this.star4Selected = star4Selected;
        this.star5Selected = star5Selected;
        this.feedbackButtonShow = feedbackButtonShow;
        this.feedbackButtonTextRes = feedbackButtonTextRes;
        this.rateButtonShow = rateButtonShow;
        this.rateButtonEnabled = rateButtonEnabled;
    }

    /**
     * Always lights star 1 and keeps the feedback text resource; every other field comes from the
     * arguments. For example, the three-star listener passes true, true, false, false, true,
     * false, false, which lights stars 1 to 3, shows feedback, and hides and disables the rate
     * button.
     */
    public static RateUiState withSelection(RateUiState rateUiState, boolean star2Selected, boolean star3Selected, boolean star4Selected, boolean star5Selected, boolean feedbackButtonShow, boolean rateButtonShow, boolean rateButtonEnabled) {
        return new RateUiState(true, star2Selected, star3Selected, star4Selected, star5Selected, feedbackButtonShow, rateUiState.feedbackButtonTextRes, rateButtonShow, rateButtonEnabled);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RateUiState) {
                RateUiState uiState = (RateUiState) other;
                // All nine fields must match, consistent with hashCode.
                if (this.star1Selected == uiState.star1Selected && this.star2Selected == uiState.star2Selected && this.star3Selected == uiState.star3Selected && this.star4Selected == uiState.star4Selected && this.star5Selected == uiState.star5Selected && this.feedbackButtonShow == uiState.feedbackButtonShow && this.feedbackButtonTextRes == uiState.feedbackButtonTextRes && this.rateButtonShow == uiState.rateButtonShow && this.rateButtonEnabled == uiState.rateButtonEnabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields as h*31 plus the next one, in constructor order. Two states that differ
        // only in feedbackButtonTextRes by 1 therefore differ in hash by 31*31 = 961.
        return (((((((Boolean.hashCode(this.star1Selected) * 31 + Boolean.hashCode(this.star2Selected)) * 31 + Boolean.hashCode(this.star3Selected)) * 31 + Boolean.hashCode(this.star4Selected)) * 31 + Boolean.hashCode(this.star5Selected)) * 31 + Boolean.hashCode(this.feedbackButtonShow)) * 31 + Integer.hashCode(this.feedbackButtonTextRes)) * 31 + Boolean.hashCode(this.rateButtonShow)) * 31 + Boolean.hashCode(this.rateButtonEnabled);
    }

    @Override
    public String toString() {
        // The label text is UiState, not the class name.
        return "UiState(star1Selected=" + this.star1Selected + ", star2Selected=" + this.star2Selected + ", star3Selected=" + this.star3Selected + ", star4Selected=" + this.star4Selected + ", star5Selected=" + this.star5Selected + ", feedbackButtonShow=" + this.feedbackButtonShow + ", feedbackButtonTextRes=" + this.feedbackButtonTextRes + ", rateButtonShow=" + this.rateButtonShow + ", rateButtonEnabled=" + this.rateButtonEnabled +  ')';
    }
}
