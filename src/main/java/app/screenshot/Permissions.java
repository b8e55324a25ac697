/*
 * Builds PermissionRequester objects for two permissions: writing external storage and posting
 * notifications. Each requester gets four handlers, for grant, rationale, permanent denial and
 * denial, and is returned unlaunched to the caller. The storage variant shares the caller's
 * callback and rationale flag across three of its handlers.
 */
package app.screenshot;

import app.premium.ActionCallback;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.PermanentlyDeniedCallback;
import com.telriro.premiumhelper.PermissionRequester;
import kotlin.jvm.functions.Function1;

public final class Permissions {
    /**
     * The callback and shouldShowRationale go to the grant, rationale and denial handlers; the
     * permanent-denial handler receives neither.
     */
    public static PermissionRequester storagePermissionRequest(AppCompatActivity activity, Function1 callback, boolean shouldShowRationale) {
        PermissionRequester request = new PermissionRequester(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

        // The grant handler, the rationale handler and the denial handler.
        request.grantedCallback = new ActionCallback(callback, 2);

        request.rationaleCallback = new StoragePermissionRationale(activity, callback, shouldShowRationale);

        request.permanentlyDeniedCallback = new PermanentlyDeniedCallback(1);

        request.deniedCallback = new StoragePermissionDenied(activity, callback, shouldShowRationale);

        return request;
    }

    /**
     * Here the callback reaches only the grant handler. The rationale and denial handlers receive
     * just the activity.
     */
    public static PermissionRequester notificationPermissionRequest(AppCompatActivity activity, Function1 callback) {
        PermissionRequester request = new PermissionRequester(activity, new String[]{"android.permission.POST_NOTIFICATIONS"});

        request.grantedCallback = new NotificationPermissionCallback(callback);

        request.rationaleCallback = new PermissionRationaleHandler(activity);

        request.permanentlyDeniedCallback = new PermanentlyDeniedCallback(1);

        request.deniedCallback = new PermissionDeniedHandler(activity);

        return request;
    }
}
