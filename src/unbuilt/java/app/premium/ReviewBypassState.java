package app.premium;

import e6.p0_2;

import xm.a1_2;
import xm.z0_2;

public final class ReviewBypassState {
    /**
     * Starts false in every process; only a matching reviewer code sets it true.
     */
    public static final z0_2 reviewFlow = a1_2.a(Boolean.FALSE);
    public static final xm.m0_2 reviewFlowReadOnly;
    public static ng.c_2 prefs;
    public static a_2 analytics;

    static {
        reviewFlowReadOnly = p0_2.b(reviewFlow);
    }

    /**
     * Clears the flag once no reviewer key remains, so removing the key revokes the bypass on the
     * next check.
     */
    public static final boolean isBypassActive() {
        if (!hasReviewerKey()) {
            Boolean value = false;
            reviewFlow.getClass();
            reviewFlow.j(null, value);
            return false;
        } else {
            return ((Boolean)reviewFlow.getValue()).booleanValue();
        }
    }

    public static final boolean hasReviewerKey() {
        ng.c_2 prefs = ReviewBypassState.prefs;
        if (prefs == null) {
            return false;
        }
        ng.e_2<String> reviewerKey = d_2.d0;
        return !rm.u_2.I((CharSequence) n.g_2.a(reviewerKey, "PH_REVIEWER_KEY", prefs, reviewerKey, "get(...)"));
    }
}
