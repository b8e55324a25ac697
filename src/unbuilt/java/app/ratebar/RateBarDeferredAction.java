package app.ratebar;

import app.config.ConfigParam;
import app.config.Configuration;
import app.premium.ConfigKeys;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A Function0 whose behaviour depends on kind. target must have the type that kind expects, or the
 * cast throws ClassCastException.
 */
public final class RateBarDeferredAction implements Function0 {
    public final int kind;

    public final Object target;

    public RateBarDeferredAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Reads the maximum number of rate prompts from the configuration.
            case 0:
                Configuration configuration = (Configuration) this.target;
                ConfigParam<Integer> rateUsCount = ConfigKeys.PH_RATE_US_COUNT;
                Intrinsics.checkNotNullExpressionValue(rateUsCount, "PH_RATE_US_COUNT");
                return (Integer) configuration.get(rateUsCount);
            default:
                // Every kind other than 0 goes here and always returns TRUE.
                androidx.compose.foundation.text.modifiers.b_2 node = (androidx.compose.foundation.text.modifiers.b_2) this.target;
                node.D = null;
                y1.k_2.f(node).P();
                y1.k_2.f(node).N();
                y1.q_2.a(node);
                return Boolean.TRUE;
        }
    }
}
