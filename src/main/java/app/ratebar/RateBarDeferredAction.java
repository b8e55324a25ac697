/*
 * Deferred computation used as a lazy initializer. For kind 0 it reads the maximum rate-UI count
 * from the Configuration held in target. RateCountManager hands it to LazyKt.lazy, so the
 * configuration is read on first use and not at construction.
 */
package app.ratebar;

import app.config.ConfigParam;
import app.config.Configuration;
import app.premium.PremiumConfigKeys;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RateBarDeferredAction implements Function0 {
    public final int kind;

    public final Object target;

    public RateBarDeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For kind 0, target must be a Configuration, or the cast throws
                // ClassCastException.
                Configuration configuration = (Configuration) this.target;
                ConfigParam<Integer> rateUsCount = PremiumConfigKeys.PH_RATE_US_COUNT;
                Intrinsics.checkNotNullExpressionValue(rateUsCount, "PH_RATE_US_COUNT");
                // The boxed Integer is returned as Object; callers unwrap it through Number.
                return (Integer) configuration.get(rateUsCount);
            default:
                // Only kind 0 is used.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
