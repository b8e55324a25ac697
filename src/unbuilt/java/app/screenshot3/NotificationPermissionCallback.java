package app.screenshot3;

import jj.i0_2;

public final class NotificationPermissionCallback implements yj.l_2 {
    public final yj.l_2 callback;

    public NotificationPermissionCallback(yj.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object requester) {
        // Reports a grant; the requester argument is not used.
        callback.invoke(Boolean.TRUE);

        return i0_2.a;
    }
}
