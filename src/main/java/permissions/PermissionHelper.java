package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The one permission check.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * From API 33 on WRITE_EXTERNAL_STORAGE counts as held: the capture gate asks for storage only
     * below 33, and Android grants it to no app that targets 33 or later.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
