/*
 * Process-wide static state for the review bypass. prefs and analytics must be assigned elsewhere
 * before a code can be accepted, and until then hasReviewerKey is false. reviewFlow starts false
 * and is set to true by a correct code. reviewFlowReadOnly exposes it without write access.
 * isBypassActive resets the flow whenever the reviewer key is missing, so removing the key from
 * configuration revokes an earlier bypass at the next check.
 */
package app.premium;

import app.config.ConfigParam;
import app.config.Configuration;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ReviewBypassState {
    public static final MutableStateFlow<Boolean> reviewFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> reviewFlowReadOnly;
    public static Configuration prefs;
    public static Analytics analytics;

    static {
        reviewFlowReadOnly = FlowKt.asStateFlow(reviewFlow);
    }

    public static final boolean isBypassActive() {
        if (!hasReviewerKey()) {
            Boolean value = false;
            reviewFlow.setValue(value);
            return false;
        } else {
            return ((Boolean)reviewFlow.getValue()).booleanValue();
        }
    }

    public static final boolean hasReviewerKey() {
        Configuration prefs = ReviewBypassState.prefs;
        if (prefs == null) {
            return false;
        }
        ConfigParam<String> reviewerKey = PremiumConfigKeys.PH_REVIEWER_KEY;
        return !StringsKt.isBlank(prefs.get(reviewerKey));
    }
}
