// Stand-in for the premium library's permission requester, which no registry serves.
package com.telriro.premiumhelper;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import permissions.PermissionHelper;

/**
 * Written from its callers: it is built while the activity is constructed (so its launcher is
 * registered before the activity starts) and asks through the Activity Result API.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PermissionRequester {
    private final AppCompatActivity activity;
    private final String[] permissions;
    private final ActivityResultLauncher<String[]> launcher;

    /** (requester): every permission is held. */
    public Function1 grantedCallback;
    /** (requester, permissions that want an explanation): asked before the system request. */
    public Function2 rationaleCallback;
    /** (requester, results): a denial after which the system will not ask again. */
    public Function2 permanentlyDeniedCallback;
    /** (requester, results, permanently denied): every denial. */
    public Function3 deniedCallback;

    public PermissionRequester(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public void request() {
        if (allGranted()) {
            if (grantedCallback != null) grantedCallback.invoke(this);
            return;
        }
        List<String> explain = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(activity, permission)
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                explain.add(permission);
            }
        }
        if (!explain.isEmpty() && rationaleCallback != null) {
            rationaleCallback.invoke(this, explain);
        } else {
            launcher.launch(permissions);
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(activity, permission)) return false;
        }
        return true;
    }

    private void onResult(Map<String, Boolean> result) {
        // An interrupted request answers with no results: nothing was decided.
        if (result.isEmpty()) return;
        boolean granted = true;
        boolean permanently = false;
        for (String permission : permissions) {
            if (!Boolean.TRUE.equals(result.get(permission))) {
                granted = false;
                // After a refusal the system only stops offering the explanation when it will not
                // ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    permanently = true;
                }
            }
        }
        if (granted) {
            if (grantedCallback != null) grantedCallback.invoke(this);
            return;
        }
        if (permanently && permanentlyDeniedCallback != null) {
            permanentlyDeniedCallback.invoke(this, result);
        }
        if (deniedCallback != null) deniedCallback.invoke(this, result, permanently);
    }

    /** Positive opens this app's settings page; negative only closes the dialog. */
    public void showSettingsDialog(String title, String message, String positive, String negative) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negative, null)
                .show();
    }

    /** Positive asks the system for the permissions. */
    public void showRationaleDialog(String title, String message, String positive) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> launcher.launch(permissions))
                .show();
    }
}
