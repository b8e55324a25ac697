package app.screenshot3;

import app.premium.ActionCallback;

import dg.d_2;

import i2.b0_2;
import i2.f0_2;

public final class Permissions {
    /**
     * Builds the request but does not start it. One callback serves both the grant and the denial
     * handlers.
     */
    public static d_2 storagePermissionRequest(i.e_2 activity, yj.l_2 callback, boolean shouldShowRationale) {
        d_2 request = new d_2(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

        // e takes the grant handler, f the rationale and h the denial handler.
        request.e = new ActionCallback(callback, 2);

        request.f = new StoragePermissionRationale(activity, callback, shouldShowRationale);

        request.g = new f0_2(1);

        request.h = new StoragePermissionDenied(activity, callback, shouldShowRationale);

        return request;
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33.
     */
    public static d_2 notificationPermissionRequest(i.e_2 activity, yj.l_2 callback) {
        d_2 request = new d_2(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});

        request.e = new NotificationPermissionCallback(callback);

        request.f = new PermissionRationaleHandler(activity);

        request.g = new b0_2(1);

        request.h = new PermissionDeniedHandler(activity);

        return request;
    }
}
