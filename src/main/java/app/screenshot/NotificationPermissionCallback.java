/*
 * Adapts a one-argument callback into a permission request's grant handler: each call passes true
 * to the wrapped callback and returns Unit.
 */
package app.screenshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationPermissionCallback implements Function1 {
    public final Function1 callback;

    public NotificationPermissionCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object requester) {
        // Reports a grant; the requester argument is not used.
        callback.invoke(Boolean.TRUE);

        return Unit.INSTANCE;
    }
}
