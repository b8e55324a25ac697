package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The requester's permanently-denied callback: it captures nothing, so it has nothing to do; the
 * denied callback that runs next shows the settings dialog. kind is not read.
 */
public final class PermanentlyDeniedCallback implements Function2<Object, Object, Unit> {
    public final int kind;

    public PermanentlyDeniedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object requester, Object results) {
        return Unit.INSTANCE;
    }
}
